/*
 * Converts ApiPost objects to and from JSON with LoganSquare on top of Jackson's streaming parser
 * and generator. parse walks one JSON object key by key and hands each value to parseField.
 * parseField fills the matching ApiPost field, builds ApiChild lists through the ApiChild mapper,
 * and passes any other key to the AbstractApiFilterableContent mapper. serialize writes this
 * class's fields and then asks the parent mapper to add its own inside the same object. Both
 * static mappers are looked up once, when the class loads.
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

public final class ApiPost$$JsonObjectMapper extends JsonMapper<ApiPost> {
  /**
   * Handles the inherited keys in both directions: parseField passes unrecognized names here, and
   * serialize calls it with writeStartAndEnd false.
   */
  private static final JsonMapper<AbstractApiFilterableContent> parentObjectMapper = LoganSquare.mapperFor(AbstractApiFilterableContent.class);
  /**
   * Shared by the three list fields categories, linksToItem and medias, whose elements are each
   * read and written as ApiChild objects.
   */
  private static final JsonMapper<ApiChild> APICHILD__JSONOBJECTMAPPER = LoganSquare.mapperFor(ApiChild.class);

  @Override
  public ApiPost parse(JsonParser jsonParser) throws IOException {
    ApiPost instance = new ApiPost();
    // A parser that has not been advanced yet has no current token, so one step is taken; a parser
    // already on a value, as for a nested element, is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as JSON null, a string or an array, is skipped whole
    // and yields null rather than an ApiPost.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a FIELD_NAME token, moves to its value and fills one field; the loop
    // ends at the closing brace of this object.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField left a nested object or array unread, for example an unknown key the parent
      // also ignores, this skips to its end so the next nextToken lands on the following field
      // name; on a scalar it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ApiPost instance, String fieldName, JsonParser jsonParser) throws IOException {
    // String fields use getValueAsString(null): JSON null and any object or array become null,
    // while numbers and booleans come back as text, so 5 is stored as "5".
    if ("appIds".equals(fieldName)) {
      instance.appIds = jsonParser.getValueAsString(null);
    } else if ("categories".equals(fieldName)) {
      // A present key with a non-array value, including JSON null, sets the list to null and
      // replaces the empty list an ApiPost starts with; only an absent key leaves that default in
      // place.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ApiChild> collection1 = new ArrayList<ApiChild>();
        // Advances onto each element and lets the ApiChild mapper consume it; an empty array []
        // gives an empty list.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ApiChild object = APICHILD__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(object);
        }
        instance.categories = collection1;
      } else {
        instance.categories = null;
      }
    } else if ("content".equals(fieldName)) {
      instance.content = jsonParser.getValueAsString(null);
    } else if ("createdAt".equals(fieldName)) {
      instance.createdAt = jsonParser.getValueAsString(null);
    } else if ("createdBy".equals(fieldName)) {
      instance.createdBy = jsonParser.getValueAsString(null);
    } else if ("editorAccess".equals(fieldName)) {
      // An explicit null keeps editorAccess null, unlike textToSpeech below; other values go
      // through Jackson's boolean coercion.
      instance.editorAccess = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsBoolean();
    } else if ("excerpt".equals(fieldName)) {
      instance.excerpt = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString(null);
    } else if ("linksToItem".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ApiChild> collection1 = new ArrayList<ApiChild>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ApiChild object = APICHILD__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(object);
        }
        instance.linksToItem = collection1;
      } else {
        instance.linksToItem = null;
      }
    } else if ("medias".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ApiChild> collection1 = new ArrayList<ApiChild>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ApiChild object = APICHILD__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(object);
        }
        instance.medias = collection1;
      } else {
        instance.medias = null;
      }
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("owner".equals(fieldName)) {
      instance.owner = jsonParser.getValueAsString(null);
    } else if ("parentsFixedAt".equals(fieldName)) {
      instance.parentsFixedAt = jsonParser.getValueAsString(null);
    } else if ("publishState".equals(fieldName)) {
      instance.publishState = jsonParser.getValueAsString(null);
    } else if ("slug".equals(fieldName)) {
      instance.slug = jsonParser.getValueAsString(null);
    } else if ("textToSpeech".equals(fieldName)) {
      // The field is a primitive, so a JSON null, or any value Jackson cannot read as a boolean,
      // stores false.
      instance.textToSpeech = jsonParser.getValueAsBoolean();
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    } else if ("updatedAt".equals(fieldName)) {
      instance.updatedAt = jsonParser.getValueAsString(null);
    } else {
      // Every key not matched above, including unknown ones, falls through to the parent mapper.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ApiPost object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When false, the caller has already opened an object, so a subclass mapper can add these
    // fields to its own output the same way this one calls the parent.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out rather than written as JSON null, so a round trip turns an explicit
    // null into an absent key.
    if (object.appIds != null) {
      jsonGenerator.writeStringField("appIds", object.appIds);
    }
    List<ApiChild> lslist = object.categories;
    if (lslist != null) {
      jsonGenerator.writeFieldName("categories");
      jsonGenerator.writeStartArray();
      // Null entries are dropped, so a list of [a, null, b] is written as a two-element array;
      // each element gets its own braces.
      for (ApiChild lslistItem : lslist) {
        if (lslistItem != null) {
          APICHILD__JSONOBJECTMAPPER.serialize(lslistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.content != null) {
      jsonGenerator.writeStringField("content", object.content);
    }
    if (object.createdAt != null) {
      jsonGenerator.writeStringField("createdAt", object.createdAt);
    }
    if (object.createdBy != null) {
      jsonGenerator.writeStringField("createdBy", object.createdBy);
    }
    // Written under the key editorAccess here, while the Gson annotation on the field uses
    // editor_access.
    if (object.editorAccess != null) {
      jsonGenerator.writeBooleanField("editorAccess", object.editorAccess);
    }
    if (object.excerpt != null) {
      jsonGenerator.writeStringField("excerpt", object.excerpt);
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
          APICHILD__JSONOBJECTMAPPER.serialize(lslist1Item, jsonGenerator, true);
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
          APICHILD__JSONOBJECTMAPPER.serialize(lslist2Item, jsonGenerator, true);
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
    if (object.parentsFixedAt != null) {
      jsonGenerator.writeStringField("parentsFixedAt", object.parentsFixedAt);
    }
    if (object.publishState != null) {
      jsonGenerator.writeStringField("publishState", object.publishState);
    }
    if (object.slug != null) {
      jsonGenerator.writeStringField("slug", object.slug);
    }
    // Always written, because the primitive cannot be null; an unset value appears as false.
    jsonGenerator.writeBooleanField("textToSpeech", object.textToSpeech);
    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (object.updatedAt != null) {
      jsonGenerator.writeStringField("updatedAt", object.updatedAt);
    }
    // Inherited fields follow this class's fields inside the same braces, so the object is closed
    // only after the parent finishes.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
