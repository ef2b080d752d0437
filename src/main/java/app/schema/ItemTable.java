/*
 * Reads two fields of a table view over a shared buffer.
 */
package app.schema;

import table.TableView;

public final class ItemTable extends TableView {
    public final void resolveIndirect(TableView target) {
        // An absent field 8 leaves target unchanged; otherwise the stored int is an offset counted
        // from its own position.
        int offset = this.fieldOffset(8);
        if (offset != 0) {
            int start = offset + this.position;
            target.position = start + this.buffer.getInt(start);
            target.buffer = this.buffer;
        }
    }

    public final byte getByteValue() {
        // An absent field reads as 0.
        int offset = this.fieldOffset(6);
        return offset != 0 ? this.buffer.get(offset + this.position) : 0;
    }
}
