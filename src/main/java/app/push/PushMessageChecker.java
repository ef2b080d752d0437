/*
 * Decides whether an incoming push message is accepted and whether a stored message may run now.
 * validateMessage runs ordered checks and returns a (passed, reason) pair at the first failure; a
 * type 4 message instead deletes stored records with the same pubId. canExecute joins a
 * time-window check, which may delete the record, with a network precondition stored with the
 * record.
 */
package app.push;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Pair;

import app.util3.Logger2;
import com.smartcross.app.model.PushMsgBody;
import com.smartcross.app.model.PushMsgData;
import com.orm.SugarRecord;
import timeutil.TimeParser;

import java.util.List;

public class PushMessageChecker {

    /**
     * Returns true with an empty reason only when every check passes; each failure returns false
     * with its own reason string, so callers can tell the cases apart.
     */
    public static Pair<Boolean, String> validateMessage(PushMsgBody body) {
        if ((body == null) || (body.getData() == null)) {
            return new Pair<>(false, "msg body null");
        }

        // A non-zero error code rejects the message
        if (body.getErrorCode() != 0) {
            Logger2.error("Response Error, error code: " + body.getErrorCode());
            Logger2.error("Response Error, error msg: " + body.getErrorMsg());
            return new Pair<>(false, "error code not 0");
        }

        // Message type 4 removes the stored messages with the same pubId
        if (body.getData().getMsgType() == 4) {
            // Removal runs before any content check, so a type 4 message needs no content; each
            // match has deleteSubData called before delete.
            List<PushMsgData> oldList = SugarRecord.find(PushMsgData.class, "PUB_ID = ?", new String[]{String.valueOf(body.getData().getPubId())});
            if (oldList != null && oldList.size() > 0) {
                Logger2.debug("Remove msg list size: " + oldList.size());
                for (int i = 0; i < oldList.size(); i++) {
                    oldList.get(i).deleteSubData();
                    oldList.get(i).delete();
                }
            }

            // Returns false with "remove msg" whether or not any stored record matched.
            return new Pair<>(false, "remove msg");
        }

        // Checked first because the notification, list, banner image and target type are all read
        // from the content.
        if (body.getData().getContent() == null)
            return new Pair<>(false, "content msg null");

        // Notification should not be null
        if (body.getData().getContent().getPushMsgNotification() == null) {
            Logger2.error("PushMsgNotification should not be null");
            return new Pair<>(false, "notification null");
        }

        // SmartCrossList should not be null
        if (body.getData().getContent().getSmartCrossList() == null) {
            Logger2.error("SmartCrossList should not be null");
            return new Pair<>(false, "smart cross list null");
        } else {
            // Log the size of the SmartCrossList
            Logger2.error(body.getData().getContent().getSmartCrossList().size() + "");
        }

        // If message is already stored in DB, should not be notified
        List<PushMsgData> msgList = null;

        // A query failure is only printed; msgList stays null and the message is then treated as
        // new.
        try {
            msgList = SugarRecord.find(PushMsgData.class, "PUB_ID = ?", new String[]{String.valueOf(body.getData().getPubId())});
        } catch (SQLiteException sE) {
            sE.printStackTrace();
        }

        // Any stored record with this pubId rejects the message, so a pubId is accepted only while
        // no record holds it.
        if (msgList != null && msgList.size() > 0) {
            Logger2.error("Message is exist, and pubId: " + body.getData().getPubId());
            return new Pair<>(false, "smart cross list duplicate");
        }

        // If trigger condition is zero
        if (body.getData().getTrigCondition() == 0) {
            Logger2.error("Trigger condition is empty!!");
            return new Pair<>(false, "TrigCondition zero");
        }

        // Message type 6 needs an image for the small banner
        if (body.getData().getMsgType() == 6 &&
                TextUtils.isEmpty(body.getData().getContent().getPushMsgNotification().getPub_img_1())) {
            Logger2.error("There is not img for small banner!!");
            return new Pair<>(false, "no small banner");
        }

        // Validate time range
        long curTime = System.currentTimeMillis();
        long startTime = TimeParser.toMillis(body.getData().getStartTime());
        long endTime = TimeParser.toMillis(body.getData().getEndTime());

        // Rejects a window that has ended or whose end precedes its start; a start still in the
        // future passes. Example with start 100, end 200: now 50 or 150 passes, now 250 fails.
        if (curTime > endTime || endTime < startTime) {
            Logger2.error("startTime, endTime is invalid!!");
            return new Pair<>(false, "time invalid");
        }

        // Only target type 25 is accepted
        int targetType = body.getData().getContent().getPushMsgNotification().getTargetInfo().getTargetType();
        if ((targetType != 25)) {
            Logger2.error("Invalid target type!! " + targetType);
            return new Pair<>(false, "target type invalid");
        }

        return new Pair<>(true, "");
    }

