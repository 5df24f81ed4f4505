/*
 * Converts ApiQuiz objects to and from JSON as a LoganSquare JsonMapper over Jackson's streaming
 * parser and generator. parse walks one JSON object key by key and hands each value to parseField.
 * parseField fills the matching field, reads the list fields through the ApiChild and ApiQuestion
 * mappers, and passes any other key to the mapper for AbstractApiFilterableContent. serialize
 * writes the quiz's own non-null fields and then lets that parent mapper add its fields to the
 * same object.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.content;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ApiQuiz$$JsonObjectMapper extends JsonMapper<ApiQuiz> {
  /**
   * Handles the keys ApiQuiz inherits, both for unmatched keys in parseField and for the trailing
   * fields in serialize.
   */
  private static final JsonMapper<AbstractApiFilterableContent> parentObjectMapper = LoganSquare.mapperFor(AbstractApiFilterableContent.class);
  private static final JsonMapper<ApiQuestion> apiQuestionMapper = LoganSquare.mapperFor(ApiQuestion.class);
  private static final JsonMapper<ApiChild> apiChildMapper = LoganSquare.mapperFor(ApiChild.class);

  /**
   * Returns null, not an empty quiz, when the current value is not an object: a JSON array or null
   * yields null, and skipChildren first steps over a whole array.
   */
  @Override
  public ApiQuiz parse(JsonParser jsonParser) throws IOException {
    ApiQuiz instance = new ApiQuiz();
    // A fresh parser has no current token yet, so it is moved onto the first one; a parser already
    // placed on a nested element by a caller's loop is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a key, steps onto its value and lets parseField consume it. skipChildren
    // then passes over any object or array left unread, so the next nextToken lands on the
    // following key.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Expects the parser on the value token of fieldName; keys match exactly and case-sensitively,
   * so "Title" falls through to the parent mapper.
   */
  @Override
  public void parseField(ApiQuiz instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("appIds".equals(fieldName)) {
      // getValueAsString(null) gives the text of a scalar, so a number 5 becomes "5", and gives
      // null for a JSON null, an object or an array.
      instance.appIds = jsonParser.getValueAsString(null);
    }
    else if ("categories".equals(fieldName)) {
      // Any token other than an array, including JSON null, sets the list to null and replaces the
      // empty list ApiQuiz starts with; a missing key keeps that empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ApiChild> collection1 = new ArrayList<ApiChild>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Whatever the ApiChild mapper returns is added unchecked, so a null result becomes a
          // null entry, which serialize later skips.
          ApiChild value = apiChildMapper.parse(jsonParser);
          collection1.add(value);
        }
        instance.categories = collection1;
      } else {
        instance.categories = null;
      }
    }
    else if ("content".equals(fieldName)) {
      instance.content = jsonParser.getValueAsString(null);
    }
    else if ("contentType".equals(fieldName)) {
      instance.contentType = jsonParser.getValueAsString(null);
    }
    else if ("createdAt".equals(fieldName)) {
      instance.createdAt = jsonParser.getValueAsString(null);
    }
    else if ("createdBy".equals(fieldName)) {
      instance.createdBy = jsonParser.getValueAsString(null);
    }
    else if ("displayResultAfterEachQuestion".equals(fieldName)) {
      // A JSON null leaves the Boolean null, meaning unset; any other token goes through
      // getValueAsBoolean, which gives false when it cannot convert, so an object or the number 0
      // both read as false.
      instance.displayResultAfterEachQuestion = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
    }
    else if ("editor_access".equals(fieldName)) {
      instance.editorAccess = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
    }
    else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString(null);
    }
    else if ("linksToItem".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ApiChild> collection2 = new ArrayList<ApiChild>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ApiChild value = apiChildMapper.parse(jsonParser);
          collection2.add(value);
        }
        instance.linksToItem = collection2;
      } else {
        instance.linksToItem = null;
      }
    }
    else if ("medias".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ApiChild> collection3 = new ArrayList<ApiChild>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ApiChild value = apiChildMapper.parse(jsonParser);
          collection3.add(value);
        }
        instance.medias = collection3;
      } else {
        instance.medias = null;
      }
    }
    else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
    else if ("owner".equals(fieldName)) {
      instance.owner = jsonParser.getValueAsString(null);
    }
    else if ("payload_schema".equals(fieldName)) {
      instance.payloadSchema = jsonParser.getValueAsString(null);
    }
    else if ("publishState".equals(fieldName)) {
      instance.publishState = jsonParser.getValueAsString(null);
    }
    else if ("questions".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ApiQuestion> collection4 = new ArrayList<ApiQuestion>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ApiQuestion value = apiQuestionMapper.parse(jsonParser);
          collection4.add(value);
        }
        instance.questions = collection4;
      } else {
        instance.questions = null;
      }
    }
    else if ("slug".equals(fieldName)) {
      instance.slug = jsonParser.getValueAsString(null);
    }
    else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    }
    else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    }
    else if ("updatedAt".equals(fieldName)) {
      instance.updatedAt = jsonParser.getValueAsString(null);
    }
    else {
      // Unhandled keys go to the parent's parseField with this same instance, so inherited fields
      // land on the quiz; parse skips whatever that mapper leaves unread.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ApiQuiz object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Null scalar fields are omitted rather than written as JSON null.
    if (object.appIds != null) {
      jsonGenerator.writeStringField("appIds", object.appIds);
    }
    List<ApiChild> lslist = object.categories;
    // A null list is omitted, but an empty list is written as [], so an untouched ApiQuiz emits []
    // for categories, linksToItem, medias and questions.
    if (lslist != null) {
      jsonGenerator.writeFieldName("categories");
      jsonGenerator.writeStartArray();
      for (ApiChild lslistItem : lslist) {
        // Null elements are dropped, so a list [a, null, b] is written with two elements.
        if (lslistItem != null) {
          apiChildMapper.serialize(lslistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.content != null) {
      jsonGenerator.writeStringField("content", object.content);
    }
    if (object.contentType != null) {
      jsonGenerator.writeStringField("contentType", object.contentType);
    }
    if (object.createdAt != null) {
      jsonGenerator.writeStringField("createdAt", object.createdAt);
    }
    if (object.createdBy != null) {
      jsonGenerator.writeStringField("createdBy", object.createdBy);
    }
    if (object.displayResultAfterEachQuestion != null) {
      jsonGenerator.writeBooleanField("displayResultAfterEachQuestion", object.displayResultAfterEachQuestion);
    }
    if (object.editorAccess != null) {
      jsonGenerator.writeBooleanField("editor_access", object.editorAccess);
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    List<ApiChild> lslist1 = object.linksToItem;
    if (lslist1 != null) {
      jsonGenerator.writeFieldName("linksToItem");
      jsonGenerator.writeStartArray();
      for (ApiChild lslist1Item : lslist1) {
        if (lslist1Item != null) {
          apiChildMapper.serialize(lslist1Item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<ApiChild> lslist2 = object.medias;
    if (lslist2 != null) {
      jsonGenerator.writeFieldName("medias");
      jsonGenerator.writeStartArray();
      for (ApiChild lslist2Item : lslist2) {
        if (lslist2Item != null) {
          apiChildMapper.serialize(lslist2Item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.owner != null) {
      jsonGenerator.writeStringField("owner", object.owner);
    }
    if (object.payloadSchema != null) {
      jsonGenerator.writeStringField("payload_schema", object.payloadSchema);
    }
    if (object.publishState != null) {
      jsonGenerator.writeStringField("publishState", object.publishState);
    }
    List<ApiQuestion> lslist3 = object.questions;
    if (lslist3 != null) {
      jsonGenerator.writeFieldName("questions");
      jsonGenerator.writeStartArray();
      for (ApiQuestion lslist3Item : lslist3) {
        if (lslist3Item != null) {
          apiQuestionMapper.serialize(lslist3Item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.slug != null) {
      jsonGenerator.writeStringField("slug", object.slug);
    }
    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (object.updatedAt != null) {
      jsonGenerator.writeStringField("updatedAt", object.updatedAt);
    }
    // Parent fields come last, after updatedAt, inside the object already open here, which is why
    // false is passed; the object is closed only by the check below.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
