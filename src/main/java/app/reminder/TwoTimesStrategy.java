/*
 * Ad slot that may show only while a stored counter is 0. Each destroy steps the counter 0, 1, 2
 * and back to 0, and -1 also becomes 0, so showing is allowed once every three destroys. load
 * removes the key through AppStorage.
 */
package app.reminder;

import ad.manager.AdSlot;

import com.bralerix.utils.app.AppStorage;
import com.bralerix.utils.app.PreferenceUtils2;

public final class TwoTimesStrategy extends AdSlot {
    @Override
    public final boolean canShow() {
        return PreferenceUtils2.getInt("appear_once two_times", 0) == 0;
    }

    @Override
    public final void load() {
        AppStorage.removeKey("appear_once two_times");
    }

    @Override
    public final void destroy() {
        int count = PreferenceUtils2.getInt("appear_once two_times", 0);
        if (count != -1 && count != 2) {
            count++;
        } else {
            count = 0;
        }
        PreferenceUtils2.putInt("appear_once two_times", count);
    }

    public TwoTimesStrategy(int id) {
        super(id);
    }
}