    /**
     * This method determines given data should be executed.
     */
    public static boolean canExecute(Context context, PushMsgData pushMsgData) {
        String starTime = pushMsgData.getStartTime();
        String endTime = pushMsgData.getEndTime();

        // The && short-circuits, so when the time check fails, and may have deleted the record,
        // the network precondition is never read.
        return checkStartEndTime(pushMsgData, starTime, endTime) && checkPreCondition(context, pushMsgData);
    }

    /**
     * Check the start time and end time, deleting data whose time range is invalid.
     */
    private static boolean checkStartEndTime(PushMsgData pushMsgData, String starTime, String endTime) {
        // Returns true only when both times are above zero and now lies strictly between them.
        // Example with start 100, end 200: now 150 gives true, now 100 or 200 gives false. A start
        // or end of zero or less returns false without deleting.
        long curTime = System.currentTimeMillis();
        long startTime = TimeParser.toMillis(starTime);
        long endTime_ = TimeParser.toMillis(endTime);

        if (startTime > 0 && endTime_ > 0) {
            if (curTime <= endTime_ && endTime_ >= startTime) {
                if (curTime >= startTime && curTime > startTime && curTime < endTime_) {
                    return true;
                }
            } else {
                // Deletion happens only when both times are positive and now is past the end or
                // the end precedes the start; a future start just returns false.
                Logger2.error("checkStartEndTime() delete invalid data, endTime: " + endTime);
                pushMsgData.delete();
            }
        }

        Logger2.debug("checkBeforeExec() time is not among [startTime, endTime].");
        return false;
    }

    /**
     * Check the network precondition of the data.
     */
    private static boolean checkPreCondition(Context context, PushMsgData pushMsgData) {
        // A missing precondition or a network value of 0 means no network requirement.
        if (pushMsgData.getPreConditionFromDB() == null || pushMsgData.getPreConditionFromDB().getNetwork() == 0)
            return true;

        ConnectivityManager cM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cM.getActiveNetworkInfo();
        boolean isNetworkConn = false;
        int networkType = -1;
        // With no active network, isNetworkConn stays false and networkType stays -1.
        if (null != activeNetwork) {
            isNetworkConn = activeNetwork.isConnected();
            networkType = activeNetwork.getType();
        }

        Logger2.debug(
                "checkPreCondition()"
                        + " isNetworkConn: " + isNetworkConn
                        + ", network type: " + networkType
                        + ", condition(DB)" + pushMsgData.getPreConditionFromDB().getNetwork());

        boolean isValid;

        // Check whether the current network matches the required condition
        switch (pushMsgData.getPreConditionFromDB().getNetwork()) {
            // Value 1 needs active type 1 (ConnectivityManager.TYPE_WIFI), value 2 needs type 0
            // (TYPE_MOBILE), value 3 needs any connected network, and any other value passes.
            // Values 1 and 2 test only the type, and with no active network the type -1 fails
            // both.
            case 1:
                isValid = networkType == 1;
                if (isValid) break;
                Logger2.error("Network is not wifi.");
                break;
            case 2:
                isValid = networkType == 0;
                if (isValid) break;
                Logger2.error("Network is not mobile.");
                break;
            case 3:
                isValid = isNetworkConn;
                if (isValid) break;
                Logger2.error("Network is not connected.");
                break;
            default:
                isValid = true;
        }

        if (!isValid) {
            Logger2.debug("checkBeforeExec() check preCondition FALSE.");
            return false;
        }

        return true;
    }
}
