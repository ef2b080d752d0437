package app.scroll;

/**
 * A keyboard panel that can be told about its list's scrolling (SearchBaseView.setOnScrollListener).
 */
public interface OnScrollListener {
}
