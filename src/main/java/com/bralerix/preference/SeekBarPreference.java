/*
 * Maps the value onto slider steps: the bar runs 0..(max-min)/step, and progress p stands for min
 * + p*step. showDialog does nothing until addCallBacks has run. Dragging only updates the label,
 * and letting go plays feedback. Only OK stores the value, the neutral button removes it, and
 * cancel changes nothing. The summary is refreshed on attach, OK and reset.
 */
package com.bralerix.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.DialogPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.ikeyboard.theme.silver.pink.minny.R;

/**
 * A setting picked on a slider in a dialog. Its range comes from app:min, android:max and
 * app:seekBarIncrement; its {@link Callbacks} read, store and describe the value, and give
 * feedback (a sound, a vibration) when the slider is let go. The summary shows the current value.
 */
public class SeekBarPreference extends DialogPreference {

    /** Reads, stores and describes the value of one slider setting. */
    public interface Callbacks {
        String getValueText(int value);

        void feedbackValue(int value);

        int readValue();

        void writeValue(int value, String key);

        int readDefaultValue();

        void removeValue(String key);
    }

    private final int min;
    private final int max;
    private final int step;

    @Nullable
    private Callbacks callbacks;

    public SeekBarPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, androidx.preference.R.styleable.SeekBarPreference);
        min = array.getInt(androidx.preference.R.styleable.SeekBarPreference_min, 0);
        max = array.getInt(androidx.preference.R.styleable.SeekBarPreference_android_max, 100);
        // Clamped to at least 1, so the division and valueOf never divide by zero or stay on one
        // value.
        step = Math.max(1, array.getInt(androidx.preference.R.styleable.SeekBarPreference_seekBarIncrement, 1));
        array.recycle();
    }

    /**
     * Replaces any earlier callbacks and sets the summary from the stored value at once.
     */
    public void addCallBacks(@NonNull Callbacks callbacks) {
        this.callbacks = callbacks;
        setSummary(callbacks.getValueText(callbacks.readValue()));
    }

    /** Opens the slider dialog over the fragment's screen. */
    public void showDialog(@NonNull PreferenceFragmentCompat fragment) {
        final Callbacks callbacks = this.callbacks;
        if (callbacks == null) {
            return;
        }
        Context context = fragment.requireContext();
        View view = LayoutInflater.from(context).inflate(R.layout.preference_seekbar_dialog, null);
        final SeekBar seekBar = view.findViewById(R.id.seekbar);
        final TextView valueText = view.findViewById(R.id.seekbar_value);
        // Integer division: min 0, max 100 and step 30 give a top progress of 3, so 90 is the
        // highest value that can be picked.
        seekBar.setMax((max - min) / step);
        // The stored value is clamped into min..max, then rounded down to a step: 50 with min 0
        // and step 30 opens at progress 1, though the label shows 50 until the slider moves.
        int current = Math.min(Math.max(callbacks.readValue(), min), max);
        seekBar.setProgress((current - min) / step);
        valueText.setText(callbacks.getValueText(current));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // fromUser is ignored, so the label follows every progress change.
                valueText.setText(callbacks.getValueText(valueOf(progress)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Feedback uses the value at release and stores nothing.
                callbacks.feedbackValue(valueOf(bar.getProgress()));
            }
        });
        new AlertDialog.Builder(context)
                .setTitle(getTitle())
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    int value = valueOf(seekBar.getProgress());
                    // Only OK writes, under this preference's key.
                    callbacks.writeValue(value, getKey());
                    setSummary(callbacks.getValueText(value));
                })
                .setNeutralButton(R.string.ui_kit_seekbar_default, (dialog, which) -> {
                    // Reset removes the key rather than writing the default; the summary shows
                    // readDefaultValue.
                    callbacks.removeValue(getKey());
                    setSummary(callbacks.getValueText(callbacks.readDefaultValue()));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private int valueOf(int progress) {
        // Progress 2 with min 10 and step 5 gives 20.
        return min + progress * step;
    }
}
