package com.bralerix.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bralerix.inputmethod.keyboard.ui.view.widget.TipIndicator;

/**
 * Shows images in a pager; tipIndicator marks the page at currentPosition (kept in step by
 * ImageShowStartRunnable and DispatchRunnable, type 0).
 */
public class ImageShowActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public TipIndicator tipIndicator;
    public int currentPosition;
}
