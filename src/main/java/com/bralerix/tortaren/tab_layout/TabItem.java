/*
 * A view that reads a text, an icon and a resource id from the TabItem styleable when it is
 * inflated, and keeps them as public final fields for the tab layout code to read.
 */
package com.bralerix.tortaren.tab_layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.R;

class TabItem extends View {
    public final CharSequence text;

    public final Drawable icon;

    public final int resourceId;

    @SuppressLint("RestrictedApi")
    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TabItem);
        this.text = a.getText(2);
        this.icon = a.getDrawable(0);
        // The styleable is read by index, and a missing resource attribute gives 0.
        this.resourceId = a.getResourceId(1, 0);
        // The typed array is recycled once all three values are copied out, and it is not used
        // after this.
        a.recycle();
    }
}
