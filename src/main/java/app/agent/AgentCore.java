/*
 * Keeps process-wide static state for an analytics agent and the helpers that decide when and how
 * records of each type (meta, ad, operate, word, error, coredata) are sent. Per-type record counts
 * and session ids live in paired static fields. cacheData advances a count and rolls the session
 * over at a line or size limit, while getSessionId creates a session id or ages it out.
 * isNetworkActive gates sending on network state and a per-type config value, and buildPacket
 * encodes a payload and records its encoding in SendParams, which writeHeader then emits. init
 * sets appContext, which getAppName, getAppVersionCode and getDeviceId read, so it has to run
 * first.
 */
package app.agent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.UUID;

import analytics.settings.AdConfig2;
import analytics.settings.CoreConfig;
import analytics.settings.ErrorConfig;
import analytics.settings.EventSamplingConfig;
import analytics.settings.MetaInfoConfig;
import analytics.settings.WordConfig;

import app.misc.DeviceIdHolder;
import app.misc.SettingsPreferences;

import app.agent2.AgentUtils;
import app.agent2.SendParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentCore {
    /**
     * Each xxxCount holds the records counted in the current session of that type and pairs with
     * the xxxSession of the same prefix; setCount writes the counts, and cacheData and
     * getSessionId write the sessions.
     */
    public static int adCount;
    public static String adSession;
    public static String appId;
    public static String appName;
    public static String appVersionCode;
    public static Context appContext;
    public static int coreDataCount;
    public static String coreDataSession;
    public static String deviceId;
    public static int errorCount;
    public static String errorSession;
    /**
     * Volatile so a thread reading it outside init sees the value written inside the lock; init
     * sets it only after the cipher and the meta cache have loaded.
     */
    public static volatile boolean initialized;
    public static boolean loggingEnabled;
    public static int metaCount;
    public static String metaSession;
    /**
     * When true, buildErrorJson adds the device model to error records.
     */
    public static boolean includeModel;
    public static int operateCount;
    public static String operateSession;
    public static long startTime;
    public static int wordCount;
    public static String wordSession;
    public static String userId;
    public static String clientName;
    public static String channel = "GOOGLE_PLAY";
    public static String region;

    // The type's "net" setting chooses between any network (0) and Wi-Fi only (other values).
    public static boolean isNetworkActive(Context context, String type) {
        // i holds the type's net setting; it stays 0, meaning any network, for operate_realtime,
        // for unknown types and when a config's env is null.
        int i = 0;
        boolean networkAvailable;
        try {
            // First result: any available active network counts when the INTERNET permission is
            // held; a missing permission or any exception gives false.
            if (AgentUtils.hasPermission(context, "android.permission.INTERNET")) {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                        .getActiveNetworkInfo();
                networkAvailable = activeNetworkInfo != null && activeNetworkInfo.isAvailable();
            } else {
                if (Log.isLoggable("AgentService", 2)) {
                    Log.e("AgentService", "The permission 'android.permission.INTERNET' is not granted");
                }
                networkAvailable = false;
            }
        } catch (Exception e) {
            Log.e("AgentService", "Error occurred in isNetworkAvailable()!", e);
            networkAvailable = false;
        }
        // Second result, read through the application context: true only for a connected network
        // of type 1, which is ConnectivityManager.TYPE_WIFI, and only with ACCESS_NETWORK_STATE
        // held. Both results are computed before the type is looked at.
        Context applicationContext = context.getApplicationContext();
        boolean isNetworkWifiAvailable;
        try {
            if (AgentUtils.hasPermission(applicationContext, "android.permission.ACCESS_NETWORK_STATE")) {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) applicationContext.getSystemService("connectivity"))
                        .getActiveNetworkInfo();
                isNetworkWifiAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnected()
                        && activeNetworkInfo.getType() == 1;
            } else {
                if (Log.isLoggable("AgentService", 2)) {
                    Log.e("AgentService", "The permission `android.permission.ACCESS_NETWORK_STATE` is not granted");
                }
                isNetworkWifiAvailable = false;
            }
        } catch (Exception e) {
            if (Log.isLoggable("AgentService", 2)) {
                Log.e("AgentService", "Error occurred in isWiFiActive()", e);
            }
            isNetworkWifiAvailable = false;
        }
        JSONObject cfgJSON;
        // type must be non-null, since each branch calls equals on it.
        if (type.equals("ad")) {
            try {
                cfgJSON = AdConfig2.instance.env;
                if (cfgJSON != null) {
                    // getInt throws JSONException when net is missing or not a number; for ad,
                    // error, meta and coredata i then stays 0, so those types fall back to any
                    // network.
                    i = cfgJSON.getInt("net");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type.equals("error")) {
            try {
                cfgJSON = ErrorConfig.instance.env;
                if (cfgJSON != null) {
                    i = cfgJSON.getInt("net");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type.equals("meta")) {
            try {
                cfgJSON = MetaInfoConfig.instance.env;
                if (cfgJSON != null) {
                    i = cfgJSON.getInt("net");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type.equals("operate")) {
            try {
                cfgJSON = EventSamplingConfig.instance.env;
                if (cfgJSON != null) {
                    i = cfgJSON.getInt("net");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unlike ad, error and meta, a missing or bad net for operate (and for word below)
                // forces Wi-Fi only: an env without net gives i = 1, so the Wi-Fi result is
                // returned.
                i = 1;
            }
        } else if (!type.equals("operate_realtime")) {
            if (type.equals("word")) {
                try {
                    cfgJSON = WordConfig.instance.env;
                    if (cfgJSON != null) {
                        i = cfgJSON.getInt("net");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    i = 1;
                }
            } else if (type.equals("coredata")) {
                try {
                    cfgJSON = CoreConfig.instance.env;
                    if (cfgJSON != null) {
                        i = cfgJSON.getInt("net");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Example: a word config with net 1 on a mobile connection returns false; with net 0 it
        // returns true when that connection is available.
        return i != 0 ? isNetworkWifiAvailable : networkAvailable;
    }

    // Counts a cached record; starts a new session once the line limit or the size limit is exceeded.
    public static void cacheData(long dataLen, String eventType) {
        // An unknown type starts at -1 so the increment makes it 0; setCount ignores unknown
        // types, so nothing is stored for them.
        int dNum;
        if (eventType.equals("operate")) {
            dNum = operateCount;
        } else if (eventType.equals("meta")) {
            dNum = metaCount;
        } else if (eventType.equals("ad")) {
            dNum = adCount;
        } else if (eventType.equals("error")) {
            dNum = errorCount;
        } else if (eventType.equals("word")) {
            dNum = wordCount;
        } else if (eventType.equals("coredata")) {
            dNum = coreDataCount;
        } else {
            dNum = -1;
        }
        dNum++;
        int maxLines;
        // Only word and operate read their line limit from config; every other type uses 1000.
        if (eventType.equals("word")) {
            maxLines = WordConfig.instance.lines;
        } else if (eventType.equals("operate")) {
            maxLines = EventSamplingConfig.instance.lines;
        } else {
            maxLines = 1000;
        }
        // 51200 bytes is 50 KiB. Example: with a limit of 1000 and operateCount at 999, this call
        // stores 1000; the next makes 1001, fails the test and rolls over. A single record over
        // 51200 bytes rolls over whatever the count.
        if (dNum <= maxLines && dataLen <= 51200) {
            setCount(dNum, eventType);
            return;
        }
        // The new id replaces the type's session; getSessionId then hands it out until it ages
        // past two days.
        String sessionId = AgentUtils.getTimestamp();
        if (eventType.equals("operate")) {
            operateSession = sessionId;
        } else if (eventType.equals("meta")) {
            metaSession = sessionId;
        } else if (eventType.equals("ad")) {
            adSession = sessionId;
        } else if (eventType.equals("error")) {
            errorSession = sessionId;
        } else if (eventType.equals("word")) {
            wordSession = sessionId;
        } else if (eventType.equals("coredata")) {
            coreDataSession = sessionId;
        }
        // The count restarts at 0 rather than 1, so the record that caused the rollover is not
        // counted in the new session.
        setCount(0, eventType);
    }

    /**
     * Returns the same text printStackTrace prints, causes included; th must be non-null.
     */
    public static String stackTraceToString(Throwable th) {
        StringWriter stringWriter = new StringWriter();
        th.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    /**
     * Lazily cached from getPackageVersion index 0. appContext must already be set by init.
     */
    public static String getAppName() {
        // isEmpty treats both null and an empty string as unset, so an empty name is looked up
        // again on every call.
        if (TextUtils.isEmpty(appName)) {
            appName = AgentUtils.getPackageVersion(appContext)[0];
        }
        return appName;
    }

    /**
     * Lazily cached from getPackageVersion index 1.
     */
    public static String getAppVersionCode() {
        if (TextUtils.isEmpty(appVersionCode)) {
            appVersionCode = AgentUtils.getPackageVersion(appContext)[1];
        }
        return appVersionCode;
    }

    // A session id older than two days is replaced by the current time.
    public static String refreshSessionId(String sessionId) {
        // sessionId must be a decimal number of milliseconds; any other text throws
        // NumberFormatException, which getSessionId does not catch.
        long sessionTime = Long.parseLong(sessionId);
        // 172800000 ms is 48 hours. The new value is only returned; getSessionId stores it back
        // into the type's field.
        if (System.currentTimeMillis() - sessionTime > 172800000) {
            return "" + System.currentTimeMillis();
        }
        return sessionId;
    }

    /**
     * Returns the session id for sessionKey, creating it from AgentUtils.getTimestamp when absent
     * and otherwise passing it through refreshSessionId; either way the result is written back to
     * the type's field. An unknown key returns null and changes nothing, and a null key throws
     * NullPointerException at the switch.
     */
    public static String getSessionId(String sessionKey) {
        String result = null;

        switch (sessionKey) {
            case "operate":
                if (operateSession == null) {
                    result = AgentCore.operateSession = AgentUtils.getTimestamp();
                } else {
                    result = AgentCore.operateSession = refreshSessionId(operateSession);
                }
                break;

            case "meta":
                if (metaSession == null) {
                    result = AgentCore.metaSession = AgentUtils.getTimestamp();
                } else {
                    result = AgentCore.metaSession = refreshSessionId(metaSession);
                }
                break;

            case "ad":
                if (adSession == null) {
                    result = AgentCore.adSession = AgentUtils.getTimestamp();
                } else {
                    result = AgentCore.adSession = refreshSessionId(adSession);
                }
                break;

            case "error":
                if (errorSession == null) {
                    result = AgentCore.errorSession = AgentUtils.getTimestamp();
                } else {
                    result = AgentCore.errorSession = refreshSessionId(errorSession);
                }
                break;
            case "word":
                if (wordSession == null) {
                    result = AgentCore.wordSession = AgentUtils.getTimestamp();
                } else {
                    result = AgentCore.wordSession = refreshSessionId(wordSession);
                }
                break;
            case "coredata":
                if (coreDataSession == null) {
                     result =  coreDataSession = AgentUtils.getTimestamp();

                } else {
                    result = coreDataSession = refreshSessionId(coreDataSession);
                }

                break;
        }
        return result;
    }

    /**
     * Looks the id up in order in this class's cache, in DeviceIdHolder, then in the
     * pref_device_id preference; if all are empty it makes a random UUID with its dashes removed
     * (32 hex characters) and saves it under that preference. The DeviceIdHolder check and write
     * happen under its class lock, so concurrent first calls end with one id. appContext must
     * already be set by init.
     */
    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            Context context = appContext;
            String id;
            synchronized (DeviceIdHolder.class) {
                if (TextUtils.isEmpty(DeviceIdHolder.deviceId)) {
                    DeviceIdHolder.deviceId = SettingsPreferences.getString(context, "pref_device_id", null);
                }
                if (TextUtils.isEmpty(DeviceIdHolder.deviceId)) {
                    DeviceIdHolder.deviceId = UUID.randomUUID().toString().replace("-", "");
                    SettingsPreferences.setString(context, "pref_device_id", DeviceIdHolder.deviceId);
                }
                id = DeviceIdHolder.deviceId;
            }
            deviceId = id;
        }
        return deviceId;
    }

    /**
     * Takes index 1 of getInstallInfo for this app's name, so it also needs appContext through
     * getAppName.
     */
    public static String getUserKey(Context context) {
        return AgentUtils.getInstallInfo(context, getAppName())[1];
    }

    public static synchronized void init(Context context) {
        synchronized (AgentCore.class) {
            // Only the first call does any work; later calls return at once.
            if (initialized) {
                return;
            }
            // An appContext set earlier, including one assigned directly to the field, is kept.
            if (appContext == null) {
                appContext = context;
            }
            AgentUtils.initCipher();
            MetaDataCache.loadCache(context);
            // Set last, so if initCipher or loadCache throws, initialized stays false and a later
            // call runs the setup again.
            initialized = true;
        }
    }

    /**
     * Writes two bytes: 1 or 0 for flag, then encodeType cast to a byte, which buildPacket sets on
     * the same SendParams. Returns false on a write error, printing the trace only when debug
     * logging is on.
     */
    public static boolean writeHeader(ByteArrayOutputStream byteArrayOutputStream, SendParams sendParams) {
        try {
            byteArrayOutputStream.write(new byte[]{(byte) (sendParams.flag ? 1 : 0), (byte) sendParams.encodeType});
            return true;
        } catch (Exception e) {
            if (AgentUtils.isDebugLoggable()) {
                e.printStackTrace();
                AgentUtils.logEvent("preSendWrap", "io error");
                return false;
            }
            return false;
        }
    }

    // Each part is written as a short length followed by its bytes.
    public static boolean writePayloadHeader(ByteArrayOutputStream byteArrayOutputStream, String tp) {
        try {
            // Fields go out in a fixed order: the constant string, appId (empty when null), an
            // empty reserved field, the device id and, for meta and word only, the cipher key
            // bytes.
            byte[] utf8Bytes = "7.3.0.0".getBytes("UTF8");
            byte[] appKeyData = (AgentCore.appId != null ? AgentCore.appId : "").getBytes("UTF8");
            byte[] reservedBytes = "".getBytes("UTF8");
            String deviceIdValue = getDeviceId();
            byte[] deviceIdBytes = (deviceIdValue != null ? deviceIdValue : "").getBytes("UTF8");
            // Four 2-byte length prefixes plus the field bytes. Example: appId abc and a
            // 32-character device id give 8 + 7 + 3 + 0 + 32 = 50 bytes; for meta or word, a key
            // of n bytes adds 2 + n.
            int totalLength = 2 + 2 + 2 + 2 + utf8Bytes.length + appKeyData.length + reservedBytes.length + deviceIdBytes.length;
            boolean needsCostMap = tp.equals("meta") || tp.equals("word");
            byte[] costMapBytes = null;
            if (needsCostMap) {
                costMapBytes = AgentUtils.blowfishKey;
                totalLength += 2 + costMapBytes.length;
            }
            // The buffer is sized exactly, so the puts below fill it and array() holds no spare
            // bytes.
            ByteBuffer buffer = ByteBuffer.wrap(new byte[totalLength]);
            // ByteBuffer writes shorts big-endian by default, so each prefix is two bytes, high
            // byte first.
            buffer.putShort((short) utf8Bytes.length);
            buffer.put(utf8Bytes);
            buffer.putShort((short) appKeyData.length);
            buffer.put(appKeyData);
            buffer.putShort((short) reservedBytes.length);
            buffer.put(reservedBytes);
            buffer.putShort((short) deviceIdBytes.length);
            buffer.put(deviceIdBytes);

            if (needsCostMap) {
                buffer.putShort((short) costMapBytes.length);
                buffer.put(costMapBytes);
            }

            byteArrayOutputStream.write(buffer.array());
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            AgentUtils.logEvent("preSaveWrap", "error");
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            AgentUtils.logEvent("preSaveWrap", "io error");
            return false;
        }
    }

    /**
     * Unknown keys are ignored.
     */
    public static void setCount(int count, String key) {
        if (key.equals("operate")) {
            operateCount = count;
        } else if (key.equals("meta")) {
            metaCount = count;
        } else if (key.equals("ad")) {
            adCount = count;
        } else if (key.equals("error")) {
            errorCount = count;
        } else if (key.equals("word")) {
            wordCount = count;
        } else if (key.equals("coredata")) {
            coreDataCount = count;
        }
    }

    /**
     * Picks the encoding by type: ad uses 2, meta and word 1, every other type 0.
     */
    public static byte[] buildPacket(String type, String data, SendParams params) {
        int encodeType;
        switch (type) {
            case "ad":
                encodeType = 2;
                break;
            case "meta":
            case "word":
                encodeType = 1;
                break;
            default:
                encodeType = 0;
                break;
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = AgentUtils.encodePacket(encodeType, data);
            // On a null encoding the method returns before touching params, so params.encodeType
            // keeps its previous value.
            if (buffer == null) {
                return null;
            }
            // writeHeader writes params.encodeType, so the header matches this packet only if
            // buildPacket runs on the same SendParams first.
            params.encodeType = encodeType;
            byteArrayOutputStream.write(buffer);
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            if (AgentUtils.isDebugLoggable()) {
                AgentUtils.logEvent("IO", "wrap write to byte error");
            }
            return null;
        }
    }
}
