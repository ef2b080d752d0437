/*
 * Converts a ButtonEffectItem to and from JSON using the Jackson streaming parser and generator,
 * under the LoganSquare mapper API. parse walks the fields of one JSON object and passes each
 * value token to parseField, which matches the key and fills the item. serialize writes the same
 * five keys back.
 */
package com.quaberia.diy.theme.res.effect;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class ButtonEffectItem$$JsonObjectMapper extends JsonMapper<ButtonEffectItem> {
    @Override
    public ButtonEffectItem parse(JsonParser jsonParser) throws IOException {
        ButtonEffectItem instance = new ButtonEffectItem();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Any input that is not an object, such as an array or a scalar, has its subtree skipped
        // and yields null, so callers must handle a null result.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            // Moves from the field name to its value, so parseField reads the value token.
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Discards any nested object or array value that parseField did not consume, such as
            // one under an unknown key, so the loop resumes at the next field name.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ButtonEffectItem instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Keys matching no branch are ignored.
        if ("id".equals(fieldName)) {
            instance.itemId = jsonParser.getValueAsInt();
        } else if ("download_url".equals(fieldName)) {
            instance.downloadUrl = jsonParser.getValueAsString();
        } else if ("effect_path_list".equals(fieldName)) {
            // A JSON null or any other non-array value leaves the list null, while [] gives an
            // empty list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<String> list = new ArrayList<String>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // A null element is kept as a null entry.
                    list.add(jsonParser.getValueAsString());
                }
                instance.effectPathList = list;
            } else {
                instance.effectPathList = null;
            }

        } else if ("preview_icon".equals(fieldName)) {
            instance.previewIcon = jsonParser.getValueAsString();
        } else if ("type".equals(fieldName)) {
            instance.itemType = jsonParser.getValueAsInt();
        }
    }

    @Override
    public void serialize(ButtonEffectItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // Passing false lets a caller write these fields into an object it has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        // The int fields are always written; each string or list field is omitted when null, so
        // reparsing leaves it null.
        jsonGenerator.writeNumberField("id", object.itemId);
        String downloadUrl = object.downloadUrl;
        if (downloadUrl != null) {
            jsonGenerator.writeStringField("download_url", downloadUrl);
        }

        List<String> effectPathList = object.effectPathList;
        if (effectPathList != null) {
            jsonGenerator.writeFieldName("effect_path_list");
            jsonGenerator.writeStartArray();

            for (String item : effectPathList) {
                // Null entries are dropped, so the list [a, null] is written as ["a"].
                if (item != null) {
                    jsonGenerator.writeString(item);
                }
            }

            jsonGenerator.writeEndArray();
        }

        String previewIcon = object.previewIcon;
        if (previewIcon != null) {
            jsonGenerator.writeStringField("preview_icon", previewIcon);
        }
        jsonGenerator.writeNumberField("type", object.itemType);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
