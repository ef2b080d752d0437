/*
 * Runs once after the dialog's list is first laid out. For a single-choice list with a
 * non-negative selected index, it focuses the list and scrolls to that item.
 */
package app.dialog2;

import android.view.ViewTreeObserver;

public final class ScrollToSelectionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DialogBuilder dialog;

    public ScrollToSelectionListener(DialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes do not scroll the list again.
        dialog.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        final int position;
        if (dialog.listType == DialogBuilder.ListType.SINGLE) {
            position = dialog.builder.selectedIndex;
        } else {
            return;
        }

        if (position < 0)
            return;

        // Posted so the focus and scroll run after the current layout pass has finished.
        dialog.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                dialog.recyclerView.requestFocus();
                dialog.builder.layoutManager.scrollToPosition(position);
            }
        });
    }
}
