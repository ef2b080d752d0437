/*
 * A process-wide singleton holds the cool fonts the user added and looks up the applied one. The
 * added list is loaded lazily from AppStorage on first use and kept in memory. add puts new fonts
 * at its front, saves a snapshot and posts to networkLiveData. The applied font is stored only as
 * its preview string, so getCurrent can resolve it only to the plain font or to an added font. The
 * many same-result getters all route to getAddedFonts or getCurrent.
 */
package zallerio.ui.handlers;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.bralerix.utils.app.AppStorage;
import com.bralerix.utils.app.PreferenceUtils2;
import com.bralerix.zallerio.model.ZalleRioResouce;

import java.util.ArrayList;
import java.util.List;

/**
 * The cool fonts the user added (kept under "added_coolfonts") and the one applied to the keyboard
 * (its preview kept in the preference "pref_applied_coolfont"; "" is the plain font).
 */
public final class ZalleRioFormatter {

    public static final String KEY_ADDED = "added_coolfonts";
    public static final String PREF_APPLIED = "pref_applied_coolfont";

    private static final ZalleRioFormatter INSTANCE = new ZalleRioFormatter();

    /** Posted true when the added fonts change, so the lists and the detail screen refresh their added marks. */
    public final MutableLiveData<Boolean> networkLiveData = new MutableLiveData<>();

    /**
     * Returned for an empty preview, so the plain font never needs to be in the added list.
     */
    private final ZalleRioResouce plain = new ZalleRioResouce("", "", false, false);
    /**
     * Stays null until the first getAddedFonts call, which loads it once.
     */
    private List<ZalleRioResouce> added;

    public static ZalleRioFormatter getInstance() {
        return INSTANCE;
    }

    private ZalleRioFormatter() {
    }

    /**
     * The load is synchronized so that concurrent first calls load only one list. Every loaded
     * font is marked added.
     */
    public synchronized List<ZalleRioResouce> getAddedFonts() {
        if (added == null) {
            added = new ArrayList<>(AppStorage.INSTANCE.loadList(ZalleRioResouce.class, KEY_ADDED));
            for (ZalleRioResouce r : added) {
                r.isAdded = true;
            }
        }
        return added;
    }

    /**
     * This getter and the four after it all return the same live list as getAddedFonts, not a
     * copy.
     */
    public List<ZalleRioResouce> getAddedCoolFonts() {
        return getAddedFonts();
    }

    public List<ZalleRioResouce> getAddedResources() {
        return getAddedFonts();
    }

    public List<ZalleRioResouce> getList() {
        return getAddedFonts();
    }

    public List<ZalleRioResouce> getResourceList() {
        return getAddedFonts();
    }

    public List<ZalleRioResouce> getZalleRioList() {
        return getAddedFonts();
    }

    /** The plain font for "", else the added font with that preview, else null. */
    public ZalleRioResouce getResource(String preview) {
        if (TextUtils.isEmpty(preview)) {
            return plain;
        }
        for (ZalleRioResouce r : getAddedFonts()) {
            // Fonts are matched by mPreview, and the first match wins.
            if (preview.equals(r.mPreview)) {
                return r;
            }
        }
        return null;
    }

    public ZalleRioResouce getCurrent() {
        // A stored preview that is no longer among the added fonts resolves to null.
        return getResource(PreferenceUtils2.getString(PREF_APPLIED, ""));
    }

    /**
     * These three getters are the same as getCurrent.
     */
    public ZalleRioResouce getCurrentZalleRio() {
        return getCurrent();
    }

    public ZalleRioResouce getCurrentResource() {
        return getCurrent();
    }

    public ZalleRioResouce getAppliedResource() {
        return getCurrent();
    }

    public synchronized void add(ZalleRioResouce resource) {
        // Null and DIY fonts are never stored.
        if (resource == null || resource.isDiyResource()) {
            return;
        }
        List<ZalleRioResouce> list = getAddedFonts();
        // A font that contains already reports as present is left where it is, with no save and no
        // post.
        if (!list.contains(resource)) {
            resource.isAdded = true;
            // The newest font goes first, at index 0.
            list.add(0, resource);
            // A snapshot of the list is saved, so the asynchronous save sees the list as it is
            // now.
            AppStorage.INSTANCE.saveListAsync(new ArrayList<>(list), ZalleRioResouce.class, KEY_ADDED);
            // postValue can be called from any thread and delivers on the main thread.
            networkLiveData.postValue(true);
        }
    }

    public void addZalleRio(ZalleRioResouce resource) {
        add(resource);
    }

    /** Adds the font if needed and makes it the keyboard's font; false for no font. */
    public boolean applyZalleRio(Context context, ZalleRioResouce resource) {
        if (resource == null) {
            return false;
        }
        add(resource);
        // A null preview is stored as "", which getCurrent resolves to the plain font.
        PreferenceUtils2.putString(PREF_APPLIED, resource.mPreview == null ? "" : resource.mPreview);
        return true;
    }

    /**
     * A static shortcut to the singleton's applyZalleRio.
     */
    public static boolean applyFont(Context context, ZalleRioResouce resource) {
        return INSTANCE.applyZalleRio(context, resource);
    }

    public String format(CharSequence text, ZalleRioResouce resource) {
        if (text == null) {
            return null;
        }
        // With no font, the text is returned unchanged as a String.
        return resource == null ? text.toString() : resource.format(text);
    }
}
