/*
 * Pulls push messages from the news service and records which publish ids have been handled. A
 * pull sends today's date, the device id and a key, and reports the result through a PullCallback.
 * The id history is a list loaded lazily from preferences, where it is stored as a '#'-joined
 * string. Each new id is appended and written back, and the stored string keeps only the newest
 * 50. The constructor also builds the chain of clock steps that the daily check starts.
 */
package push;

import retrofit2.Call;
import android.text.TextUtils;
import android.util.Log;

import app.ContextHolder;
import app.schedule.Request7ClockStep;
import app.schedule.Request8ClockStep;
import app.schedule.Request9ClockStep;
import com.bralerix.pushmsg.PullMsgData;
import com.bralerix.request.RequestManager;
import com.bralerix.utils.app.AppConstants;
import com.bralerix.utils.app.PreferenceUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class PullMsgManager {

    public interface PullCallback {
        void onSuccess();

        void onFailure();
    }

    public final Request7ClockStep requester;

    public ArrayList history;

    public final Object lock = new Object();

    /**
     * Callers remove the spaces from the formatted value, so the value sent is an eight-digit
     * yyyyMMdd string.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy MM dd");

    public PullMsgManager() {

        //pull Message check log
        Log.d("pull", "time:" + dateFormat.format(new Date()).replaceAll(" ", ""));

        ContextHolder.getInstance().getContext();
        ContextHolder.getInstance().getContext();
        ContextHolder.getInstance().getContext();

        Request9ClockStep requester = new Request9ClockStep(null);

        final Request8ClockStep s2 = new Request8ClockStep(requester);
        final Request7ClockStep s3 = new Request7ClockStep(s2);

        // Only the outermost step is kept; s3 wraps s2, which wraps the first step.
        this.requester = s3;
    }

    public void loadHistory() {
        // The list is loaded only once per instance; later calls use the list in memory, so
        // preference changes made elsewhere are not picked up.
        if (history == null) {
            String historyStr = PreferenceUtils2.getString("pull_msg_history", "");
            if (TextUtils.isEmpty(historyStr)) {
                history = new ArrayList();
            } else {
                String[] arr = historyStr.split("#");
                history = new ArrayList();
                for (String s: arr) {history.add(s);}
            }
        }
    }

    public void recordHistory(int pubId) {

        // Ids of zero or less are not recorded.
        if (pubId <= 0) {
            return;
        }

        loadHistory();

        final StringBuilder record = new StringBuilder();

        synchronized (lock) {
            //add one publish id to id list.
            history.add("" + pubId);
            //need reduce size
            final int startIndex = (history.size() > 50 ? history.size() - 50 : 0);
            //move
            for (int i = startIndex; i < history.size(); i++) {
                if (i == startIndex) {
                    record.append((String) history.get(i));
                } else {
                    record.append("#" + (String) history.get(i));
                }
            }
        }

        PreferenceUtils2.putString("pull_msg_history", record.toString());
    }

    public boolean isHistoryContained(int pubId) {

        loadHistory();

        synchronized (lock) {

            // Ids are compared as decimal strings built from the int.
            for (String id : (ArrayList<String>) history) {

                if (id != null && id.equals("" + pubId)) {
                    return true;
                }
            }
        }

        return false;
    }

    public void pullMessages(PullCallback callback) {

        Call<PullMsgData> call = RequestManager.getInstance().getNewsService().pullMsg(
                dateFormat.format(new Date()).replaceAll(" ", ""),
                AppConstants.getDeviceId(ContextHolder.getInstance().getContext()),
                "YOUR_APP_KEY",
                false);

        call.enqueue(new PullMsgCallback(callback));
    }

    public static final class SingletonHolder {
        /**
         * The JVM creates this once, in a thread-safe way, when the holder class is first used.
         */
        public static final PullMsgManager INSTANCE = new PullMsgManager();
    }
}
