package app.synezo.ui;

import android.view.View;

import lanrenia.LanreNiaAdapter;

/** Hands taps and long presses on a fun-panel item view to its adapter. */
public class FunClickCallback implements View.OnClickListener, View.OnLongClickListener {

    public final LanreNiaAdapter adapter;

    public FunClickCallback(LanreNiaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.onClick(view);
    }

    @Override
    public boolean onLongClick(View view) {
        return adapter.onLongClick(view);
    }
}
