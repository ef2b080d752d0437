/*
 * Reads and writes a Sticker2 as a JSON object with the Jackson streaming API. parse walks the
 * object's fields and hands each one to parseField, which sets the matching field and passes the
 * three picture objects to the Image mapper. serialize writes the same names back, with writeImage
 * doing the pictures. Fields absent from the input keep their Java defaults (null or 0).
 */
package com.bralerix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps a sticker to JSON and back, as StickerManager keeps the recent stickers and the saved
 * groups: key, name, icon, type and its pictures preview, image and im_webp.
 */
public final class Sticker2$$JsonObjectMapper extends JsonMapper<Sticker2> {
	/**
	 * Looked up once when the class loads; parseField and writeImage share it for the preview,
	 * image and im_webp objects.
	 */
	private static final JsonMapper<Sticker2.Image> IMAGE_MAPPER = LoganSquare.mapperFor(Sticker2.Image.class);

	@Override
	public Sticker2 parse(JsonParser jsonParser) throws IOException {
		Sticker2 instance = new Sticker2();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// A JSON null or any non-object value gives null rather than an empty sticker, and
		// skipChildren steps over an array value so the caller's position stays at its end.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// An unknown field whose value is an object or array is skipped whole here. After a
			// picture was parsed, the parser already sits on that picture's END_OBJECT, so nothing
			// more is skipped.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(Sticker2 instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("key".equals(fieldName)) {
			instance.key = jsonParser.getValueAsString(null);
		} else if ("name".equals(fieldName)) {
			instance.name = jsonParser.getValueAsString(null);
		} else if ("icon".equals(fieldName)) {
			instance.icon = jsonParser.getValueAsString(null);
		} else if ("type".equals(fieldName)) {
			instance.type = jsonParser.getValueAsInt();
		} else if ("preview".equals(fieldName)) {
			instance.preview = IMAGE_MAPPER.parse(jsonParser);
		} else if ("image".equals(fieldName)) {
			instance.image = IMAGE_MAPPER.parse(jsonParser);
		} else if ("im_webp".equals(fieldName)) {
			instance.im_webp = IMAGE_MAPPER.parse(jsonParser);
		}
	}

	@Override
	public void serialize(Sticker2 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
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
		jsonGenerator.writeNumberField("type", object.type);
		writeImage(jsonGenerator, "preview", object.preview);
		writeImage(jsonGenerator, "image", object.image);
		writeImage(jsonGenerator, "im_webp", object.im_webp);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}

	/**
	 * A missing picture is left out entirely rather than written as null, and parse then reads it
	 * back as null.
	 */
	private static void writeImage(JsonGenerator jsonGenerator, String name, Sticker2.Image image) throws IOException {
		if (image != null) {
			jsonGenerator.writeFieldName(name);
			IMAGE_MAPPER.serialize(image, jsonGenerator, true);
		}
	}
}
