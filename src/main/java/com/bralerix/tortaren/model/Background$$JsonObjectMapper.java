/*
 * Reads and writes Background objects as JSON through LoganSquare's JsonMapper on a streaming
 * Jackson parser and generator. parse walks one object's fields and hands each value to
 * parseField. serialize writes the fields back, leaving out null ones, while resId and type are
 * always written.
 */
package com.bralerix.tortaren.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class Background$$JsonObjectMapper extends JsonMapper<Background> {

	@Override
	public Background parse(JsonParser jsonParser) throws IOException {
		Background instance = new Background();
		// A fresh parser has no current token, so it is advanced once; any value other than an
		// object is skipped and gives null.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			// Moves from the field name to its value before parseField reads it; the skipChildren
			// after it steps over nested objects or arrays left unread, such as those of unknown
			// fields.
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(Background instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("background".equals(fieldName)) {
			instance.background = jsonParser.getValueAsString();
		} else if ("id".equals(fieldName)) {
			// A JSON null keeps id and locked null rather than 0 or false; resId and type lack
			// this check, and getValueAsInt returns 0 for null.
			instance.id = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt());
		} else if ("locked".equals(fieldName)) {
			instance.locked = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsBoolean());
		} else if ("resId".equals(fieldName)) {
			instance.resId = jsonParser.getValueAsInt();
		} else if ("thumbnail".equals(fieldName)) {
			instance.thumbnail = jsonParser.getValueAsString();
		} else if ("type".equals(fieldName)) {
			instance.type = jsonParser.getValueAsInt();
		}
	}

	@Override
	public void serialize(Background object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// writeStartAndEnd is false when the caller has already opened the enclosing object and
		// only wants these fields added to it.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.background != null) {
			jsonGenerator.writeStringField("background", object.background);
		}
		if (object.id != null) {
			jsonGenerator.writeNumberField("id", object.id.intValue());
		}
		if (object.locked != null) {
			jsonGenerator.writeBooleanField("locked", object.locked);
		}
		jsonGenerator.writeNumberField("resId", object.resId);
		if (object.thumbnail != null) {
			jsonGenerator.writeStringField("thumbnail", object.thumbnail);
		}
		jsonGenerator.writeNumberField("type", object.type);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
