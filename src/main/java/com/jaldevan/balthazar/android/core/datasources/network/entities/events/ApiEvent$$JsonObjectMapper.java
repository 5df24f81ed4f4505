/*
 * Converts ApiEvent to and from JSON by member name. Nested values go through mappers that
 * LoganSquare looks up once and that are kept in static fields: the address through ApiAddress's
 * mapper, entries of medias and linksToItem through ApiChild's mapper, and the untyped memberLevel
 * and tags through the mapper for Object. parse loops over an object's members and calls
 * parseField for each, then skips whatever that call left unread. serialize writes the non-null
 * fields back under the same names, with editorAccess under "editor_access".
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.events;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ApiEvent$$JsonObjectMapper extends JsonMapper<ApiEvent> {
	/**
	 * Used for memberLevel and tags, whose declared type is Object, so their JSON shape is not
	 * fixed.
	 */
	private static final JsonMapper<Object> OBJECT_MAPPER = LoganSquare.mapperFor(Object.class);
	private static final JsonMapper<ApiAddress> API_ADDRESS_MAPPER = LoganSquare.mapperFor(ApiAddress.class);
	private static final JsonMapper<ApiChild> API_CHILD_MAPPER = LoganSquare.mapperFor(ApiChild.class);

	@Override
	public ApiEvent parse(JsonParser jsonParser) throws IOException {
		ApiEvent object = new ApiEvent();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// A non-object value such as null yields null, and skipChildren consumes a whole array so
		// the caller stays in step.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		// Unknown members are passed over by skipChildren after parseField ignores them, so new
		// server fields don't break parsing.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(object, fieldName, jsonParser);
			jsonParser.skipChildren();
		}
		return object;
	}

	@Override
	public void parseField(ApiEvent object, String jsonField, JsonParser jsonParser) throws IOException {
		// The parser already sits on the value token here, so the address mapper skips its own
		// first nextToken; a non-object value such as null leaves address null.
		if ("address".equals(jsonField)) {
			object.address = API_ADDRESS_MAPPER.parse(jsonParser);
		} else if ("appIds".equals(jsonField)) {
			object.appIds = jsonParser.getValueAsString(null);
		} else if ("content".equals(jsonField)) {
			object.content = jsonParser.getValueAsString(null);
		} else if ("contentType".equals(jsonField)) {
			object.contentType = jsonParser.getValueAsString(null);
		} else if ("createdAt".equals(jsonField)) {
			object.createdAt = jsonParser.getValueAsString(null);
		} else if ("createdBy".equals(jsonField)) {
			object.createdBy = jsonParser.getValueAsString(null);
		} else if ("dateEnd".equals(jsonField)) {
			object.dateEnd = jsonParser.getValueAsString(null);
		} else if ("dateStart".equals(jsonField)) {
			object.dateStart = jsonParser.getValueAsString(null);
		} else if ("editor_access".equals(jsonField)) {
			// A JSON null keeps editorAccess null instead of false; other tokens go through
			// getValueAsBoolean, where a number counts as true when non-zero, so 1 gives TRUE and
			// 0 gives FALSE.
			object.editorAccess = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
		} else if ("externalLink".equals(jsonField)) {
			object.externalLink = jsonParser.getValueAsString(null);
		} else if ("form".equals(jsonField)) {
			object.form = jsonParser.getValueAsString(null);
		} else if ("id".equals(jsonField)) {
			object.id = jsonParser.getValueAsString(null);
		} else if ("linksToItem".equals(jsonField)) {
			// Only an array is read; any other value, null included, sets the list to null and
			// replaces the empty list ApiEvent starts with.
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<ApiChild> collection1 = new ArrayList<ApiChild>();
				// Each nextToken moves onto the next element's first token, which ApiChild's
				// mapper then reads; whatever it returns is added in array order.
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					ApiChild item1 = API_CHILD_MAPPER.parse(jsonParser);
					collection1.add(item1);
				}
				object.linksToItem = collection1;
			} else {
				object.linksToItem = null;
			}
		} else if ("medias".equals(jsonField)) {
			// Handled the same way as linksToItem: a non-array value sets medias to null.
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<ApiChild> collection2 = new ArrayList<ApiChild>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					ApiChild item2 = API_CHILD_MAPPER.parse(jsonParser);
					collection2.add(item2);
				}
				object.medias = collection2;
			} else {
				object.medias = null;
			}
		} else if ("memberLevel".equals(jsonField)) {
			// The Object mapper takes the value in whatever JSON shape it has.
			object.memberLevel = OBJECT_MAPPER.parse(jsonParser);
		} else if ("name".equals(jsonField)) {
			object.name = jsonParser.getValueAsString(null);
		} else if ("owner".equals(jsonField)) {
			object.owner = jsonParser.getValueAsString(null);
		} else if ("parentsFixedAt".equals(jsonField)) {
			object.parentsFixedAt = jsonParser.getValueAsString(null);
		} else if ("publishState".equals(jsonField)) {
			object.publishState = jsonParser.getValueAsString(null);
		} else if ("slug".equals(jsonField)) {
			object.slug = jsonParser.getValueAsString(null);
		} else if ("tags".equals(jsonField)) {
			object.tags = OBJECT_MAPPER.parse(jsonParser);
		} else if ("title".equals(jsonField)) {
			object.title = jsonParser.getValueAsString(null);
		} else if ("type".equals(jsonField)) {
			object.type = jsonParser.getValueAsString(null);
		} else if ("updatedAt".equals(jsonField)) {
			object.updatedAt = jsonParser.getValueAsString(null);
		}
	}

	/**
	 * Members are written in alphabetical order of their JSON names, not in ApiEvent's declaration
	 * order.
	 */
	@Override
	public void serialize(ApiEvent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.address != null) {
			// The name is written first, and passing true makes the nested mapper open and close
			// its own object.
			jsonGenerator.writeFieldName("address");
			API_ADDRESS_MAPPER.serialize(object.address, jsonGenerator, true);
		}
		if (object.appIds != null) {
			jsonGenerator.writeStringField("appIds", object.appIds);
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
		if (object.dateEnd != null) {
			jsonGenerator.writeStringField("dateEnd", object.dateEnd);
		}
		if (object.dateStart != null) {
			jsonGenerator.writeStringField("dateStart", object.dateStart);
		}
		if (object.editorAccess != null) {
			jsonGenerator.writeBooleanField("editor_access", object.editorAccess);
		}
		if (object.externalLink != null) {
			jsonGenerator.writeStringField("externalLink", object.externalLink);
		}
		if (object.form != null) {
			jsonGenerator.writeStringField("form", object.form);
		}
		if (object.id != null) {
			jsonGenerator.writeStringField("id", object.id);
		}
		// A null list is left out, while an empty list is written as [].
		java.util.List<ApiChild> lslinksToItem = object.linksToItem;
		if (lslinksToItem != null) {
			jsonGenerator.writeFieldName("linksToItem");
			jsonGenerator.writeStartArray();
			for (ApiChild element : lslinksToItem) {
				// Null elements are skipped, so a list of a, null and b is written as a two-entry
				// array.
				if (element != null) {
					API_CHILD_MAPPER.serialize(element, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		java.util.List<ApiChild> lsmedias = object.medias;
		if (lsmedias != null) {
			jsonGenerator.writeFieldName("medias");
			jsonGenerator.writeStartArray();
			for (ApiChild element : lsmedias) {
				if (element != null) {
					API_CHILD_MAPPER.serialize(element, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		// The Object mapper writes the value in whatever shape it holds, opening and closing it
		// itself because it is passed true.
		if (object.memberLevel != null) {
			jsonGenerator.writeFieldName("memberLevel");
			OBJECT_MAPPER.serialize(object.memberLevel, jsonGenerator, true);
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
		if (object.tags != null) {
			jsonGenerator.writeFieldName("tags");
			OBJECT_MAPPER.serialize(object.tags, jsonGenerator, true);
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
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
