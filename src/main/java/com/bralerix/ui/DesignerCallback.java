/*
 * Receives network results for a designer activity. A non-null designer is shown, and each
 * non-null disposable handed to onFailure is stored in the activity's list. Status errors are
 * ignored.
 */
package com.bralerix.ui;

import app.callback2.Listener;
import app.network.NetworkException;

import com.kika.kikaguide.moduleBussiness.theme.model.Designer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public final class DesignerCallback extends Listener {
    public final DesignerActivity activity;

    public DesignerCallback(DesignerActivity designerActivity) {
        this.activity = designerActivity;
    }

    @Override
    public final void onData(Object data) {
        // Throws ClassCastException if data is not a Designer; a null result is skipped.
        Designer designer = (Designer) data;
        if (designer != null) {
            this.activity.showDesigner(designer);
        }
    }

    @Override
    public final void onFailure(Disposable d) {
        BaseActivity baseActivity = this.activity;
        if (d == null) {
            return;
        }
        // The list is created lazily on the first add.
        if (baseActivity.disposables == null) {
            baseActivity.disposables = new ArrayList<>();
        }
        baseActivity.disposables.add(d);
    }

    @Override
    public final void onStatus(NetworkException e) {
    }
}
