/*
 * Maps ApiJob to and from JSON by handling its own fields and passing every other field to the
 * mapper of AbstractApiFilterableContent. parseField checks the job's own names first and only
 * then falls back to the parent mapper, while serialize writes the job's fields and then appends
 * the parent's fields inside the same JSON object. The categories, domains and skills lists are
 * read and written one element at a time through mappers for ApiChild, ApiDomain and ApiSkill.
 * These mappers are fetched from LoganSquare once, when the class is loaded.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.content;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiDomain;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ApiJob$$JsonObjectMapper extends JsonMapper<ApiJob> {
  /**
   * Static lookups are shared by all calls, so each mapper is resolved once instead of on every
   * parse.
   */
  private static final JsonMapper<AbstractApiFilterableContent> parentObjectMapper = LoganSquare.mapperFor(AbstractApiFilterableContent.class);

  private static final JsonMapper<ApiSkill> API_SKILL_MAPPER = LoganSquare.mapperFor(ApiSkill.class);

  private static final JsonMapper<ApiDomain> API_DOMAIN_MAPPER = LoganSquare.mapperFor(ApiDomain.class);

  private static final JsonMapper<ApiChild> API_CHILD_MAPPER = LoganSquare.mapperFor(ApiChild.class);

  @Override
  public ApiJob parse(JsonParser jsonParser) throws IOException {
    ApiJob instance = new ApiJob();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Same walk as in the parent mapper: read the field name, step onto its value, hand it to
    // parseField, then skip whatever it did not consume.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ApiJob instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("categories".equals(fieldName)) {
      // Only an array builds a list; null or any other value sets the field to null, and parse
      // then skips an object value as a whole.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ApiChild> collection1 = new ArrayList<ApiChild>();
        // Each step moves onto one element, which the element mapper reads through to its end; for
        // example, [{...},{...}] yields a list of two. Whatever that mapper returns, null
        // included, is added.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ApiChild item1 = API_CHILD_MAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.categories = collection1;
      }
      else {
        instance.categories = null;
      }
    } else if ("content".equals(fieldName)) {
      instance.content = jsonParser.getValueAsString(null);
    } else if ("domains".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ApiDomain> collection1 = new ArrayList<ApiDomain>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ApiDomain item1 = API_DOMAIN_MAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.domains = collection1;
      }
      else {
        instance.domains = null;
      }
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("skills".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ApiSkill> collection1 = new ArrayList<ApiSkill>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ApiSkill item1 = API_SKILL_MAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.skills = collection1;
      }
      else {
        instance.skills = null;
      }
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    } else {
      // Names the job does not handle go to the parent mapper, which sets the filter fields and
      // ignores the rest; so "filtersIndexes" still reaches the job instance.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ApiJob object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The field is read once into a local, and the same value is checked for null and then
    // iterated.
    List<ApiChild> categories = object.categories;
    if (categories != null) {
      jsonGenerator.writeFieldName("categories");
      jsonGenerator.writeStartArray();
      for (ApiChild item : categories) {
        // Null entries are dropped on output, so [a, null, b] is written as two objects and comes
        // back shorter.
        if (item != null) {
          API_CHILD_MAPPER.serialize(item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.content != null) {
      jsonGenerator.writeStringField("content", object.content);
    }
    List<ApiDomain> domains = object.domains;
    if (domains != null) {
      jsonGenerator.writeFieldName("domains");
      jsonGenerator.writeStartArray();
      for (ApiDomain item : domains) {
        if (item != null) {
          API_DOMAIN_MAPPER.serialize(item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    List<ApiSkill> skills = object.skills;
    if (skills != null) {
      jsonGenerator.writeFieldName("skills");
      jsonGenerator.writeStartArray();
      for (ApiSkill item : skills) {
        if (item != null) {
          API_SKILL_MAPPER.serialize(item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }
    // false keeps the parent from opening a second object, so its fields land inside this one; the
    // call has to come before writeEndObject.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
