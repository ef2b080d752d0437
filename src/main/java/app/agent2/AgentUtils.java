/*
 * Static helpers for a reporting agent. They read device and app facts, keep small values in the
 * "META_INFO" and "post_info" SharedPreferences files, and encode outgoing messages. initCipher
 * fills the shared static blowfishCipher and blowfishKey, and it must run before encodePacket is
 * asked for type 1, which returns null while the cipher is null. getInstallInfo stores the first
 * install version and time once, using the stored "KK_APP_VERSION" to tell a new user from an
 * existing one. All logging is gated by isDebugLoggable.
 */
package app.agent2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

import javax.crypto.KeyGenerator;

import network.BlowfishCipher;
import network.HexUtil;
import network.RsaEncryptor;

public class AgentUtils {

    /**
     * Set by initCipher; it is null before that runs or after it fails, and encodePacket type 1
     * then returns null.
     */
    public static BlowfishCipher blowfishCipher;
    /**
     * The generated key bytes as returned by RsaEncryptor.rsaEncrypt, or null when that call
     * throws or key setup fails.
     */
    public static byte[] blowfishKey;

    /**
     * Checks the permission for this app's own package; any exception from the package manager is
     * printed and reported as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Get SHA1 hash of android id
     */
    public static String getAndroidIdHash(Context context) {
        // No Android ID gives null; otherwise the SHA-1 digest is 20 bytes and becomes 40
        // characters, two per byte, high nibble first.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (null == androidId) {
            return null;
        }

        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            // getBytes() with no argument uses the platform default charset.
            sha1.update(androidId.getBytes());
            byte[] result = sha1.digest();

