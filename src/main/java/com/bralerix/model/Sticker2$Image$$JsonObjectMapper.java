/*
 * Reads and writes a Sticker2.Image as a flat JSON object, using the same parse, parseField and
 * serialize pattern as the sticker mapper, which calls this one for each picture field.
 */
package com.bralerix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/** Maps a sticker's picture to JSON and back: url, preview, size, width, height. */
public final class Sticker2$Image$$JsonObjectMapper extends JsonMapper<Sticker2.Image> {

	@Override
	public Sticker2.Image parse(JsonParser jsonParser) throws IOException {
		Sticker2.Image instance = new Sticker2.Image();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Returns null for a JSON null, so a sticker whose picture was null keeps that picture
		// null.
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
	public void parseField(Sticker2.Image instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("url".equals(fieldName)) {
			instance.url = jsonParser.getValueAsString(null);
		} else if ("preview".equals(fieldName)) {
			instance.preview = jsonParser.getValueAsString(null);
		} else if ("size".equals(fieldName)) {
			// getValueAsInt gives 0 when the value cannot be read as a number, the same result as
			// an absent size, width or height.
			instance.size = jsonParser.getValueAsInt();
		} else if ("width".equals(fieldName)) {
			instance.width = jsonParser.getValueAsInt();
		} else if ("height".equals(fieldName)) {
			instance.height = jsonParser.getValueAsInt();
		}
	}

	@Override
	public void serialize(Sticker2.Image object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// Only the two strings are dropped when null. The three numbers are always written, so an
		// image with no sizes still writes size, width and height as 0.
		if (object.url != null) {
			jsonGenerator.writeStringField("url", object.url);
		}
		if (object.preview != null) {
			jsonGenerator.writeStringField("preview", object.preview);
		}
		jsonGenerator.writeNumberField("size", object.size);
		jsonGenerator.writeNumberField("width", object.width);
		jsonGenerator.writeNumberField("height", object.height);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
