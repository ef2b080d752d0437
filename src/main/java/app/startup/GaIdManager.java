/*
 * Makes sure AppConstants.gaId holds an advertising id. It fills the field from saved preferences
 * while locked on AppConstants.class, and queues GaIdFetchCallback on the IO work mode only when
 * the field is still empty after that.
 */
package app.startup;

import android.text.TextUtils;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.utils.app.AppConstants;
import com.bralerix.utils.app.PreferenceUtils2;

import java.util.LinkedHashMap;

// Loads the cached advertising id and fetches it in the background when it is missing.
public class GaIdManager {

    public static void ensureGaId(String referrer, LinkedHashMap params) {
        String snapshot = AppConstants.gaIdSnapshot;
        boolean isEmpty;
        synchronized (AppConstants.class) {
            if (TextUtils.isEmpty(AppConstants.gaId)) {
                AppConstants.gaId = PreferenceUtils2.getString(
                        "pref_ga_id",
                        ""
                );
            }
            // Holds true when an id is now present, and in that case the fetch below is skipped.
            isEmpty = !TextUtils.isEmpty(AppConstants.gaId);
        }
        if (!isEmpty) {
            WorkMan.getInstance().obtain(Void.class)
                    .submit(WorkMode.IO(), new GaIdFetchCallback());
        }
    }
}
