package com.bralerix.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bralerix.inputmethod.keyboard.ui.view.widget.TipIndicator;

import java.util.HashMap;

/**
 * Shows images in a pager; tipIndicator marks the page at currentPosition (kept in step by
 * ImageShowStartRunnable and DispatchRunnable, type 0).
 */
public class ImageShowActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public TipIndicator tipIndicator;
    public int currentPosition;
    /** The screen's events by name (ImageShowStartRunnable posts each page selected). */
    public final EventBus eventBus = new EventBus();

    /** Keeps the last value posted under each event name, for whoever reads the screen's state. */
    public static final class EventBus {
        public final HashMap<String, Object> lastValues = new HashMap<>();

        public void post(String event, Object value) {
            lastValues.put(event, value);
        }
    }
}
