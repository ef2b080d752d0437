/*
 * Manages sound packs. It maps a Sound record's type to a player, builds paths inside a private
 * sound directory, checks whether a sound is downloaded, and stores each saved sound as JSON under
 * its name together with a list of saved names. The single instance is created lazily. saveSound
 * caches the name list in memory and rewrites it on an IO worker after each save.
 */
package sound.player;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.FileUtils;

import app.ContextHolder;
import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;

import java.io.File;
import java.util.ArrayList;

public class SoundManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile SoundManager instance;
    /**
     * Saved sound names, newest first. It stays null until saveSound fills it, and loadSoundKeys
     * returns this same list once it is set.
     */
    public ArrayList<String> cachedKeys;
    public String soundDir = FileUtils.getDir(ContextHolder.getInstance().getContext(), "/sound").getAbsolutePath();

    /**
     * Type 1 gives null when pkgName ends in "Sound Off", and a Default player only when pkgName
     * is a suffix of "Default"; any other name gives null. Types 2 and 5 use the sound's name as
     * the theme, 3 gives a score player and 4 a retrying player for the package name. Any other
     * type, or a null sound, gives null.
     */
    public static SoundPlayer createPlayer(Sound sound) {
        SoundPlayer soundPlayer = null;
        if (sound == null) {
            return null;
        }
        switch (sound.type) {
            case 1:
                if (sound.pkgName.endsWith("Sound Off")) {
                    return null;
                }
                if ("Default".endsWith(sound.pkgName)) {
                    soundPlayer = new SoundPlayer("Default", sound.type);
                }
                return soundPlayer;
            case 2:
            case 5:
                SoundPlayer soundPlayer2 = new SoundPlayer(sound.name, sound.type);
                return soundPlayer2;
            case 3:
                return new ScoreSoundPlayer(sound.pkgName);
            case 4:
                return new RetryingSoundPlayer(sound.pkgName);
            default:
                return null;
        }
    }

    public ArrayList<Sound> getBuiltInSounds() {
        ArrayList<Sound> arrayList = new ArrayList<>();
        // Offers only the theme sound, type 4 with package Theme.Sound, and only when the cached
        // theme is animated. Otherwise the list is empty.
        ThemeBase cache = ThemeManager.Holder.INSTANCE.cache;
        if (cache != null && cache.isAnimated()) {
            Sound sound = new Sound();
            sound.type = 4;
            sound.pkgName = "Theme.Sound";
            arrayList.add(sound);
        }
        return arrayList;
    }

    public static SoundManager getInstance() {
        if (instance == null) {
            synchronized (SoundManager.class) {
                if (instance == null) {
                    instance = new SoundManager();
                }
            }
        }
        return instance;
    }

    public final String getSoundPath(Sound sound) {
        if (sound == null) {
            return "";
        }
        return getSoundDir() + File.separator + sound.name;
    }

    /**
     * Reads storage on every call until cachedKeys is set. A missing or empty entry, unparsable
     * JSON or a read failure each give null.
     */
    public final ArrayList<String> loadSoundKeys() {
        if (this.cachedKeys != null) {
            return this.cachedKeys;
        }
        try {
            String v = FileUtils.readString(ContextHolder.getInstance().getContext(), "sound_keys");
            if (TextUtils.isEmpty(v)) {
                return null;
            }
            try {
                return new Gson().fromJson(v, ArrayList.class);
            } catch (Exception e) {
                ErrorReporter.report(e);
                return null;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public final String getSoundDir() {
        // An empty path is computed again from the app's sound directory and then kept.
        if (TextUtils.isEmpty(this.soundDir)) {
            this.soundDir = FileUtils.getDir(ContextHolder.getInstance().getContext(), "/sound").getAbsolutePath();
        }
        return this.soundDir;
    }

    public final String getZipPath(Sound sound) {
        if (sound == null) {
            return "";
        }
        return android.support.v4.media.d.n(new StringBuilder().append(getSoundDir()).append(File.separator), sound.name, ".zip");
    }

    /**
     * A sound counts as downloaded only when its directory exists and lists at least one entry. A
     * plain file with that name does not count.
     */
    public final boolean isSoundDownloaded(Sound sound) {
        if (sound != null) {
            File file = new File(getSoundPath(sound));
            if (file.exists() && file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void saveSound(Sound sound) {
        if (sound != null && !TextUtils.isEmpty(sound.name)) {
            try {
                FileUtils.writeString(ContextHolder.getInstance().getContext(), sound.name, new Gson().toJson(sound));
                String str = sound.name;
                try {
                    if (this.cachedKeys == null) {
                        this.cachedKeys = loadSoundKeys();
                    }
                    if (this.cachedKeys == null) {
                        this.cachedKeys = new ArrayList();
                    }
                    // Inserting at the front keeps the list newest first. A name saved twice
                    // appears twice.
                    this.cachedKeys.add(0, str);
                    // SoundKeysSaver copies the list when it is built, so later inserts cannot
                    // change the JSON being written on the IO thread.
                    WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new SoundKeysSaver(this.cachedKeys)).submit(WorkMode.UI(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
