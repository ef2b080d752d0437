package app.schedule;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.bralerix.utils.app.PreferenceUtils2;

/** First step of the push pull: the pull runs once a day; a day already pulled stops here. */
public final class Request7ClockStep {
    public final Request8ClockStep next;

    public Request7ClockStep(Request8ClockStep next) {
        this.next = next;
    }

    public static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    public void start() {
        if (!today().equals(PreferenceUtils2.getString("pull_msg_last_day", "")) && next != null) {
            next.start();
        }
    }
}
