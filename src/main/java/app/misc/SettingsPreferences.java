/*
 * Reads and writes Boolean and String settings through a lookup chain that migrates values out of
 * a legacy file on first use. Only setString and setBoolean fill the in-memory cache, and both
 * write through to NEW_SHARED_PREFERENCES. Getters that find a value in the legacy map call these
 * setters, so later reads stop at the cache or the new preferences. The legacy file is parsed into
 * settingsCache under fileLock, while lock guards only the cache map, and neither lock is held
 * during preference access.
 */
package app.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bralerix.utils.app.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Map;

/**
 * Boolean and String settings.
 * A value is looked up in the in-memory cache, then in "NEW_SHARED_PREFERENCES",
 * then in the legacy "settings/main_setting" file (a value found there is copied
 * into "NEW_SHARED_PREFERENCES"), and finally in
 * "PreferenceManager.getDefaultSharedPreferences(context)".
 */
public class SettingsPreferences {

    /**
     * Guards only the cache map; it is held briefly and never across preference or file access.
     */
    public static final Object lock = new Object();
    /**
     * Serializes the read of the legacy file into settingsCache.
     */
    public static final Object fileLock = new Object();
    /**
     * Holds values written through setString and setBoolean in this process, including null
     * strings; getters add to it only through those setters.
     */
    public static final HashMap<String, Object> cache = new HashMap<>();
    /**
     * Stays null until the legacy file yields a non-empty string; a missing, empty or unreadable
     * file leaves it null, so each later lookup that reaches this step tries the read again.
     */
    public static Map<String, Object> settingsCache = null;

    public static void loadSettingsCache(Context context) {
        // Checked once without the lock and again inside it, so a thread that waited while another
        // thread loaded the map does not read the file a second time.
        if (settingsCache == null) {
            synchronized (fileLock) {
                if (settingsCache == null) {
                    File[] externalFilesDirs;
                    try {
                        externalFilesDirs = ContextCompat.getExternalFilesDirs(context, null);
                    } catch (Throwable e) {
                        ErrorReporter.logException(e);
                        externalFilesDirs = null;
                    }
                    File baseDir;
                    // Uses the first external files dir if it exists as a directory after
                    // ensureDir, otherwise the internal files dir; the array can hold null
                    // entries, hence the null check.
                    if (externalFilesDirs != null && externalFilesDirs.length > 0) {
                        baseDir = externalFilesDirs[0];
                        FileUtils.ensureDir(baseDir);
                        if (baseDir == null || !baseDir.exists() || !baseDir.isDirectory()) {
                            baseDir = context.getFilesDir();
                            FileUtils.ensureDir(baseDir);
                        }
                    } else {
                        baseDir = context.getFilesDir();
                        FileUtils.ensureDir(baseDir);
                    }
                    File cacheDir = new File(baseDir, "settings");
                    FileUtils.ensureDir(cacheDir);
                    var filename = "main_setting";
                    // The file read is <baseDir>/settings/main_setting.
                    var file = new File(cacheDir.getAbsolutePath(), filename);
                    if (file.exists() && file.isFile()) {
                        Object storedObject = null;
                        FileInputStream fileStream = null;
                        ObjectInputStream objectStream = null;
                        try {
                            fileStream = new FileInputStream(file);
                            // Only a plain String is accepted; any class descriptor is rejected.
                            objectStream = new ObjectInputStream(fileStream) {
                                @Override
                                protected Class<?> resolveClass(ObjectStreamClass desc)
                                        throws IOException, ClassNotFoundException {
                                    throw new InvalidClassException(desc.getName(), "unexpected class");
                                }

                                @Override
                                protected Class<?> resolveProxyClass(String[] interfaces)
                                        throws IOException, ClassNotFoundException {
                                    throw new InvalidClassException("proxy", "unexpected class");
                                }
                            };
                            // Any object other than a top-level String makes readObject throw,
                            // which the catch below turns into a null storedObject.
                            storedObject = objectStream.readObject();
                        } catch (Exception e) {
                            // An unreadable file leaves no stored settings
                        } finally {
                            FileUtils.closeQuietly(objectStream);
                            FileUtils.closeQuietly(fileStream);
                        }
                        // A null storedObject casts to null, which TextUtils.isEmpty treats as
                        // empty.
                        String contents = (String) storedObject;
                        if (TextUtils.isEmpty(contents)) {
                            return;
                        }
                        // Parsed into a local map that starts empty, so a parse failure leaves an
                        // empty map and the file is not read again.
                        Map<String, Object> parsed = new HashMap<>();
                        try {
                            // The contents are parsed as a JSON object into a map; the getters
                            // later use only the values that are String or Boolean.
                            parsed = LoganSquare.parseMap(contents, Object.class);
                            // This key is dropped, so it is never taken from the legacy file.
                            parsed.remove("pref_keyboard_font_with_custom_theme");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        settingsCache = parsed;
                    }
                }
            }
        }
    }

    /**
     * Returns the first String found along the chain; a cached non-String value, such as a null
     * left by setString(key, null), is ignored and the lookup continues.
     */
    public static String getString(Context context, String key, String defVal) {
        synchronized (lock) {
            if (cache.containsKey(key)) {
                Object o = cache.get(key);
                if (o instanceof String) {
                    return (String) o;
                }
            }
        }
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences(
                    "NEW_SHARED_PREFERENCES", Context.MODE_PRIVATE);
            if ((sharedPref != null) && sharedPref.contains(key)) {
                // This line is reached only when the key exists in this store, so defVal is not
                // returned from here.
                return sharedPref.getString(key, defVal);
            }
            if (settingsCache == null) {
                loadSettingsCache(context);
            }
            if ((settingsCache != null) && settingsCache.containsKey(key)) {
                Object o = settingsCache.get(key);
                if (o instanceof String) {
                    String stringValue = (String) o;
                    // Migration step: the legacy value is written to the cache and to
                    // NEW_SHARED_PREFERENCES, so the next call stops earlier.
                    setString(context, key, stringValue);
                    return stringValue;
                }
            }
            // Last fallback, which returns defVal when the key is absent here too.
            sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            if (sharedPref != null) {
                return sharedPref.getString(key, defVal);
            }
            return defVal;
        }
        // A cache hit is still returned with a null context; only a miss reaches this log and
        // defVal.
        ErrorReporter.logException(new Exception("context is nul in SharedPreferencesUtils.getString!"));
        return defVal;
    }