            int len = result.length;
            StringBuilder hexString = new StringBuilder(len * 2);
            for (int i = 0; i < len; i++) {
                // The mask removes sign extension: byte 0xAB is -85, shifting right by 4 gives -6,
                // and -6 & 0x0f is 10.
                hexString.append(HexUtil.hexNumberString[(result[i] >> 4) & 0x0f]);
                hexString.append(HexUtil.hexNumberString[result[i] & 0x0f]);
            }
            return hexString.toString();

        } catch (Exception e) {
            // Any digest failure escapes as an unchecked exception, not as a null result.
            throw new RuntimeException(e);
        }
    }

    /**
     * Get or set form shared preference
     */
    public static String[] getInstallInfo(Context context, String currentAppVersion) {
        // Returns {first install version, first install time as a millis string}.
        String installAppVersion = null;
        String installTS = null;
        String lastAppVersion = "";

        SharedPreferences metaSp = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        installAppVersion = metaSp.getString("first_install_appversion", null);
        installTS = metaSp.getString("first_install_ts", null);

        // With either stored value missing, an empty "KK_APP_VERSION" marks a new user, who gets
        // the current version and the current time; otherwise the user counts as existing, and the
        // returned entries may be null.
        if (null == installAppVersion || null == installTS) {
            lastAppVersion = getAppVersionPref(context);
            if (lastAppVersion.equals("")) {
                installTS = String.valueOf(System.currentTimeMillis());
                installAppVersion = currentAppVersion;
                // A null currentAppVersion is not saved, so a later call takes this branch again
                // with a new timestamp.
                if (null != installAppVersion) {
                    SharedPreferences metaSpInner = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = metaSpInner.edit();
                    editor.putString("first_install_appversion", installAppVersion);
                    editor.putString("first_install_ts", installTS);
                    editor.apply();
                }
                if (isDebugLoggable()) {
                    logEvent("FirstInstall New User", "First Version:" + installAppVersion + "," + "Install ts:" + installTS + "," + "LasAppVersion:" + AgentUtils.getAppVersionPref(context));
                }
            } else {
                if (isDebugLoggable()) {
                    logEvent("FirstInstall Old User", "First Version:" + installAppVersion + "," + "Install ts:" + installTS + "," + "LasAppVersion:" + AgentUtils.getAppVersionPref(context));
                }
            }
        } else {
            if (isDebugLoggable()) {
                logEvent("FirstInstall Old User", "First Version:" + installAppVersion + "," + "Install ts:" + installTS + "," + "LasAppVersion:" + AgentUtils.getAppVersionPref(context));
            }
        }

        return new String[]{installAppVersion, installTS};
    }

    /**
     * A missing key gives 0, and a value of another type, which makes getInt throw
     * ClassCastException, also gives 0.
     */
    public static int getIntPref(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        int i = 0;
        try {
            i = sharedPreferences.getInt(key, 0);
        } catch (Exception e) {

        }
        return i;
    }

    public static String getLocaleString() {
        // Language and country joined by an underscore, for example "en_US"; either part can be
        // empty.
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    /**
     * Gives the empty string when nothing is stored, which getInstallInfo reads as a first
     * install.
     */
    public static String getAppVersionPref(Context context) {
        SharedPreferences metaSpInner = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        String appVersionName = metaSpInner.getString("KK_APP_VERSION", "");
        return appVersionName;
    }

    /**
     * Maps a report type to a key in "post_info" using the same table as setLastPostTime, so the
     * two must change together; an unknown type reads the empty-named key, and a missing or
     * non-long value gives 0.
     */
    public static long getLastPostTime(Context context, String type) {
        long lastPostTime = 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences("post_info", Context.MODE_PRIVATE);
        String name = "";

        switch (type) {
            case "meta":
                name = "post_meta_time";
                break;
            case "app":
                name = "post_meta_time_app";
                break;
            case "ad":
                name = "post_ad_time";
                break;
            case "word":
                name = "post_word_time";
                break;
            case "operate":
                name = "post_operate_time";
                break;
            case "coredata":
                name = "post_core_data_time";
                break;
            case "keyboard":
                name = "post_meta_time_keyboard";
                break;
            case "last_failed_filed":
                name = "post_last_failed_file";
                break;
        }

        try {
            lastPostTime = sharedPreferences.getLong(name, 0);
        } catch (Exception e) {

        }

        return lastPostTime;
    }

    /**
     * Gives the SIM's ISO country in lower case, or "" when the SIM reports none; a null context
     * or a thrown exception falls back to the default locale's country, which is not lower-cased,
     * for example "US".
     */
    public static String getSimCountry(Context context) {
        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return tm.getSimCountryIso() == null ? "" : tm.getSimCountryIso().toLowerCase();
            } catch (Exception e) {
            }

        }
        return Locale.getDefault().getCountry();
    }

    /**
     * Returns a ConnectivityManager type such as TYPE_WIFI, or Integer.MIN_VALUE when
     * disconnected, when ACCESS_NETWORK_STATE is not granted, or on error.
     */
    public static int getNetworkType(Context context) {
        try {
            if (hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
                ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                // A null info means there is no active network.
                if (info != null && info.isConnected()) {
                    return info.getType();
                }
                return Integer.MIN_VALUE;
            } else {
                if (isDebugLoggable()) {
                    logMessage("lost permission", "lost--->android.permission.ACCESS_NETWORK_STATE");
                }
                return Integer.MIN_VALUE;
            }
        } catch (Exception e) {
            if (isDebugLoggable()) {
                logMessage("getNetworkType", e.getMessage());
            }
            return Integer.MIN_VALUE;
        }


    }

    /**
     * Formats the default display's metrics as width x height in pixels, for example "1080x2340";
     * any exception gives "".
     */
    public static String getScreenResolution(Context context) {
        try {
            // get screen width and height
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);

            return dm.widthPixels + "x" + dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Returns {versionName, versionCode}; both stay "" if the context is null or the lookup
     * throws, and versionName stays "" when the package has none.
     */
    public static String[] getPackageVersion(Context context) {
        String appVersionName = "";
        String appVersionCode = "";

        try {
            if (null != context) {
                String packageName = context.getPackageName();
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

                if (null != packageInfo.versionName) {
                    appVersionName = packageInfo.versionName;
                }

                appVersionCode = String.valueOf(packageInfo.versionCode);
            }
        } catch (Exception e) {
            if (isDebugLoggable()) {
                logMessage("Agent", "Exception" + e.getMessage());
            }
        }

        String[] version = new String[]{appVersionName, appVersionCode};
        return version;
    }

    /**
     * Makes the shared cipher with a fresh random Blowfish key, then stores the key bytes as
     * returned by rsaEncrypt; any Throwable thrown out of the steps here clears both statics.
     */
    public static void initCipher() {
        try {
            blowfishCipher = new BlowfishCipher();
            blowfishCipher.keySize = 128;
            BlowfishCipher cipher = blowfishCipher;
            try {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("Blowfish");
                // A key size of 128 bits gives a 16-byte key from getEncoded.
                keyGenerator.init(cipher.keySize, new SecureRandom());
                cipher.sk = keyGenerator.generateKey();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            blowfishCipher.sk.getEncoded();
            byte[] encodedKey = blowfishCipher.sk.getEncoded();
            byte[] encryptedKey;
            try {
                // If this call throws, the cipher stays usable but blowfishKey is null.
                encryptedKey = RsaEncryptor.rsaEncrypt(encodedKey);
            } catch (Exception e) {
                e.printStackTrace();
                encryptedKey = null;
            }
            blowfishKey = encryptedKey;
        } catch (Throwable e) {
            blowfishCipher = null;
            blowfishKey = null;
        }
    }

    /**
     * Writes at VERBOSE under the "AgentService" tag, with the title and message separated by
     * tabs; it is identical to logEvent.
     */
    public static void logMessage(String title, String message) {
        if (isDebugLoggable()) {
            Log.v("AgentService", "=====kk-agent======>\t" + title + "\t" + message);
        }
    }

    public static void logEvent(String title, String message) {
        if (isDebugLoggable()) {
            Log.v("AgentService", "=====kk-agent======>\t" + title + "\t" + message);
        }
    }

    /**
     * Each encoding appends "\n" to msg and uses UTF-8. Type 2 XORs the bytes, type 1 encrypts
     * them behind a length prefix, and any other type sends plain bytes. A failed encoding gives
     * null.
     */
    public static byte[] encodePacket(int encType, String msg) {
        try {
            if (encType == 2) {// PlainTextEncoding
                byte[] msgBytes = msg.getBytes("UTF8");
                byte[] padding = "\n".getBytes("UTF8");
                byte[] plainBytes = new byte[msgBytes.length + padding.length];
                System.arraycopy(msgBytes, 0, plainBytes, 0, msgBytes.length);
                System.arraycopy(padding, 0, plainBytes, msgBytes.length, padding.length);
                int len = plainBytes.length;
                // The key depends only on the packet length, which the XOR leaves unchanged, so a
                // reader can repeat it to decode: "hi" plus newline is 3 bytes, the key is 3, and
                // 'h' 0x68 becomes 0x6B.
                char key = (char) (len % 128);
                for (int i = 0; i < plainBytes.length; i++) {
                    plainBytes[i] = (byte) (plainBytes[i] ^ key);
                }
                return plainBytes;

            } else if (encType == 1) {// BlowfishEncoding
                if (blowfishCipher == null) {
                    return null;
                }
                msg += "\n";
                byte[] encryptedBytes = blowfishCipher.encrypt(msg.getBytes("UTF8"));
                // The cast wraps lengths from 32768 to 65535 to a negative short, and those give
                // null.
                short len = (short) encryptedBytes.length;
                if (len < 0) return null;
                // ByteBuffer writes big-endian by default, so the packet is a 2-byte length
                // followed by the ciphertext.
                ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[len + 2]);
                byteBuffer.putShort((short) len);
                byteBuffer.put(encryptedBytes);
                return byteBuffer.array();

            } else {
                return (msg + "\n").getBytes("UTF8");
            }
        } catch (UnsupportedEncodingException e) {
            if (isDebugLoggable()) {
                e.printStackTrace();
            }
            return null;
        }
    }


    public static void setBooleanPref(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * The value comes before the key here, the reverse of the usual order.
     */
    public static void setIntPref(Context context, int value, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Uses the same type-to-key table as getLastPostTime; an unknown type writes under the empty
     * key name, and apply saves the value asynchronously.
     */
    public static void setLastPostTime(Context context, String type, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("post_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String name = "";

        switch (type) {
            case "meta":
                name = "post_meta_time";
                break;
            case "app":
                name = "post_meta_time_app";
                break;
            case "ad":
                name = "post_ad_time";
                break;
            case "word":
                name = "post_word_time";
                break;
            case "operate":
                name = "post_operate_time";
                break;
            case "coredata":
                name = "post_core_data_time";
                break;
            case "keyboard":
                name = "post_meta_time_keyboard";
                break;
            case "last_failed_filed":
                name = "post_last_failed_file";
                break;
        }

        editor.putLong(name, value);
        editor.apply();
    }

    /**
     * The platform's default level for a tag is INFO, so this stays false unless the
     * "AgentService" level is raised to VERBOSE.
     */
    public static boolean isDebugLoggable() {
        return Log.isLoggable("AgentService", Log.VERBOSE);
    }
}
