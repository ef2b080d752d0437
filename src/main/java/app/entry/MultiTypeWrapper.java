/*
 * Wraps a single payload and serves several unrelated roles through it. As an array of
 * SequenceableLoader it acts as one composite loader whose positions are the minimum over its
 * members and whose continueLoading drives them in rounds. As a List it is a subtitle with one
 * event at time 0, as a String it is the separator for the join helpers, and as a
 * CancellableContinuation it receives a finished Task's outcome. The kind field only steers
 * buildViewState.
 */
package app.entry;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;


import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;
import kotlinx.coroutines.CancellableContinuation;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payload type fixes which methods work. Loader methods cast to SequenceableLoader[], getCues to List, join
 * to String, onComplete to ys.j_2, and a mismatch throws ClassCastException.
 */
public final class MultiTypeWrapper implements SequenceableLoader, OnCompleteListener, Subtitle {
    public final Object payload;
    /**
     * Read only by buildViewState, where 1 picks the first branch and any other value the second;
     * the constructors set 6 and 4.
     */
    public final int kind;

    /**
     * noOutputDevice is true only when the current mode type is 4 and the value chosen for that
     * case is CTV. A JSONException is logged and the object is returned anyway.
     */
    public JSONObject buildViewState(View view) {
        switch (kind) {
            case 1:
                boolean noOutputDevice = false;
                JSONObject state = ha.a_2.a(0, 0, 0, 0);
                int currentModeType = a6.d.d_3.getCurrentModeType();
                // Mode type 4 is the television UI mode
                ba.i_2 deviceType = currentModeType != 1 && currentModeType == 4 ? ha.b.a : ba.i_2.UNKNOWN;
                switch (deviceType) {
                    case CTV:
                        noOutputDevice = true;
                        break;
                    default:
                        break;
                }
                try {
                    state.put("noOutputDevice", noOutputDevice);
                    return state;
                } catch (JSONException e) {
                    Log.e("OMIDLIB", "Error with setting output device status", e);
                    return state;
                }
            default:
                boolean mediaNoOutputDevice = false;
                JSONObject mediaState = sa.a_2.a(0, 0, 0, 0);
                int mediaModeType = up.j_2.c.getCurrentModeType();
                ma.h mediaDeviceType = mediaModeType != 1 && mediaModeType == 4 ? sa.c_2.a : ma.h.UNKNOWN;
                switch (mediaDeviceType) {
                    case CTV:
                        mediaNoOutputDevice = true;
                        break;
                    default:
                        break;
                }
                try {
                    mediaState.put("noOutputDevice", mediaNoOutputDevice);
                    return mediaState;
                } catch (JSONException e2) {
                    Log.e("OMIDLIB", "Error with setting output device status", e2);
                    return mediaState;
                }
        }
    }

    @Override
    public boolean continueLoading(long positionUs) {
        boolean madeProgress = false;
        boolean progressThisRound;
        do {
            long nextLoadPositionUs2 = getNextLoadPositionUs();
            if (nextLoadPositionUs2 == Long.MIN_VALUE) {
                return madeProgress;
            }
            progressThisRound = false;
            for (SequenceableLoader loader : (SequenceableLoader[]) this.payload) {
                long nextLoadPositionUs3 = loader.getNextLoadPositionUs();
                if (nextLoadPositionUs3 == nextLoadPositionUs2 ||
                        (nextLoadPositionUs3 != Long.MIN_VALUE && nextLoadPositionUs3 <= positionUs)) {
                    progressThisRound |= loader.continueLoading(positionUs);
                }
            }
            madeProgress |= progressThisRound;
        } while (progressThisRound);
        return madeProgress;
    }

    /**
     * Writes the first element, then the separator before each later one; a null element throws
     * NullPointerException and an empty iterator writes nothing. StringBuilder never throws the
     * IOException that Appendable declares, so it is rethrown as AssertionError.
     */
    public void appendWithSeparator(StringBuilder sb, Iterator it) {
        try {
            if (it.hasNext()) {
                Object next = it.next();
                Objects.requireNonNull(next);
                ((Appendable) sb).append((next instanceof CharSequence ? (CharSequence) next : next.toString()));
                while (it.hasNext()) {
                    ((Appendable) sb).append((CharSequence) (String) payload);
                    Object next2 = it.next();
                    Objects.requireNonNull(next2);
                    ((Appendable) sb).append((next2 instanceof CharSequence ? (CharSequence) next2 : next2.toString()));
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Example: separator ", " over ["a", 1, "b"] gives "a, 1, b".
     */
    public String joinWithSeparator(List list) {
        Iterator it = list.iterator();
        StringBuilder sb = new StringBuilder();
        appendWithSeparator(sb, it);
        return sb.toString();
    }

    @Override
    public long getBufferedPositionUs() {
        long minPositionUs = Long.MAX_VALUE;
        for (SequenceableLoader bufferedPositionUs : (SequenceableLoader[]) this.payload) {
            long bufferedPositionUs2 = bufferedPositionUs.getBufferedPositionUs();
            if (bufferedPositionUs2 != Long.MIN_VALUE) {
                minPositionUs = Math.min(minPositionUs, bufferedPositionUs2);
            }
        }
        if (minPositionUs == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return minPositionUs;
    }

    @Override
    public List getCues(long timeUs) {
        if (timeUs >= 0) {
            return (List) payload;
        }
        return Collections.emptyList();
    }

    @Override
    public long getEventTime(int index) {
        // Only index 0 exists; any other index throws IllegalArgumentException.
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Index 0 while time is before the single event, -1 once time reaches 0.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public long getNextLoadPositionUs() {
        long minPositionUs = Long.MAX_VALUE;
        for (SequenceableLoader nextLoadPositionUs : (SequenceableLoader[]) this.payload) {
            long nextLoadPositionUs2 = nextLoadPositionUs.getNextLoadPositionUs();
            if (nextLoadPositionUs2 != Long.MIN_VALUE) {
                minPositionUs = Math.min(minPositionUs, nextLoadPositionUs2);
            }
        }
        if (minPositionUs == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return minPositionUs;
    }

    @Override
    public boolean isLoading() {
        for (SequenceableLoader isLoading : (SequenceableLoader[]) this.payload) {
            if (isLoading.isLoading()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onComplete(Task task) {
        Exception exception = task.getException();
        CancellableContinuation continuation = (CancellableContinuation) payload;
        if (exception == null) {
            if (task.isCanceled()) {
                continuation.cancel(null);
            } else {
                continuation.resumeWith(task.getResult());
            }
        } else {
            continuation.resumeWith(kotlin.ResultKt.createFailure(exception));
        }
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        for (SequenceableLoader reevaluateBuffer : (SequenceableLoader[]) this.payload) {
            reevaluateBuffer.reevaluateBuffer(positionUs);
        }
    }

    /**
     * Allocates 4 bytes per float in native byte order, so 3 values take 12 bytes; put leaves the
     * buffer position at values.length.
     */
    public MultiTypeWrapper(float[] values) {
        this.kind = 6;
        this.payload = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(values);
    }

    /**
     * A null separator throws NullPointerException here rather than at join time.
     */
    public MultiTypeWrapper(String separator) {
        this.kind = 4;
        Objects.requireNonNull(separator);
        this.payload = separator;
    }

    /**
     * No checks: the payload must match the methods later called on it.
     */
    public MultiTypeWrapper(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }
}
