package sound.player;

import com.google.gson.Gson;
import com.kika.modulesystem.workman.WorkMan;

import com.bralerix.utils.app.FileUtils;

import app.ContextHolder;

import java.util.ArrayList;

/**
 * Background job that writes the whole key list as JSON under "sound_keys". Failures are only
 * printed, and nothing is retried.
 */
public final class SoundKeysSaver implements WorkMan.WorkNextCallback {
    public final ArrayList keys;

    /** Keeps a copy taken now, so later changes to the caller's list cannot alter it while it is
     * serialised on the IO thread. */
    public SoundKeysSaver(ArrayList arrayList) {
        this.keys = arrayList == null ? null : new ArrayList(arrayList);
    }

    @Override
    public final Object work(Object obj) {
        try {
            FileUtils.writeString(ContextHolder.getInstance().getContext(), "sound_keys", new Gson().toJson(keys));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
