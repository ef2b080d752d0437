/*
 * Reads and writes one emoticon group as a JSON object with the fields title, type, imgUrl, arr
 * and list. parse walks the object's fields and hands each value to parseField. A list value makes
 * parseField call parse again for each nested group, and serialize writes nested groups by calling
 * itself, so groups nest to any depth. Fields with other names are skipped.
 */
package com.bralerix.inputmethod.keyboard.ui.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

/** Maps an emoticon group to JSON and back, as EmoticonStore keeps the added groups: title, type, imgUrl, arr and the groups it holds (list). */
public final class EmoticonEntity$$JsonObjectMapper extends JsonMapper<EmoticonEntity> {

	@Override
	public EmoticonEntity parse(JsonParser jsonParser) throws IOException {
		EmoticonEntity instance = new EmoticonEntity();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// A value that is not an object, such as a JSON null inside list, gives null, so a list
		// can hold null entries.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Skips the whole value of a field that was not read, so the next token is again a
			// field name. After arr or list it does nothing, because the parser already sits on
			// END_ARRAY.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(EmoticonEntity instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("title".equals(fieldName)) {
			instance.title = jsonParser.getValueAsString(null);
		} else if ("type".equals(fieldName)) {
			instance.type = jsonParser.getValueAsInt();
		} else if ("imgUrl".equals(fieldName)) {
			instance.imgUrl = jsonParser.getValueAsString(null);
		} else if ("arr".equals(fieldName) && jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
			ArrayList<String> arr = new ArrayList<>();
			while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
				arr.add(jsonParser.getValueAsString(null));
			}
			instance.arr = arr;
		} else if ("list".equals(fieldName) && jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
			ArrayList<EmoticonEntity> list = new ArrayList<>();
			while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
				list.add(parse(jsonParser));
			}
			instance.list = list;
		}
	}

	@Override
	public void serialize(EmoticonEntity object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.title != null) {
			jsonGenerator.writeStringField("title", object.title);
		}
		// type is always written, even 0, while null strings and lists are left out.
		jsonGenerator.writeNumberField("type", object.type);
		if (object.imgUrl != null) {
			jsonGenerator.writeStringField("imgUrl", object.imgUrl);
		}
		if (object.arr != null) {
			jsonGenerator.writeArrayFieldStart("arr");
			for (String emoticon : object.arr) {
				jsonGenerator.writeString(emoticon);
			}
			jsonGenerator.writeEndArray();
		}
		if (object.list != null) {
			jsonGenerator.writeArrayFieldStart("list");
			for (EmoticonEntity group : object.list) {
				// Each nested group writes its own braces.
				serialize(group, jsonGenerator, true);
			}
			jsonGenerator.writeEndArray();
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
