/*
 * Converts ApiQuestion objects to and from JSON with Jackson's streaming parser and generator, for
 * the LoganSquare library. parse checks that the input is an object, then walks its keys and hands
 * each key and its value token to parseField. parseField fills the matching field and passes any
 * key it does not list to the parent class's mapper. serialize writes the non-null fields in a
 * fixed order, then lets the parent mapper add the inherited fields to the same open object. The
 * three static mappers are shared by every call.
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

public final class ApiQuestion$$JsonObjectMapper extends JsonMapper<ApiQuestion> {
	/**
	 * Looked up once when the class loads, so each parse and serialize reuses it; it handles every
	 * key this class does not list.
	 */
	private static final JsonMapper<AbstractApiFilterableContent> parentObjectMapper = LoganSquare.mapperFor(AbstractApiFilterableContent.class);
	/**
	 * Each element of "choices" is parsed and written by this mapper, and each element of
	 * "categories" and "medias" by childMapper.
	 */
	private static final JsonMapper<ApiQuestionChoice> choiceMapper = LoganSquare.mapperFor(ApiQuestionChoice.class);
	private static final JsonMapper<ApiChild> childMapper = LoganSquare.mapperFor(ApiChild.class);

	@Override
	public ApiQuestion parse(JsonParser jsonParser) throws IOException {
		// The instance is created before the token checks; if the input is not an object it is
		// dropped and null is returned.
		ApiQuestion instance = new ApiQuestion();
		// A parser that has not been advanced yet has no current token, so one nextToken moves it
		// onto the first token of the value.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Any value that is not an object gives null, for example a bare number inside a "choices"
		// array. skipChildren consumes a whole array or object here and does nothing for a scalar.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		// Each pass starts on a FIELD_NAME token and ends when the closing brace of this object is
		// reached.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			// Moves onto the value token, which is where parseField expects the parser to be.
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// If a nested object or array was left unread, for example under a key no mapper uses,
			// this skips to its end so the next nextToken lands on the next key. After a scalar or
			// an array that has been read fully, it does nothing.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(ApiQuestion instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("allowMultipleResponses".equals(fieldName)) {
			// A JSON null stays null instead of becoming false, so "not sent" and "false" remain
			// different.
			instance.allowMultipleResponses = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsBoolean();
		} else if ("appIds".equals(fieldName)) {
			// getValueAsString(null) gives null for a JSON null and for an object or array value.
			instance.appIds = jsonParser.getValueAsString(null);
		} else if ("categories".equals(fieldName)) {
			// Only a real array fills the list. A JSON null or any other token sets the field to
			// null, replacing the empty list the field starts with.
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<ApiChild> collection = new ArrayList<ApiChild>();
				// The loop reads elements until END_ARRAY. An element that is not an object is
				// still added, as null, so [{"weight":2}, 7] gives a two-item list whose second
				// item is null.
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					ApiChild item = childMapper.parse(jsonParser);
					collection.add(item);
				}
				instance.categories = collection;
			} else {
				instance.categories = null;
			}
		} else if ("choices".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<ApiQuestionChoice> collection = new ArrayList<ApiQuestionChoice>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					ApiQuestionChoice item = choiceMapper.parse(jsonParser);
					collection.add(item);
				}
				instance.choices = collection;
			} else {
				instance.choices = null;
			}
		} else if ("content".equals(fieldName)) {
			instance.content = jsonParser.getValueAsString(null);
		} else if ("createdAt".equals(fieldName)) {
			instance.createdAt = jsonParser.getValueAsString(null);
		} else if ("difficulty".equals(fieldName)) {
			instance.difficulty = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt();
		} else if ("editor_access".equals(fieldName)) {
			// The JSON key uses an underscore, while the Java field is camel case.
			instance.editorAccess = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsBoolean();
		} else if ("excerpt".equals(fieldName)) {
			instance.excerpt = jsonParser.getValueAsString(null);
		} else if ("explanation".equals(fieldName)) {
			instance.explanation = jsonParser.getValueAsString(null);
		} else if ("id".equals(fieldName)) {
			instance.id = jsonParser.getValueAsString(null);
		} else if ("index".equals(fieldName)) {
			instance.index = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt();
		} else if ("medias".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<ApiChild> collection = new ArrayList<ApiChild>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					ApiChild item = childMapper.parse(jsonParser);
					collection.add(item);
				}
				instance.medias = collection;
			} else {
				instance.medias = null;
			}
		} else if ("name".equals(fieldName)) {
			instance.name = jsonParser.getValueAsString(null);
		} else if ("publishState".equals(fieldName)) {
			instance.publishState = jsonParser.getValueAsString(null);
		} else if ("quizzId".equals(fieldName)) {
			instance.quizzId = jsonParser.getValueAsString(null);
		} else if ("slug".equals(fieldName)) {
			instance.slug = jsonParser.getValueAsString(null);
		} else if ("title".equals(fieldName)) {
			instance.title = jsonParser.getValueAsString(null);
		} else if ("type".equals(fieldName)) {
			instance.type = jsonParser.getValueAsString(null);
		} else if ("updatedAt".equals(fieldName)) {
			instance.updatedAt = jsonParser.getValueAsString(null);
		} else if ("value".equals(fieldName)) {
			// As with difficulty and index, a JSON null gives null and any other token goes
			// through getValueAsInt.
			instance.value = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt();
		} else {
			// Keys not matched above, including those of the base class, are passed to the parent
			// mapper.
			parentObjectMapper.parseField(instance, fieldName, jsonParser);
		}
	}

	@Override
	public void serialize(ApiQuestion object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// Null fields are left out entirely. Because of this, a null list is not written, and
		// parsing the output again gives back the field's default empty list instead of null.
		if (object.allowMultipleResponses != null) {
			jsonGenerator.writeBooleanField("allowMultipleResponses", object.allowMultipleResponses);
		}
		if (object.appIds != null) {
			jsonGenerator.writeStringField("appIds", object.appIds);
		}
		List<ApiChild> lslocalcategories = object.categories;
		if (lslocalcategories != null) {
			jsonGenerator.writeFieldName("categories");
			jsonGenerator.writeStartArray();

				for (ApiChild lslocalcategoriesitem : lslocalcategories) {
					// Null items are skipped, so a list holding one choice and one null is written
					// as an array with a single element.
					if (lslocalcategoriesitem != null) {
						childMapper.serialize(lslocalcategoriesitem, jsonGenerator, true);
					}
				}

			jsonGenerator.writeEndArray();
		}

		List<ApiQuestionChoice> lslocalchoices = object.choices;
		if (lslocalchoices != null) {
			jsonGenerator.writeFieldName("choices");
			jsonGenerator.writeStartArray();

				for (ApiQuestionChoice lslocalchoicesitem : lslocalchoices) {
					if (lslocalchoicesitem != null) {
						choiceMapper.serialize(lslocalchoicesitem, jsonGenerator, true);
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
		if (object.difficulty != null) {
			jsonGenerator.writeNumberField("difficulty", object.difficulty);
		}
		if (object.editorAccess != null) {
			jsonGenerator.writeBooleanField("editor_access", object.editorAccess);
		}
		if (object.excerpt != null) {
			jsonGenerator.writeStringField("excerpt", object.excerpt);
		}
		if (object.explanation != null) {
			jsonGenerator.writeStringField("explanation", object.explanation);
		}
		if (object.id != null) {
			jsonGenerator.writeStringField("id", object.id);
		}
		if (object.index != null) {
			jsonGenerator.writeNumberField("index", object.index);
		}
		List<ApiChild> lslocalmedias = object.medias;
		if (lslocalmedias != null) {
			jsonGenerator.writeFieldName("medias");
			jsonGenerator.writeStartArray();

				for (ApiChild lslocalmediasitem : lslocalmedias) {
					if (lslocalmediasitem != null) {
						childMapper.serialize(lslocalmediasitem, jsonGenerator, true);
					}
				}

			jsonGenerator.writeEndArray();
		}

		if (object.name != null) {
			jsonGenerator.writeStringField("name", object.name);
		}
		if (object.publishState != null) {
			jsonGenerator.writeStringField("publishState", object.publishState);
		}
		if (object.quizzId != null) {
			jsonGenerator.writeStringField("quizzId", object.quizzId);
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
		if (object.value != null) {
			jsonGenerator.writeNumberField("value", object.value);
		}
		// Inherited fields are written after this class's fields and inside the same object,
		// before the object is closed.
		parentObjectMapper.serialize(object, jsonGenerator, false);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
