/*
 * Ad slot that may show only while a stored counter is 0. Each destroy flips the counter between 0
 * and 1, and any negative value becomes 0, so showing is allowed after every other destroy. load
 * removes the key through AppStorage.
 */
package app.reminder;

import ad.manager.AdSlot;

import com.bralerix.utils.app.AppStorage;
import com.bralerix.utils.app.PreferenceUtils2;

public final class AppearOnceStrategy extends AdSlot {
    @Override
    public final boolean canShow() {
        return PreferenceUtils2.getInt("appear_once other_time", 0) == 0;
    }

    @Override
    public final void load() {
        AppStorage.removeKey("appear_once other_time");
    }

    @Override
    public final void destroy() {
        int count = PreferenceUtils2.getInt("appear_once other_time", 0);
        if (count < 1) {
            count++;
        } else {
            count = 0;
        }
        PreferenceUtils2.putInt("appear_once other_time", count);
    }

    public AppearOnceStrategy(int id) {
        super(id);
    }
}
