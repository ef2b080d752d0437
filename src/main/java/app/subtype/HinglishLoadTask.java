/*
 * Runnable that fills the candidate array for one word from a Hinglish model and then signals
 * completion: it counts down the model's latch, releasing threads waiting on it, and sets the
 * shared loaded flag.
 */
package app.subtype;

import android.util.SparseArray;

import com.android.inputmethod.latin.HinglishModel;

import java.util.concurrent.atomic.AtomicBoolean;

public final class HinglishLoadTask implements Runnable {

    public final HinglishModel model;
    public final SparseArray candidates;
    public final String word;
    public final int[] codePoints;
    public final AtomicBoolean loaded;

    public HinglishLoadTask(HinglishModel model, SparseArray candidates, String word, int[] codePoints, AtomicBoolean loaded) {
        this.model = model;
        this.candidates = candidates;
        this.word = word;
        this.codePoints = codePoints;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        System.currentTimeMillis();
        // Candidates are filled, and lastWord updated, only when the model handle is positive; the
        // latch and the flag are released either way, so waiters do not block on a model that is
        // not loaded.
        if (model.modelHandle > 0L) {
            HinglishModel.fillCandidates(model, candidates, word, codePoints);
            model.lastWord = word;
        }
        model.loadLatch.countDown();
        loaded.set(true);
    }
}
