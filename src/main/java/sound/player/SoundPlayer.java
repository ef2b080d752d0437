/*
 * Plays keyboard click sounds for four kinds of key, through the system AudioManager effects or
 * through ids loaded into a SoundPool. loadSounds fills the four ids from raw resources in a fixed
 * package, or for type 5 from files in the SoundManager directory. A load failure falls back to
 * system effects and saves Default or Sound Off as the key-sound setting. playKeySound uses the
 * AudioManager whenever one is set, and both routes use the volume from setVolume.
 */
package sound.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;

import app.subtype.AudioHapticManager;
import app.tracking.KeyboardPrefs;

import com.bralerix.utils.app.FloatUtils;

import java.io.File;

public class SoundPlayer {
    public AudioManager audioManager;
    public Context context;
    /**
     * The four key ids are values returned by SoundPool.load. Zero means no sound, and
     * playKeySound then stays silent for that key unless an AudioManager is set.
     */
    public int deleteSoundId;
    public int enterSoundId;
    public int otherSoundId;
    public int spaceSoundId;
    public SoundPool soundPool;
    public String themeName;
    /**
     * loadSounds treats only type 5 differently, reading files instead of resources.
     */
    public int type;
    /**
     * Passed as both channel volumes to SoundPool.play and as the effect volume. setVolume stores
     * a quarter of the value it is given.
     */
    public float volume;

    public SoundPlayer() {
    }

    public SoundPlayer(String themeName, int type) {
        this.volume = 0.1f;
        this.themeName = themeName;
        this.type = type;
    }

    /**
     * loadSounds runs while type is still 0, so this path always reads resources, never files.
     */
    public SoundPlayer(SoundPool soundPool, Context context, String themeName) {
        this.volume = 0.1f;
        this.themeName = themeName;
        loadSounds(soundPool, context, themeName, null);
    }

    /**
     * With an AudioManager set, every key plays a system effect.
     */
    public SoundPlayer(AudioManager audioManager) {
        this.audioManager = audioManager;
        this.themeName = "Default";
    }

    /**
     * Copies the volume of an earlier player and reloads its theme with a fresh pool, context and
     * AudioManager. If any argument is null, all fields keep their defaults and type stays 0.
     * Theme.Sound sets both the AudioManager and pool ids, and playKeySound then uses the
     * AudioManager. Default uses only system effects. Any other theme loads pool ids, with the
     * AudioManager kept for the failure fallback.
     */
    public SoundPlayer(SoundPlayer soundPlayer, Context context, SoundPool soundPool, AudioManager audioManager) {
        if (soundPlayer != null && context != null && soundPool != null && audioManager != null) {
            this.volume = soundPlayer.volume;
            if ("Theme.Sound".equals(soundPlayer.themeName)) {
                this.audioManager = audioManager;
                loadSounds(soundPool, context, soundPlayer.themeName, audioManager);
            } else if ("Default".equals(soundPlayer.themeName)) {
                this.audioManager = audioManager;
                this.themeName = "Default";
            } else {
                loadSounds(soundPool, context, soundPlayer.themeName, audioManager);
            }
        }
    }

    /**
     * Sets type before loadSounds reads it, so a type of 5 here loads files rather than resources.
     */
    public SoundPlayer(SoundPlayer soundPlayer, Context context, SoundPool soundPool, AudioManager audioManager, int type) {
        if (soundPlayer != null && context != null && soundPool != null && audioManager != null) {
            this.type = type;
            this.volume = soundPlayer.volume;
            if ("Theme.Sound".equals(soundPlayer.themeName)) {
                this.audioManager = audioManager;
                loadSounds(soundPool, context, soundPlayer.themeName, audioManager);
            } else if ("Default".equals(soundPlayer.themeName)) {
                this.audioManager = audioManager;
                this.themeName = "Default";
            } else {
                loadSounds(soundPool, context, soundPlayer.themeName, audioManager);
            }
        }
    }

