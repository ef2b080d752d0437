package com.bralerix.ikeyboarduirestruct.pageddragdropgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The row of choices at the root of the keyboard's settings popups (popup_layout).
 */
public class SettingsLinearLayout extends LinearLayout {

    public SettingsLinearLayout(@NonNull Context context) {
        super(context);
    }

    public SettingsLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
