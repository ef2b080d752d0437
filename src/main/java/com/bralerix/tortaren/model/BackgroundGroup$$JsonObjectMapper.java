/*
 * Reads and writes a BackgroundGroup, a name plus a list of Background entries, as JSON, and hands
 * each list entry to the Background mapper. parse follows the same token walk as that mapper.
 * serialize writes the name when it is non-null and the list as an array.
 */
package com.bralerix.tortaren.model;

import app.callbacks.CallbackAdapter;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class BackgroundGroup$$JsonObjectMapper extends JsonMapper<BackgroundGroup> {
	/**
	 * Looked up once when the class loads and shared by every parse and serialize call.
	 */
	private static final JsonMapper<Background> COM_QISI_TORTAREN_MODEL_BACKGROUND__JSONOBJECTMAPPER = LoganSquare.mapperFor(Background.class);

	@Override
	public BackgroundGroup parse(JsonParser jsonParser) throws IOException {
		BackgroundGroup instance = new BackgroundGroup();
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
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(BackgroundGroup instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("name".equals(fieldName)) {
			instance.name = jsonParser.getValueAsString();
		} else if ("resources".equals(fieldName)) {
			// Any non-array value, JSON null included, leaves resources null instead of an empty
			// list.
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {

				ArrayList<Background> collection1 = new ArrayList<Background>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					// Each element is parsed where it stands; an element that is not an object
					// comes back null and is still added, so the list can hold null entries.
					Background value1 = COM_QISI_TORTAREN_MODEL_BACKGROUND__JSONOBJECTMAPPER.parse(jsonParser);
					collection1.add(value1);
				}
				instance.resources = collection1;
			} else {
				instance.resources = null;
			}
		}
	}

	@Override
	public void serialize(BackgroundGroup object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.name != null) {
			jsonGenerator.writeStringField("name", object.name);
		}
		List<Background> lList = object.resources;
		if (lList != null) {
			Iterator iterator = CallbackAdapter.writeAndIterate(jsonGenerator, "resources", lList);
			while (iterator.hasNext()) {
				Background ba1 = (Background) iterator.next();
				// Null entries are skipped, so a list [a, null, b] is written as an array of two
				// objects.
				if (ba1 != null) {
					COM_QISI_TORTAREN_MODEL_BACKGROUND__JSONOBJECTMAPPER.serialize(ba1, jsonGenerator, true);
				}
			}
			// Closes the resources array after its entries are written.
			jsonGenerator.writeEndArray();
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
