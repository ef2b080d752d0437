package com.bralerix.tortaren.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import z2.d;
import z2.g;
import z2.j_2;

/**
 * Maps the JSON keys background, id, locked, resId, thumbnail and type onto Background.
 */
public final class Background$$JsonObjectMapper extends JsonMapper<Background> {

	@Override
	public Background parse(g jsonParser) throws IOException {
		Background instance = new Background();
		if (jsonParser.e() == null) {
			jsonParser.F();
		}
		// Returns null instead of an instance when the current value is not an object.
		if (jsonParser.e() != j_2.START_OBJECT) {
			jsonParser.G();
			return null;
		}
		while (jsonParser.F() != j_2.END_OBJECT) {
			String fieldName = jsonParser.c();
			jsonParser.F();
			parseField(instance, fieldName, jsonParser);
			jsonParser.G();
		}
		return instance;
	}

	@Override
	public void parseField(Background instance, String fieldName, g jsonParser) throws IOException {
		if ("background".equals(fieldName)) {
			instance.background = jsonParser.E();
		} else if ("id".equals(fieldName)) {
			// A JSON null leaves id null. resId and type have no such check.
			instance.id = (jsonParser.e() == j_2.VALUE_NULL ? null : jsonParser.u());
		} else if ("locked".equals(fieldName)) {
			instance.locked = (jsonParser.e() == j_2.VALUE_NULL ? null : jsonParser.s());
		} else if ("resId".equals(fieldName)) {
			instance.resId = jsonParser.u();
		} else if ("thumbnail".equals(fieldName)) {
			instance.thumbnail = jsonParser.E();
		} else if ("type".equals(fieldName)) {
			instance.type = jsonParser.u();
		}
	}

	@Override
	public void serialize(Background object, d jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.z();
		}
		// Null id, locked and string fields are left out. resId and type are always written, as 0
		// when unset.
		if (object.background != null) {
			jsonGenerator.F("background", object.background);
		}
		if (object.id != null) {
			jsonGenerator.u(object.id.intValue(), "id");
		}
		if (object.locked != null) {
			jsonGenerator.c("locked", object.locked);
		}
		jsonGenerator.u(object.resId, "resId");
		if (object.thumbnail != null) {
			jsonGenerator.F("thumbnail", object.thumbnail);
		}
		jsonGenerator.u(object.type, "type");
		if (writeStartAndEnd) {
			jsonGenerator.m();
		}
	}
}
