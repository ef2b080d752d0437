/*
 * Reads and writes one cool font as a single JSON object through LoganSquare's streaming Jackson
 * API. parse starts from an empty font and passes each key's value to parseField, which fills the
 * matching field and ignores any other key. serialize writes the same keys back and skips null
 * strings and arrays, so a written font parses back with the same fields. isAdded is neither
 * written nor read, so a parsed font always has it false.
 */
package com.bralerix.zallerio.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

/**
 * Maps a cool font to JSON and back, so AppStorage can keep the list of added fonts: the keys id,
 * preview, lowCase, upperCase (glyph arrays), supportLowCase, supportUpperCase, vip and diy.
 */
public final class ZalleRioResouce$$JsonObjectMapper extends JsonMapper<ZalleRioResouce> {

	@Override
	public ZalleRioResouce parse(JsonParser jsonParser) throws IOException {
		// These defaults are what a font with no keys ends up with: null strings and arrays, and
		// false flags.
		ZalleRioResouce instance = new ZalleRioResouce(null, null, false, false);
		// A fresh parser has no current token yet, so it is moved onto the first token, which
		// should be the object's start.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Any value other than an object, such as JSON null, yields null. skipChildren passes over
		// a whole array so the parser stays in step for the caller.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Skips a whole object or array under an unknown key. After a known array, parseArray
			// already stands on END_ARRAY, where skipChildren does nothing.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(ZalleRioResouce instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("id".equals(fieldName)) {
			instance.id = jsonParser.getValueAsString(null);
		} else if ("preview".equals(fieldName)) {
			instance.mPreview = jsonParser.getValueAsString(null);
		} else if ("lowCase".equals(fieldName)) {
			// A value that is not an array, such as null, leaves the field null.
			instance.lowCaseArray = parseArray(jsonParser);
		} else if ("upperCase".equals(fieldName)) {
			instance.upperCaseArray = parseArray(jsonParser);
		} else if ("supportLowCase".equals(fieldName)) {
			instance.isSupportLowCase = jsonParser.getValueAsBoolean();
		} else if ("supportUpperCase".equals(fieldName)) {
			instance.isSupportUpperCase = jsonParser.getValueAsBoolean();
		} else if ("vip".equals(fieldName)) {
			instance.vip = jsonParser.getValueAsBoolean();
		} else if ("diy".equals(fieldName)) {
			instance.diyResource = jsonParser.getValueAsBoolean();
		}
	}

	private static String[] parseArray(JsonParser jsonParser) throws IOException {
		if (jsonParser.getCurrentToken() != JsonToken.START_ARRAY) {
			return null;
		}
		List<String> values = new ArrayList<>();
		// Each element is read as a string, and a JSON null element stays null; for example
		// ["x",null] gives {"x", null}.
		while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
			values.add(jsonParser.getValueAsString(null));
		}
		return values.toArray(new String[0]);
	}

	@Override
	public void serialize(ZalleRioResouce object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// Passing false lets a caller write these fields inside an object it opened itself.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.id != null) {
			jsonGenerator.writeStringField("id", object.id);
		}
		if (object.mPreview != null) {
			jsonGenerator.writeStringField("preview", object.mPreview);
		}
		// A null array writes no key, which parse reads back as null. An empty array writes [] and
		// reads back as a length-0 array.
		writeArray(jsonGenerator, "lowCase", object.lowCaseArray);
		writeArray(jsonGenerator, "upperCase", object.upperCaseArray);
		jsonGenerator.writeBooleanField("supportLowCase", object.isSupportLowCase);
		jsonGenerator.writeBooleanField("supportUpperCase", object.isSupportUpperCase);
		jsonGenerator.writeBooleanField("vip", object.vip);
		jsonGenerator.writeBooleanField("diy", object.diyResource);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}

	private static void writeArray(JsonGenerator jsonGenerator, String name, String[] values) throws IOException {
		if (values == null) {
			return;
		}
		jsonGenerator.writeArrayFieldStart(name);
		for (String value : values) {
			jsonGenerator.writeString(value);
		}
		jsonGenerator.writeEndArray();
	}
}
