package app.schedule;

import com.bralerix.utils.app.PreferenceUtils2;

import push.PullMsgManager;

/** Last step of the push pull: pulls the day's messages and, once they came, marks the day pulled. */
public final class Request9ClockStep {
    public final Object next;

    public Request9ClockStep(Object next) {
        this.next = next;
    }

    public void start() {
        PullMsgManager.SingletonHolder.INSTANCE.pullMessages(new PullMsgManager.PullCallback() {
            @Override
            public void onSuccess() {
                PreferenceUtils2.putString("pull_msg_last_day", Request7ClockStep.today());
            }

            @Override
            public void onFailure() {
            }
        });
    }
}
