/*
 * Marks a TableView type that adds no members.
 */
package app.schema;

import table.TableView;

public final class VectorTable extends TableView {
}
