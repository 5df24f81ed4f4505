/*
 * Converts ApiQuestionChoice objects to and from JSON with Jackson's streaming parser and
 * generator, for LoganSquare. parse checks that the value is an object, walks its keys and passes
 * each value token to parseField, which fills one of four fields. serialize writes only the
 * non-null fields. The question mapper uses this mapper for each element of "choices".
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.content;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ApiQuestionChoice$$JsonObjectMapper extends JsonMapper<ApiQuestionChoice> {
	@Override
	public ApiQuestionChoice parse(JsonParser jsonParser) throws IOException {
		ApiQuestionChoice instance = new ApiQuestionChoice();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// A non-object value, such as a number inside the "choices" array, yields null, and the
		// question mapper adds that null to its list.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// This skips any nested value under a key parseField ignores, so the loop stays
			// aligned on the next key.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(ApiQuestionChoice instance, String fieldName, JsonParser jsonParser) throws IOException {
		// Keys other than the four listed are ignored, since this class has no parent mapper to
		// pass them to.
		if ("content".equals(fieldName)) {
			instance.content = jsonParser.getValueAsString(null);
		} else if ("explanation".equals(fieldName)) {
			instance.explanation = jsonParser.getValueAsString(null);
		} else if ("explanationMediumId".equals(fieldName)) {
			instance.explanationMediumId = jsonParser.getValueAsString(null);
		} else if ("weight".equals(fieldName)) {
			// A JSON null keeps weight null. Any other token is read with getValueAsInt.
			instance.weight = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt();
		}
	}

	@Override
	public void serialize(ApiQuestionChoice object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// The question mapper passes true here, so each choice becomes its own {...} inside the
		// array.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.content != null) {
			jsonGenerator.writeStringField("content", object.content);
		}
		if (object.explanation != null) {
			jsonGenerator.writeStringField("explanation", object.explanation);
		}
		if (object.explanationMediumId != null) {
			jsonGenerator.writeStringField("explanationMediumId", object.explanationMediumId);
		}
		if (object.weight != null) {
			jsonGenerator.writeNumberField("weight", object.weight);
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
