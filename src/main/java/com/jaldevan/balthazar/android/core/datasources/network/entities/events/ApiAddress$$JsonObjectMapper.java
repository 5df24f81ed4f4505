/*
 * Converts an ApiAddress to and from a JSON object with five string members, using Jackson's
 * streaming parser and generator through LoganSquare's JsonMapper contract. parse walks the
 * object's tokens and passes each member to parseField, which fills the matching field. serialize
 * writes back only the fields that are non-null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.events;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ApiAddress$$JsonObjectMapper extends JsonMapper<ApiAddress> {

	@Override
	public ApiAddress parse(JsonParser jsonParser) throws IOException {
		ApiAddress object = new ApiAddress();
		// A parser that has not been advanced yet has no current token, so it is moved onto the
		// first one; a parser already placed on the value by a caller, as ApiEvent's mapper does
		// for "address", keeps its place.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Any value other than an object, JSON null included, yields null; skipChildren consumes a
		// whole array so the caller's parser stays in step.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		// Each pass reads a member name, steps onto its value and lets parseField read it;
		// skipChildren then passes over any nested object or array left unread, so unknown members
		// cannot derail the loop.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(object, fieldName, jsonParser);
			jsonParser.skipChildren();
		}
		return object;
	}

	@Override
	public void parseField(ApiAddress object, String jsonField, JsonParser jsonParser) throws IOException {
		// Names match exactly and case-sensitively, and unmatched names change nothing.
		// getValueAsString(null) gives null for JSON null, objects and arrays, and text for other
		// scalars, so 75001 becomes "75001".
		if ("cityName".equals(jsonField)) {
			object.cityName = jsonParser.getValueAsString(null);
		} else if ("countryCode".equals(jsonField)) {
			object.countryCode = jsonParser.getValueAsString(null);
		} else if ("countryName".equals(jsonField)) {
			object.countryName = jsonParser.getValueAsString(null);
		} else if ("streetAddress".equals(jsonField)) {
			object.streetAddress = jsonParser.getValueAsString(null);
		} else if ("zipCode".equals(jsonField)) {
			object.zipCode = jsonParser.getValueAsString(null);
		}
	}

	@Override
	public void serialize(ApiAddress object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// Passing false lets a caller write these members into an object it has already opened.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// Null fields are left out rather than written as JSON null, so parsing the output leaves
		// them null again.
		if (object.cityName != null) {
			jsonGenerator.writeStringField("cityName", object.cityName);
		}
		if (object.countryCode != null) {
			jsonGenerator.writeStringField("countryCode", object.countryCode);
		}
		if (object.countryName != null) {
			jsonGenerator.writeStringField("countryName", object.countryName);
		}
		if (object.streetAddress != null) {
			jsonGenerator.writeStringField("streetAddress", object.streetAddress);
		}
		if (object.zipCode != null) {
			jsonGenerator.writeStringField("zipCode", object.zipCode);
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
