/*
 * Maps AbstractApiFilterableContent to and from JSON with Jackson's streaming parser and
 * generator, under LoganSquare's JsonMapper contract. parse walks one JSON object and hands each
 * value to parseField, which fills the three filter fields and ignores every other name. serialize
 * writes those fields, and ApiJob's mapper calls both parseField and serialize to handle the
 * fields it inherits.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.content;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AbstractApiFilterableContent$$JsonObjectMapper extends JsonMapper<AbstractApiFilterableContent> {

  @Override
  public AbstractApiFilterableContent parse(JsonParser jsonParser) throws IOException {
    AbstractApiFilterableContent instance = new AbstractApiFilterableContent();
    // A parser that has not been advanced yet has no current token, so it is moved to the first
    // one; a nested call already sits on START_OBJECT.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any other value, such as JSON null or an array, is skipped as a whole and gives null instead
    // of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a field name; the next token is that field's value.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField left an unread object or array (an unknown field), this skips to its end so
      // the next token is the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(AbstractApiFilterableContent instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("filteredByMemberFields".equals(fieldName)) {
      // A JSON null or an unconvertible value reads as false here, not as an error.
      instance.filteredByMemberFields = jsonParser.getValueAsBoolean();
    } else if ("filtersIndexes".equals(fieldName)) {
      instance.filtersIndexes = jsonParser.getValueAsString(null);
    } else if ("numberOfActivatedMemberFilter".equals(fieldName)) {
      instance.numberOfActivatedMemberFilter = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(AbstractApiFilterableContent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The boolean and the int are always written, while filtersIndexes is left out when null, so a
    // round trip keeps it null.
    jsonGenerator.writeBooleanField("filteredByMemberFields", object.filteredByMemberFields);
    if (object.filtersIndexes != null) {
      jsonGenerator.writeStringField("filtersIndexes", object.filtersIndexes);
    }
    jsonGenerator.writeNumberField("numberOfActivatedMemberFilter", object.numberOfActivatedMemberFilter);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
