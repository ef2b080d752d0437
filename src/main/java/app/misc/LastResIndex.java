/*
 * Reads sp_last_res_index once, defaulting to 0, and caches it; -1 in cachedIndex means the value
 * has not been read yet.
 */
package app.misc;

import com.bralerix.utils.app.PreferenceUtils2;

public class LastResIndex {
    public static int cachedIndex = -1;
    public static int getLastResIndex() {
        if (cachedIndex == -1) {
            cachedIndex = PreferenceUtils2.getInt("sp_last_res_index", 0);
        }

        return cachedIndex;
    }
}
