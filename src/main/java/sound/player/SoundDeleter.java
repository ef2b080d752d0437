/*
 * Runs as one background work step to remove a saved sound. It deletes the stored string keyed by
 * the sound name, then the path of that name under the manager's sound directory. Any exception is
 * printed, and the step returns null.
 */
package sound.player;

import com.kika.modulesystem.workman.WorkMan;

import com.bralerix.utils.app.FileUtils;

import app.ContextHolder;

import java.io.File;

public final class SoundDeleter implements WorkMan.WorkNextCallback {
    public final String soundName;
    public final SoundManager soundManager;

    public SoundDeleter(SoundManager soundManager, String soundName) {
        this.soundManager = soundManager;
        this.soundName = soundName;
    }

    @Override
    public final Object work(Object obj) {
        String soundName = this.soundName;
        try {
            FileUtils.removeString(ContextHolder.getInstance().getContext(), soundName);
            FileUtils.deleteFile(new File(soundManager.getSoundDir() + File.separator + soundName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
