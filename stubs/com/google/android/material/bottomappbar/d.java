// Stand-in for com.google.android.material.bottomappbar.d, a name no served Material version holds:
// an animator end listener by kind (written from its caller, search.SearchController, which uses
// kind 2: the search panel's opening scale has ended). The kinds are anim.AnimatorEndListener's.
package com.google.android.material.bottomappbar;

import anim.AnimatorEndListener;

public final class d extends AnimatorEndListener {
    public d(Object target, int kind) {
        super(target, kind);
    }
}
