/*
 * Plays a score, a comma-separated list of note names read from a raw resource of another package,
 * one note per key press whatever the key. loadFromPackage sets the pool, the package context and
 * an empty note cache, then calls loadScore, which reads the notes and loads the first.
 * playKeySound plays the current note if it is cached, advances the index and loads the next note
 * when it is not cached yet. Each note's sound is therefore requested one press before it is
 * played.
 */
package sound.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.SoundPool;
import android.text.TextUtils;

import com.bralerix.utils.app.FileUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public final class ScoreSoundPlayer extends SoundPlayer {
    /**
     * Maps a note name to the id the pool returned for it. An entry is added only for a nonzero
     * id, so a failed load is tried again the next time that note comes round.
     */
    public HashMap noteIds;
    public int noteIndex;
    public String[] notes;
    public String packageName;

    public ScoreSoundPlayer() {
    }

    /**
     * Only the package name and an empty cache are set. The pool, context and notes stay null, so
     * playKeySound does nothing until loadFromPackage runs.
     */
    public ScoreSoundPlayer(String packageName) {
        super(null, null, null);
        this.noteIds = new HashMap();
        this.packageName = packageName;
    }

    public ScoreSoundPlayer(SoundPool soundPool, Context context, String themeName) {
        super(soundPool, context, themeName);
    }

    /**
     * The key type is ignored. A note not yet in the cache is skipped silently, but the index
     * still advances.
     */
    @Override
    public final void playKeySound(KeyType roleType) {
        if (this.soundPool != null && this.notes != null) {
            int index = this.noteIndex;
            String[] strArr = this.notes;

            try {
                if (index < strArr.length) {
                    HashMap hashMap = this.noteIds;
                    String note = strArr[index];
                    Integer soundId = (Integer) hashMap.get(note);
                    if (soundId != null) {
                        this.soundPool.play(soundId.intValue(), this.volume, this.volume, 0, 0, 1.0f);
                    }
                }
                // Each key press plays the next note of the score
                if (strArr.length > 0) {
                    // With notes {c, d, e} the index runs 0, 1, 2, 0, so the score loops. The
                    // length check avoids a division by zero when the split produced an empty
                    // array, for example from a score of ",".
                    this.noteIndex = (this.noteIndex + 1) % strArr.length;
                }
                if (this.noteIndex < strArr.length) {
                    String note = strArr[noteIndex];
                    if (!this.noteIds.containsKey(note)) {
                        // The resource is named note_ followed by the note and is looked up in the
                        // package context. Any exception here is swallowed and leaves the note
                        // uncached.
                        int loadSoundID = this.soundPool.load(this.context, this.context.getResources().getIdentifier(new StringBuilder("note_").append(note).toString(), "raw", this.context.getPackageName()), 1);
                        if (loadSoundID != 0) {
                            this.noteIds.put(note, Integer.valueOf(loadSoundID));
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // On top of SoundPlayer's rules, two score players are equal when the other one's package
        // name is non-null and matches this one.
        return super.equals(obj) || ((obj instanceof ScoreSoundPlayer) && ((ScoreSoundPlayer) obj).packageName != null && ((ScoreSoundPlayer) obj).packageName.equals(this.packageName));
    }

    /**
     * Acts only when shouldLoad is true and every argument is present. If the package is not found, the
     * pool and package name are already replaced but no score is loaded.
     */
    public final void loadFromPackage(SoundPool soundPool, Context mContext, String packageName, boolean shouldLoad) {
        if (shouldLoad && soundPool != null && mContext != null && !TextUtils.isEmpty(packageName)) {
            this.soundPool = soundPool;
            this.packageName = packageName;
            this.noteIndex = 0;
            this.noteIds = new HashMap();
            try {
                // loadScore and playKeySound take their resources and package name from this
                // context, so the note and score resources are resolved in the named package.
                this.context = mContext.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                loadScore();
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }

    /**
     * Requires context to be set, and soundPool and noteIds for the first-note load, as
     * loadFromPackage arranges.
     */
    public final void loadScore() {
        this.noteIndex = 0;
        Resources resources = this.context.getResources();
        InputStream openRawResource = resources.openRawResource(resources.getIdentifier("score_txt", "raw", context.getPackageName()));
        if (openRawResource != null) {
            String score = null;
            StringBuilder builder = null;
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(openRawResource, "utf-8"));
                builder = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    // Lines are joined with no separator, so "c,d" followed by "e" reads as
                    // "c,de". A score spread over several lines needs a trailing comma on each
                    // line.
                    builder.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FileUtils.closeQuietly(openRawResource);
            }
            if (builder != null) {
                score = builder.toString();
            }
            // When the text is blank, notes keeps the array it already held.
            if (!TextUtils.isEmpty(score) && score.trim().length() > 0) {
                this.notes = score.split(",");
            }
            if (this.notes != null && this.notes.length > 0) {
                // noteIndex was reset to 0 above, so this preloads the first note and the first
                // key press can play it.
                String firstNote = this.notes[this.noteIndex];

                try {
                    int loadSoundID = this.soundPool.load(this.context, resources.getIdentifier(new StringBuilder("note_").append(firstNote).toString(), "raw", this.context.getPackageName()), 1);
                    if (loadSoundID != 0) {
                        this.noteIds.put(firstNote, Integer.valueOf(loadSoundID));
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
