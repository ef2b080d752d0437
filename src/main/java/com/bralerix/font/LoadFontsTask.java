/*
 * Builds, on a background thread, the list of fonts a user can pick from: a default entry first,
 * then one entry per name in Font.FONTS, then one per family returned by the dictionary registry's
 * merge. The list keeps that order, and each entry's last constructor argument marks its group: 1
 * for the first two kinds and 3 for merged families. The pre- and post-execute hooks only call
 * their superclass.
 */
package com.bralerix.font;

import android.os.AsyncTask;

import app.ContextHolder;
import app.dictionary.DictionaryRegistry;

import com.bralerix.data.model.font.FontInfo;
import com.bralerix.font.Font;

import app.font.FontFamily;

import java.util.ArrayList;
import java.util.List;

public final class LoadFontsTask extends AsyncTask<Void, Void, List<FontInfo>> {

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final List<FontInfo> doInBackground(Void... voids) {
        List<FontInfo> fontList = new ArrayList<>();
        fontList.add(new FontInfo("Default", null, null, null, false, 1));
        for (String font : Font.FONTS) {
            fontList.add(new FontInfo(font, android.support.v4.media.a_2.n("fonts/", font, ""), null, null, true, 1));
        }
        ArrayList<FontFamily> createdDictionary = DictionaryRegistry.getInstance().mergeDictionaryWords();
        // An empty merge result adds nothing, so the list then holds only the default and built-in
        // entries.
        if (createdDictionary.size() != 0) {
            for (FontFamily fontFamily : createdDictionary) {
                FontInfo fontInfo = new FontInfo(fontFamily.getTitle(), fontFamily.getFilePath(), "hiFont",
                        ContextHolder.getInstance().getContext().getPackageName(), false, 3);
                fontInfo.font = fontFamily;
                fontList.add(fontInfo);
            }
        }
        int size = fontList.size();
        for (int i = 0; i < size; i++) {
            FontInfo loadedFont = fontList.get(i);
        }
        return fontList;
    }

    @Override
    public final void onPostExecute(List<FontInfo> fonts) {
        super.onPostExecute(fonts);
    }
}
