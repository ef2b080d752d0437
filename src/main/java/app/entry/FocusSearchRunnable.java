/*
 * When run, focuses the owner's search field, fires its click listener, then makes the owner that
 * field's editor action listener.
 */
package app.entry;

public final class FocusSearchRunnable implements Runnable {
    public final SearchPanelController owner;

    public FocusSearchRunnable(SearchPanelController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SearchPanelController searchPanelController = owner;
        searchPanelController.searchEditText.requestFocus();
        searchPanelController.searchEditText.callOnClick();
        searchPanelController.searchEditText.setOnEditorActionListener(searchPanelController);
    }
}
