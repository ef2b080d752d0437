/*
 * Work step that deletes the stored emoticon entry for one key, upper-casing the key as
 * EmoticonStore.loadEmoticon does when reading, and always returns null.
 */
package app.emoticon;

import com.kika.modulesystem.workman.WorkMan;
import com.bralerix.utils.app.FileUtils;

import app.ContextHolder;

public final class EmoticonDeleteCallback implements WorkMan.WorkNextCallback {
    public final String key;

    public EmoticonDeleteCallback(String key) {
        this.key = key;
    }

    @Override
    public final Object work(Object inPut) {
        try {
            // Errors are only printed, so a failed delete does not stop the work chain.
            FileUtils.removeString(ContextHolder.getInstance().getContext(), key.toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
