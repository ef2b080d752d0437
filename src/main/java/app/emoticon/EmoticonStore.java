/*
 * Keeps two lists of emoticon keys, plain and resource, as JSON strings written through FileUtils
 * and cached in static fields after the first load. addKey goes through loadKeys, adds a key that
 * is not yet present and hands the list to saveKeys, which writes it on an IO worker, so the cache
 * changes at once and the file changes later. loadEmoticon reads one emoticon's JSON, stored under
 * its upper-cased key, and parses it with LoganSquare. The text-face tab flag is read from the
 * feature config once and then cached.
 */
package app.emoticon;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.Gson;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.FileUtils;

import app.ContextHolder;
import app.feature.FeatureConfigManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * 符号表情数据存储
 */

public class EmoticonStore {

    private static final String KEY_EMOTICON_RECEIVED = "emoticon_keys";
    private static final String KEY_EMOTICON_RES_RECEIVED = "emoticon_res_keys";

    /**
     * Static caches for each list; null means not yet loaded, and loadKeys fills them.
     */
    public static ArrayList<String> emoticonKeys;
    public static ArrayList<String> emoticonResKeys;

    public static boolean textFaceTabEnabled;
    /**
     * -1 means the flag has not been read yet; isTextFaceTabEnabled sets it to 1 after the first
     * read.
     */
    public static int textFaceTabState = -1;

    public static void addKey(String key, boolean isRes) {
        ArrayList<String> list;
        try {
            if (isRes) {
                list = loadKeys(true);
                // On null a new list is made and stored as the cache, so later loadKeys calls
                // return the list that was just extended.
                if (list == null) {
                    list = new ArrayList<>();
                }
                emoticonResKeys = list;
                // A duplicate key changes nothing and triggers no write; resource keys are
                // appended at the end, while plain keys below are inserted at the front, newest
                // first.
                if (!list.contains(key)) {
                    list.add(key);
                    saveKeys(list, true);
                }
                return;
            } else {
                list = loadKeys(false);
                if (list == null) {
                    list = new ArrayList<>();
                    emoticonKeys = list;
                } else {
                    emoticonKeys = list;
                }
                if (!list.contains(key)) {
                    list.add(0, key);
                    saveKeys(list, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static EmoticonEntity loadEmoticon(String key) {
        try {
            // The key is upper-cased, as in EmoticonDeleteCallback; blank or missing content gives
            // null, and a parse failure is reported and also gives null.
            String json = FileUtils.readString(ContextHolder.getInstance().getContext(), key.toUpperCase());
            if (!TextUtils.isEmpty(json)) {
                try {
                    return LoganSquare.parse(json, EmoticonEntity.class);
                } catch (Exception e) {
                    ErrorReporter.reportException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<String> loadKeys(boolean isRes) {
        try {
            // A cached list is returned without reading the file.
            if (isRes && emoticonResKeys != null) {
                return emoticonResKeys;
            }
            if (!isRes && emoticonKeys != null) {
                return emoticonKeys;
            }
            final String prefKey = isRes ? KEY_EMOTICON_RES_RECEIVED : KEY_EMOTICON_RECEIVED;
            String json = FileUtils.readString(ContextHolder.getInstance().getContext(), prefKey);
            // An absent or empty file caches an empty list but still returns null, so callers must
            // handle null on the first load.
            if (TextUtils.isEmpty(json)) {
                if (isRes) {
                    emoticonResKeys = new ArrayList<>();
                } else {
                    emoticonKeys = new ArrayList<>();
                }
                return null;
            }
            try {
                Gson gson = new Gson();
                if (isRes) {
                    // Gson reads the JSON array into an untyped ArrayList; on a parse error the
                    // exception is reported, the cache stays unset and null is returned, so the
                    // next call reads the file again.
                    emoticonResKeys = gson.fromJson(json, ArrayList.class);
                    return emoticonResKeys;
                }
                emoticonKeys = gson.fromJson(json, ArrayList.class);
                return emoticonKeys;
            } catch (Exception e) {
                ErrorReporter.reportException(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isTextFaceTabEnabled() {
        if (textFaceTabState == -1) {
            ExecutorService executor = FeatureConfigManager.executor;
            // Only the config string "1" enables the tab; a missing entry defaults to "0", which
            // leaves it disabled.
            textFaceTabEnabled =
                    "1".equals(FeatureConfigManager.InstanceHolder.INSTANCE.getString("textface_tab", "0"));
            textFaceTabState = 1;
        }
        return textFaceTabEnabled;
    }

    public static void saveKeys(final ArrayList<String> keys, final boolean isRes) {
        final String prefKey = isRes ? KEY_EMOTICON_RES_RECEIVED : KEY_EMOTICON_RECEIVED;
        // The lambda captures the list itself, so the JSON reflects the list as it stands when the
        // IO step runs; write errors are printed and lost.
        WorkMan.getInstance()
                .obtain(Void.class)
                .<String>next(WorkMode.IO(), inPut -> {
                    try {
                        Gson gson = new Gson();
                        String json = gson.toJson(keys);
                        FileUtils.writeString(ContextHolder.getInstance().getContext(), prefKey, json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                })
                .submit(WorkMode.UI(), null);
    }
}
