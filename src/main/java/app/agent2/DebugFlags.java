/*
 * Holds agent-wide static switches and builds request parameters for one report upload, with a
 * known report type under "type" and the device id under "duid".
 */
package app.agent2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;

import network.HttpUtils;

public class DebugFlags {
    public static boolean debug = false;

    /**
     * Set once when the class loads from debug's initial value, so a later change to debug has no
     * effect: 12 hours is 43,200,000 ms.
     */
    public static final long cacheInterval = debug ? 5 * 60 * 1000 : 12 * 60 * 60 * 1000; // 5 minutes OR 12 hours

    public static boolean sendEnabled = false;

    /** Set from the agent's config ("pre_install"). */
    public static boolean preInstall;

    static {
        new HashSet<>();
    }

    public static HttpUtils.RequestParams buildParams(String type, String duid) {
        HttpUtils.RequestParams params = new HttpUtils.RequestParams();
        HashMap param = params.params;

        String reportType;
        switch (type) {
            case "meta":
                reportType = "meta";
                break;
            case "ad":
                reportType = "ad";
                break;
            case "word":
                reportType = "word";
                break;
            case "operate":
                reportType = "operate";
                break;
            case "coredata":
                reportType = "coredata";
                break;
            case "error":
                reportType = "error";
                break;
            // Any other type, such as "app" or "keyboard", leaves "type" out of the parameters.
            default:
                reportType = null;
        }

        if (!TextUtils.isEmpty(reportType)) {
            param.put("type", reportType);
        }
        // duid is put even when it is null, which a HashMap accepts.
        param.put("duid", duid);
        return params;
    }
}
