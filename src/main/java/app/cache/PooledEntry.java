package app.cache;

import java.util.HashMap;

/**
 * A keyed entry of shared board state that a module borrows while it is open and recycles when it
 * closes. Values are held by name; the reset size sits under "reset_size_pipeline".
 */
public class PooledEntry {
    public String key;
    public final HashMap<String, Object> values = new HashMap<>();

    public PooledEntry(String key) {
        this.key = key;
    }

    public Object getResetSize() {
        return values.get("reset_size_pipeline");
    }

    public void putResetSize(String name, Object value) {
        values.put(name, value);
    }

    /** Drops the values and the key, so a recycled entry is not recycled twice. */
    public void recycle() {
        values.clear();
        key = null;
    }
}
