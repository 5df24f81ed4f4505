/*
 * Maps ApiMedia to and from JSON with Jackson's streaming API, using a LoganSquare mapper for the
 * ApiChild entries in its parents list. parse walks one JSON object and hands each value to
 * parseField, while serialize writes only the fields that are not null. The boxed fields
 * forceSync, height and width keep a JSON null as null, so they are told apart from false or 0.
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

public final class ApiMedia$$JsonObjectMapper extends JsonMapper<ApiMedia> {

  /**
   * Fetched from LoganSquare once, when the class is loaded, and used to read and write each
   * parents entry.
   */
  private static final JsonMapper<ApiChild> API_CHILD_MAPPER = LoganSquare.mapperFor(ApiChild.class);

  @Override
  public ApiMedia parse(JsonParser jsonParser) throws IOException {
    ApiMedia instance = new ApiMedia();
    // A parser that has not been advanced yet is moved onto its first token; an invalid start such
    // as null or an array returns null after being skipped.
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
      // Skips any object or array value that parseField left unread, such as an unknown field's,
      // so the loop resumes at the next name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ApiMedia instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Names not listed are dropped, because, unlike ApiJob's mapper, there is no parent mapper to
    // fall back to.
    if ("appIds".equals(fieldName)) {
      instance.appIds = jsonParser.getValueAsString(null);
    } else if ("createdAt".equals(fieldName)) {
      instance.createdAt = jsonParser.getValueAsString(null);
    } else if ("forceSync".equals(fieldName)) {
      // The VALUE_NULL check keeps null instead of turning it into false; the conditional has type
      // Boolean, so the null branch is never unboxed.
      instance.forceSync = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
    } else if ("height".equals(fieldName)) {
      // A numeric string such as "12" reads as 12, while text that is not a number reads as 0;
      // JSON null stays null.
      instance.height = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString(null);
    } else if ("mime".equals(fieldName)) {
      instance.mime = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("parents".equals(fieldName)) {
      // A non-array value, including JSON null, leaves parents null rather than empty.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ApiChild> collection1 = new ArrayList<ApiChild>();
        // Each element is read whole by the ApiChild mapper, and whatever it returns is added in
        // order.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ApiChild item1 = API_CHILD_MAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.parents = collection1;
      }
      else {
        instance.parents = null;
      }
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    } else if ("updatedAt".equals(fieldName)) {
      instance.updatedAt = jsonParser.getValueAsString(null);
    } else if ("url".equals(fieldName)) {
      instance.url = jsonParser.getValueAsString(null);
    } else if ("urlCompressed".equals(fieldName)) {
      instance.urlCompressed = jsonParser.getValueAsString(null);
    } else if ("width".equals(fieldName)) {
      instance.width = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    }
  }

  @Override
  public void serialize(ApiMedia object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.appIds != null) {
      jsonGenerator.writeStringField("appIds", object.appIds);
    }
    if (object.createdAt != null) {
      jsonGenerator.writeStringField("createdAt", object.createdAt);
    }
    // Boxed fields are written only when set and are unboxed for the write, so a missing value is
    // left out instead of being written as false or 0.
    if (object.forceSync != null) {
      jsonGenerator.writeBooleanField("forceSync", object.forceSync);
    }
    if (object.height != null) {
      jsonGenerator.writeNumberField("height", object.height);
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    if (object.mime != null) {
      jsonGenerator.writeStringField("mime", object.mime);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    List<ApiChild> parents = object.parents;
    if (parents != null) {
      jsonGenerator.writeFieldName("parents");
      jsonGenerator.writeStartArray();
      // Null entries are skipped, so the written array can be shorter than the list.
      for (ApiChild item : parents) {
        if (item != null) {
          API_CHILD_MAPPER.serialize(item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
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
    if (object.url != null) {
      jsonGenerator.writeStringField("url", object.url);
    }
    if (object.urlCompressed != null) {
      jsonGenerator.writeStringField("urlCompressed", object.urlCompressed);
    }
    if (object.width != null) {
      jsonGenerator.writeNumberField("width", object.width);
    }
    // The object is closed only if this call opened it; with false, the caller owns both braces.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
