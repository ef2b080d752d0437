package com.quaberia.diy.theme.res.effect;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import z2.d;
import z2.g;
import z2.j_2;

/**
 * Maps the JSON keys id, type, preview_icon, download_url and effect_path_list; title, key and
 * lock are never read or written here.
 */
public final class ButtonEffectItem$$JsonObjectMapper extends JsonMapper<ButtonEffectItem> {
    @Override
    public ButtonEffectItem parse(g jsonParser) throws IOException {
        ButtonEffectItem instance = new ButtonEffectItem();
        if (jsonParser.e() == null) {
            jsonParser.F();
        }
        // If the input does not begin an object, null is returned instead of an item.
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
    public void parseField(ButtonEffectItem instance, String fieldName, g jsonParser) throws IOException {
        // Field names not listed here leave the instance unchanged.
        if ("id".equals(fieldName)) {
            instance.itemId = jsonParser.u();
        } else if ("download_url".equals(fieldName)) {
            instance.downloadUrl = jsonParser.E();
        } else if ("effect_path_list".equals(fieldName)) {
            // Only an array fills the list; any other value, including JSON null, sets the list to
            // null.
            if (jsonParser.e() == j_2.START_ARRAY) {
                ArrayList<String> list = new ArrayList<String>();
                while (jsonParser.F() != j_2.END_ARRAY) {
                    list.add(jsonParser.E());
                }
                instance.effectPathList = list;
            } else {
                instance.effectPathList = null;
            }

        } else if ("preview_icon".equals(fieldName)) {
            instance.previewIcon = jsonParser.E();
        } else if ("type".equals(fieldName)) {
            instance.itemType = jsonParser.u();
        }
    }

    @Override
    public void serialize(ButtonEffectItem object, d jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.z();
        }

        // id and type are always written, even when 0. Null strings and a null list are left out
        // entirely.
        jsonGenerator.u(object.itemId, "id");
        String downloadUrl = object.downloadUrl;
        if (downloadUrl != null) {
            jsonGenerator.F("download_url", downloadUrl);
        }

        List<String> effectPathList = object.effectPathList;
        if (effectPathList != null) {
            jsonGenerator.o("effect_path_list");
            jsonGenerator.w();

            // Null entries are skipped, so a list holding nulls comes back shorter after a round
            // trip.
            for (String item : effectPathList) {
                if (item != null) {
                    jsonGenerator.E(item);
                }
            }

            jsonGenerator.e();
        }

        String previewIcon = object.previewIcon;
        if (previewIcon != null) {
            jsonGenerator.F("preview_icon", previewIcon);
        }
        jsonGenerator.u(object.itemType, "type");
        if (writeStartAndEnd) {
            jsonGenerator.m();
        }
    }
}
