/*
 * Streams ApiSponsorFormAppointment to and from JSON with Jackson tokens for LoganSquare. parse
 * moves to the first token if none is current, returns null for anything but an object, and hands
 * each field's value to parseField. serialize writes only the non-null day and slot.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.forms;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ApiSponsorFormAppointment$$JsonObjectMapper extends JsonMapper<ApiSponsorFormAppointment> {
  @Override
  public ApiSponsorFormAppointment parse(JsonParser jsonParser) throws IOException {
    ApiSponsorFormAppointment instance = new ApiSponsorFormAppointment();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested object or array value that parseField left unread, so that nextToken
      // reaches the next field name. It does nothing for scalar values.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ApiSponsorFormAppointment instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("day".equals(fieldName)) {
      // Gives the text of a scalar, and null for JSON null, an object or an array. Keys other than
      // day and slot are ignored.
      instance.day = jsonParser.getValueAsString(null);
    } else if ("slot".equals(fieldName)) {
      instance.slot = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ApiSponsorFormAppointment object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.day != null) {
      jsonGenerator.writeStringField("day", object.day);
    }
    if (object.slot != null) {
      jsonGenerator.writeStringField("slot", object.slot);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
