package app.lite;

import table.TableView;

/** A table read from the mapped model file. */
public class TableReader extends TableView {
}
