/*
 * Closes the image viewer on click, letting the shared-element return transition run before the
 * activity finishes.
 */
package com.bralerix.ui;

import android.view.View;

public final class ImageShowFinishClickListener implements View.OnClickListener {

    public final ImageShowActivity activity;

    public ImageShowFinishClickListener(ImageShowActivity imageShowActivity) {
        this.activity = imageShowActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.supportFinishAfterTransition();
    }
}
