/*
 * Wipes the private_info preferences and records that they were cleared; a NullPointerException
 * during the wipe is reported as an error event instead.
 */
package network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import analytics.settings.DataConfig;
import analytics.settings.ErrorConfig;
import app.agent.AgentCore;
import app.agent.PayloadBuilder;
import app.agent2.DebugFlags;
import common.ErrorFormatter;
import net.upload.EventUploader;

import java.util.Map;

public class PrivateInfoCleaner {
    public static void clearPrivateInfo(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("private_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // Removals are queued on the editor and applied together, so iterating the snapshot
            // from getAll while editing is allowed.
            for (Map.Entry entry : sharedPreferences.getAll().entrySet()) {
                // The sp_cleared key is kept and set to true afterwards, so it survives every
                // wipe.
                if (!((String) entry.getKey()).equals("sp_cleared")) {
                    edit.remove((String) entry.getKey());
                }
            }
            edit.putBoolean("sp_cleared", true);
            edit.apply();
        } catch (NullPointerException e) {
            String stackTraceToString = AgentCore.stackTraceToString(e);
            String messageOf = ErrorFormatter.format(e);
            // The error is reported only when this check returns true and error reporting is
            // enabled.
            if (DataConfig.instance.checkDayRollover(context)) {
                if (TextUtils.isEmpty(messageOf)) {
                    // An empty message is replaced by "0" so the payload always has a message.
                    messageOf = "0";
                }
                if (ErrorConfig.instance.enabled) {
                    String buildErrorJson = PayloadBuilder.buildErrorJson(context, stackTraceToString, messageOf);
                    // The debug flag chooses the debug upload; otherwise the normal upload runs
                    // with the context.
                    if (DebugFlags.debug) {
                        EventUploader.sendDebugInBackground("error", buildErrorJson, null);
                    } else {
                        EventUploader.sendInBackground(context, "error", buildErrorJson);
                    }
                }
            }
        }
    }
}
