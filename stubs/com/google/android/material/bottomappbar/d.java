// Stand-in for com.google.android.material.bottomappbar.d, a name no served Material version holds:
// an animator listener whose step at the end depends on its kind (written from its caller,
// search.SearchController). Kind 2: the search panel's opening scale has ended, so its search
// field takes the focus.
package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.entry.FocusSearchRunnable;
import app.entry.SearchPanelController;

public final class d extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public d(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 2) {
            SearchPanelController panel = (SearchPanelController) target;
            panel.post(new FocusSearchRunnable(panel));
        }
    }
}
