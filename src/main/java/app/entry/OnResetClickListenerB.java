/*
 * Each click clears the shared InputController.DEFAULT buffer and then schedules suggestions with
 * 0, after first failing fast on a null owner listener.
 */
package app.entry;

import android.view.View;

import input.InputController;

public final class OnResetClickListenerB implements View.OnClickListener {
    public final SearchPanelController owner;

    public OnResetClickListenerB(SearchPanelController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.listener.getClass();
        InputController inputController = InputController.DEFAULT;
        inputController.resetBuffer();
        inputController.dispatcher.scheduleSuggest(0);
    }
}
