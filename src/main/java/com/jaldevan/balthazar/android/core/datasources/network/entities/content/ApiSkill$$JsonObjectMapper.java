/*
 * Converts ApiSkill objects to and from JSON as a LoganSquare JsonMapper: parse opens one object
 * and hands each key to parseField, and serialize writes the fields back. Question entries are
 * read and written through the ApiChild mapper. There is no parent mapper, so keys other than the
 * six matched in parseField are ignored.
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

public final class ApiSkill$$JsonObjectMapper extends JsonMapper<ApiSkill> {
  private static final JsonMapper<ApiChild> apiChildMapper = LoganSquare.mapperFor(ApiChild.class);

  @Override
  public ApiSkill parse(JsonParser jsonParser) throws IOException {
    ApiSkill instance = new ApiSkill();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // skipChildren after each field also passes over object or array values of unknown keys, since
    // parseField leaves those unread.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ApiSkill instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("minScore".equals(fieldName)) {
      // getValueAsInt yields 0 for a JSON null, an object or an array, so a null minScore cannot
      // be told from 0.
      instance.minScore = jsonParser.getValueAsInt();
    }
    else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
    else if ("questions".equals(fieldName)) {
      // A non-array value sets questions to null; elements are added exactly as the ApiChild
      // mapper returns them.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ApiChild> collection1 = new ArrayList<ApiChild>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ApiChild value = apiChildMapper.parse(jsonParser);
          collection1.add(value);
        }
        instance.questions = collection1;
      } else {
        instance.questions = null;
      }
    }
    else if ("text_failure".equals(fieldName)) {
      instance.textFailure = jsonParser.getValueAsString(null);
    }
    else if ("text_success".equals(fieldName)) {
      instance.textSuccess = jsonParser.getValueAsString(null);
    }
    else if ("weight".equals(fieldName)) {
      instance.weight = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(ApiSkill object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // minScore and weight are written on every call with no null check, while name and the two
    // text fields are left out when null.
    jsonGenerator.writeNumberField("minScore", object.minScore);
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    List<ApiChild> lslist = object.questions;
    if (lslist != null) {
      jsonGenerator.writeFieldName("questions");
      jsonGenerator.writeStartArray();
      for (ApiChild lslistItem : lslist) {
        // Null elements are skipped, so they do not survive a round trip.
        if (lslistItem != null) {
          apiChildMapper.serialize(lslistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.textFailure != null) {
      jsonGenerator.writeStringField("text_failure", object.textFailure);
    }
    if (object.textSuccess != null) {
      jsonGenerator.writeStringField("text_success", object.textSuccess);
    }
    jsonGenerator.writeNumberField("weight", object.weight);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