    /**
     * An empty path gives 0, the same value as no sound.
     */
    public final int loadFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            return this.soundPool.load(path, 1);
        }
        return 0;
    }

    public final void loadSounds(SoundPool soundPool, Context context, String themeName, AudioManager audioManager) {
        if (soundPool != null && context != null && !TextUtils.isEmpty(themeName)) {
            this.soundPool = soundPool;
            this.context = context;
            this.themeName = themeName;
            String baseName = "";
            for (String word : themeName.toLowerCase().split(" ")) {
                baseName = android.support.v4.media.c_2.k(baseName, word);
            }
            // All ids are cleared first, so a reload never keeps ids from the previous theme. Keys
            // whose sound is not found stay at zero.
            this.spaceSoundId = 0;
            this.enterSoundId = 0;
            this.deleteSoundId = 0;
            this.otherSoundId = 0;
            if (this.type != 5) {
                // A single raw resource serves every key; otherwise look for per-key resources
                int identifier = this.context.getResources().getIdentifier(baseName, "raw", "com.ikeyboard.theme.silver.pink.minny");
                // getIdentifier returns zero when that package has no such resource, which sends
                // control to the per-key lookup below.
                if (identifier != 0) {
                    try {
                        identifier = soundPool.load(context, identifier, 1);
                        this.spaceSoundId = identifier;
                        this.enterSoundId = identifier;
                        this.deleteSoundId = identifier;
                        this.otherSoundId = identifier;
                        return;
                    } catch (Exception e) {
                        setDefaultSound(audioManager);
                        return;
                    }
                }
                // Per-key resources are baseName followed by _other, _delete, _enter or _space.
                // Delete, enter and space reuse the _other id when their own resource is absent.
                // With only _other and _space present, delete and enter both play the _other
                // sound.
                int identifier2 = this.context.getResources().getIdentifier(baseName + "_other", "raw", "com.ikeyboard.theme.silver.pink.minny");
                int identifier3 = this.context.getResources().getIdentifier(baseName + "_delete", "raw", "com.ikeyboard.theme.silver.pink.minny");
                int identifier4 = this.context.getResources().getIdentifier(baseName + "_enter", "raw", "com.ikeyboard.theme.silver.pink.minny");
                int identifier5 = this.context.getResources().getIdentifier(baseName + "_space", "raw", "com.ikeyboard.theme.silver.pink.minny");
                try {
                    int loadSoundID;
                    if (identifier2 == 0) {
                        loadSoundID = 0;
                    } else {
                        loadSoundID = this.soundPool.load(this.context, identifier2, 1);
                    }
                    this.otherSoundId = loadSoundID;
                    SoundPool soundPool2;
                    if (identifier3 == 0) {
                        identifier3 = loadSoundID;
                    } else {
                        soundPool2 = this.soundPool;
                        identifier3 = soundPool2.load(this.context, identifier3, 1);
                    }
                    this.deleteSoundId = identifier3;
                    SoundPool soundPool3;
                    if (identifier4 == 0) {
                        identifier4 = this.otherSoundId;
                    } else {
                        soundPool3 = this.soundPool;
                        identifier4 = soundPool3.load(this.context, identifier4, 1);
                    }
                    this.enterSoundId = identifier4;
                    if (identifier5 != 0) {
                        SoundPool soundPool4 = this.soundPool;
                        loadSoundID = soundPool4.load(this.context, identifier5, 1);
                    } else {
                        loadSoundID = this.otherSoundId;
                    }
                    this.spaceSoundId = loadSoundID;
                } catch (Exception e2) {
                    // Any exception abandons the keys not yet loaded and switches to system
                    // effects.
                    setDefaultSound(audioManager);
                }
            } else {
                // Downloaded sounds are read from files in the sound directory
                try {
                    // The directory is named after themeName, the same path
                    // SoundManager.getSoundPath builds for a sound whose name became this theme.
                    String absolutePath = SoundManager.getInstance().getSoundDir() + File.separator + this.themeName;
                    File file = new File(absolutePath);
                    if (file.exists() && file.isDirectory() && file.listFiles() != null && file.listFiles().length > 0) {
                        File[] files = file.listFiles();
                        if (files != null && files.length > 0) {
                            for (File file2 : files) {
                                // A file is matched by substring, in the order _other, _delete,
                                // _enter, _space. A name holding several suffixes counts only for
                                // the first match, and a later file with the same suffix replaces
                                // the earlier id. Files matching none are ignored.
                                if (file2.getName().contains("_other")) {
                                    this.otherSoundId = loadFile(file2.getAbsolutePath());
                                } else if (file2.getName().contains("_delete")) {
                                    this.deleteSoundId = loadFile(file2.getAbsolutePath());
                                } else if (file2.getName().contains("_enter")) {
                                    this.enterSoundId = loadFile(file2.getAbsolutePath());
                                } else if (file2.getName().contains("_space")) {
                                    this.spaceSoundId = loadFile(file2.getAbsolutePath());
                                }
                            }
                        }
                    }
                } catch (Exception e3) {
                    setDefaultSound(audioManager);
                }
            }
        }
    }

    public void playKeySound(KeyType roleType) {
        // Cases are the ordinals of KeyType
        switch (roleType.ordinal()) {
            case 1:
                if (this.audioManager != null) {
                    this.audioManager.playSoundEffect(8, this.volume);
                    return;
                } else if (this.soundPool != null && this.spaceSoundId != 0) {
                    this.soundPool.play(this.spaceSoundId, this.volume, this.volume, 0, 0, 1.0f);
                    return;
                } else {
                    return;
                }
            case 2:
                if (this.audioManager != null) {
                    this.audioManager.playSoundEffect(6, this.volume);
                    return;
                } else if (this.soundPool != null && this.enterSoundId != 0) {
                    this.soundPool.play(this.enterSoundId, this.volume, this.volume, 0, 0, 1.0f);
                    return;
                } else {
                    return;
                }
            case 3:
                if (this.audioManager != null) {
                    this.audioManager.playSoundEffect(7, this.volume);
                    return;
                } else if (this.soundPool != null && this.deleteSoundId != 0) {
                    this.soundPool.play(this.deleteSoundId, this.volume, this.volume, 0, 0, 1.0f);
                    return;
                } else {
                    return;
                }
            case 0:
                if (this.audioManager != null) {
                    this.audioManager.playSoundEffect(5, this.volume);
                    return;
                } else if (this.soundPool != null && this.otherSoundId != 0) {
                    this.soundPool.play(this.otherSoundId, this.volume, this.volume, 0, 0, 1.0f);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Every load failure in loadSounds ends here. It sets type 1 and names the theme Default or
     * Sound Off from the sound setting, saves that name as the key-sound choice, and asks
     * AudioHapticManager to preload sounds.
     */
    public final void setDefaultSound(AudioManager audioManager) {
        this.audioManager = audioManager;
        boolean soundEnabled = KeyboardPrefs.isSoundEnabled();
        if (soundEnabled) {
            this.type = 1;
            this.themeName = "Default";
        } else {
            this.type = 1;
            this.themeName = "Sound Off";
        }
        if (soundEnabled) {
            KeyboardPrefs.setKeySoundName("Default");
        } else {
            KeyboardPrefs.setKeySoundName("Sound Off");
        }
        AudioHapticManager.getInstance().preloadSounds();
    }

    public final void setVolume(float volume) {
        // An input of -1 is first replaced by 0.1, so the stored volume becomes 0.025. An input of
        // 0.4 gives 0.1.
        if (FloatUtils.isEqual(volume, -1.0f)) {
            volume = 0.1f;
        }
        this.volume = volume / 4.0f;
    }

    @Override
    public boolean equals(Object obj) {
        // Players are equal when they are the same object, share a non-null theme name, or both
        // hold an AudioManager, whatever their sound ids.
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof SoundPlayer) {
            SoundPlayer soundPlayer = (SoundPlayer) obj;
            if (soundPlayer.themeName != null && soundPlayer.themeName.equals(this.themeName)) {
                return true;
            }
            if (soundPlayer.audioManager != null && this.audioManager != null) {
                return true;
            }
        }
        return false;
    }
}
