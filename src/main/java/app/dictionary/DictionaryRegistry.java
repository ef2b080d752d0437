/*
 * Keeps static shared state behind a singleton that getInstance hands out only once initialized is
 * true, and merges two font lists from a FontLoader.
 */
package app.dictionary;

import android.content.Context;

import app.font.FontFamily;

import font.FontLoader;
import font.StoragePaths;

import java.util.ArrayList;
import java.util.Iterator;

public class DictionaryRegistry {
    public static DictionaryRegistry instance;
    public static boolean initialized = false;
    public static Context appContext;
    public static FontLoader dictionaryManager;

    /**
     * The instance is created on the first call even when the call then throws because initialized
     * is false.
     */
    public synchronized static DictionaryRegistry getInstance() {
        if (instance == null) {
            instance = new DictionaryRegistry();
        }
        if(initialized){
            return instance;
        } else {
            throw new RuntimeException("Please call init first!");
        }
    }
    /**
     * Default fonts come first, then the directory fonts whose titles match no default title; null
     * titles never match. Defaults A, B and directory B, C give A, B, C, where B is the default
     * one.
     */
    public static ArrayList mergeDictionaryWords() {
        ArrayList defaultFonts = dictionaryManager.loadFonts(null);
        ArrayList dirFonts = dictionaryManager.loadFonts(StoragePaths.fontDir);
        ArrayList merged = new ArrayList();
        for(FontFamily fontFamily : (ArrayList<FontFamily>) defaultFonts){
            Iterator<FontFamily> iterator = dirFonts.iterator();
            while(true){
                if(!iterator.hasNext())
                    break;
                FontFamily dirFont = iterator.next();
                String s = fontFamily.getTitle();
                if(s != null && dirFont.getTitle() != null && s.equals(dirFont.getTitle()))
                    iterator.remove();
            }
        }
        merged.addAll(defaultFonts);
        merged.addAll(dirFonts);
    return merged;
    }
}
