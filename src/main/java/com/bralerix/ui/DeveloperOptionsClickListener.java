/*
 * Runs the action held by a developer-options entry each time the view is clicked, reading that
 * action at click time.
 */
package com.bralerix.ui;

import android.view.View;

public final class DeveloperOptionsClickListener implements View.OnClickListener {
    public final DeveloperOptionsActivity.DeveloperActionsHolder owner;

    public DeveloperOptionsClickListener(DeveloperOptionsActivity.DeveloperActionsHolder developerActionsHolder, int code) {
        this.owner = developerActionsHolder;
    }

    @Override
    public final void onClick(View v) {
        this.owner.action.perform();
    }
}