    /**
     * Follows the same chain as getString with false as the default; a legacy Boolean is migrated
     * through setBoolean.
     */
    public static boolean getBoolean(Context context, String key) {
        synchronized (lock) {
            if (cache.containsKey(key)) {
                Object o = cache.get(key);
                if (o instanceof Boolean) {
                    return (boolean) o;
                }
            }
        }
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences(
                    "NEW_SHARED_PREFERENCES", Context.MODE_PRIVATE);
            if ((sharedPref != null) && sharedPref.contains(key)) {
                return sharedPref.getBoolean(key, false);
            }
            if (settingsCache == null) {
                loadSettingsCache(context);
            }
            if ((settingsCache != null) && settingsCache.containsKey(key)) {
                Object o = settingsCache.get(key);
                if (o instanceof Boolean) {
                    Boolean booleanValue = (Boolean) o;
                    setBoolean(context, key, booleanValue);
                    return booleanValue;
                }
            }
            sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            if (sharedPref != null) {
                return sharedPref.getBoolean(key, false);
            } else {
                return false;
            }
        }
        ErrorReporter.logException(new Exception("context is nul in SharedPreferencesUtils.getBoolean!"));
        return false;
    }

    /**
     * Skips the write when the cache already holds an equal value or both values are null;
     * otherwise it updates the cache and then NEW_SHARED_PREFERENCES.
     */
    public static void setString(Context context, String key, String value) {
        synchronized (lock) {
            if (cache.containsKey(key)) {
                Object o = cache.get(key);
                if ((o instanceof String && ((String) o).equals(value))
                        || (o == null && value == null)) {
                    return;
                }
            }
        }
        if (context != null) {
            SharedPreferences preferences =
                    context.getSharedPreferences("NEW_SHARED_PREFERENCES", Context.MODE_PRIVATE);
            if (preferences != null) {
                // The cache is updated only when the preferences object exists, so each cached
                // value has a matching write queued.
                synchronized (lock) {
                    cache.put(key, value);
                }
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(key, value);
                // apply writes to disk in the background; reads through this SharedPreferences
                // instance see the new value at once.
                editor.apply();
            }
        } else {
            ErrorReporter.logException(new Exception("context is nul in SharedPreferencesUtils.setString!"));
        }
    }

    /**
     * Works like setString for booleans: an equal cached Boolean skips the write.
     */
    public static void setBoolean(Context context, String key, boolean value) {
        synchronized (lock) {
            if (cache.containsKey(key)) {
                Object o = cache.get(key);
                if (o instanceof Boolean && (boolean) o == value) {
                    return;
                }
            }
        }
        if (context != null) {
            SharedPreferences preferences =
                    context.getSharedPreferences("NEW_SHARED_PREFERENCES", Context.MODE_PRIVATE);
            if (preferences != null) {
                synchronized (lock) {
                    cache.put(key, value);
                }
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(key, value);
                editor.apply();
            }
        } else {
            // With a null context, nothing is cached or stored.
            ErrorReporter.logException(new Exception("context is nul in SharedPreferencesUtils.setBoolean!"));
        }
    }
}
