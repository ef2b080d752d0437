/*
 * Reads and writes a Sticker2.StickerGroup as a JSON object, using the sticker mapper for each
 * element of the stickers array. parse and parseField follow the same field loop as the other
 * mappers. serialize always writes locked and writes the other fields only when they are non-null.
 */
package com.bralerix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

/** Maps a sticker group to JSON and back, as StickerManager saves the user's groups: key, name, icon, locked, stickers. */
public final class Sticker2$StickerGroup$$JsonObjectMapper extends JsonMapper<Sticker2.StickerGroup> {
	/**
	 * Resolved once at class load; parseField and serialize both use it for the single stickers.
	 */
	private static final JsonMapper<Sticker2> STICKER_MAPPER = LoganSquare.mapperFor(Sticker2.class);

	@Override
	public Sticker2.StickerGroup parse(JsonParser jsonParser) throws IOException {
		Sticker2.StickerGroup instance = new Sticker2.StickerGroup();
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
	public void parseField(Sticker2.StickerGroup instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("key".equals(fieldName)) {
			instance.key = jsonParser.getValueAsString(null);
		} else if ("name".equals(fieldName)) {
			instance.name = jsonParser.getValueAsString(null);
		} else if ("icon".equals(fieldName)) {
			instance.icon = jsonParser.getValueAsString(null);
		} else if ("locked".equals(fieldName)) {
			instance.locked = jsonParser.getValueAsBoolean();
		} else if ("stickers".equals(fieldName) && jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
			ArrayList<Sticker2> stickers = new ArrayList<>();
			// Each nextToken lands on an element's first token, and the sticker mapper reads that
			// element to its end. A null or non-object element becomes a null entry in the list.
			while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
				stickers.add(STICKER_MAPPER.parse(jsonParser));
			}
			instance.stickers = stickers;
		}
	}

	@Override
	public void serialize(Sticker2.StickerGroup object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.key != null) {
			jsonGenerator.writeStringField("key", object.key);
		}
		if (object.name != null) {
			jsonGenerator.writeStringField("name", object.name);
		}
		if (object.icon != null) {
			jsonGenerator.writeStringField("icon", object.icon);
		}
		jsonGenerator.writeBooleanField("locked", object.locked);
		if (object.stickers != null) {
			jsonGenerator.writeArrayFieldStart("stickers");
			for (Sticker2 sticker : object.stickers) {
				// Null entries, such as those read from null array elements, are dropped here, so
				// a group read back may be shorter than the list it was written from.
				if (sticker != null) {
					STICKER_MAPPER.serialize(sticker, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
