/*
 * Runs after submitted work finishes and decides whether to start the message pull chain. It does
 * nothing if a push has already been shown today. It also does nothing while any stored message
 * with trigger condition 7 is inside its start and end window. Otherwise it starts the manager's
 * requester.
 */
package push;

import android.content.Context;

import com.kika.modulesystem.workman.WorkMan;
import com.bralerix.utils.app.DateDiffUtils;
import com.bralerix.utils.app.PreferenceUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

public final class PushCheckCallback implements WorkMan.WorkSubmitCallback {

    public final PullMsgManager owner;

    public PushCheckCallback(PullMsgManager pmm) {
        this.owner = pmm;
    }

    @Override
    public void done(final Object state) {

        // The state must be a WeakReference to a Context; if that context has been collected, the
        // whole check is skipped.
        final WeakReference<Context> wrc = (WeakReference<Context>) state;

        final Context context = wrc.get();

        if (context != null) {

            final PullMsgManager manager = owner;

            boolean isTodayShow = false;
            long existShowTIme = PreferenceUtils2.getLong("push_msg_has_shown_time");
            // A stored time of 0 means no push has been shown yet, so isTodayShow stays false.
            if (existShowTIme != 0L) {
                isTodayShow = (DateDiffUtils.daysBetween(new Date(existShowTIme),
                        new Date()) == 0);
            }
            //当天已经弹过了
            if (isTodayShow) {
                return;
            }

            // get push message from db by condition
            ArrayList<PushMessage> nonInputTypeMsgList = PushMsgDao.getInstance().queryByTrigCondition(7);

            if (nonInputTypeMsgList == null || nonInputTypeMsgList.size() == 0) {
                manager.requester.start();
                return;
            }

            long nowTime = System.currentTimeMillis();

            for (PushMessage msg : nonInputTypeMsgList) {

                final long startTime = DateUtils.parseDateToMillis(msg.startTime);
                final long endTime = DateUtils.parseDateToMillis(msg.endTime);

                //now >= start AND now <= end
                if (nowTime >= startTime && nowTime <= endTime) {
                    return;
                }
            }

            //no message is active now
            manager.requester.start();
        }
    }
}
