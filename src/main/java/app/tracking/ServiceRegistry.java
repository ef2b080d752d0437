package app.tracking;

import java.util.HashMap;

import app.cache.PooledEntry;

/**
 * Shared state entries of the keyboard's modules, one per (owner, name): modules that ask for the
 * same pair share one entry. A recycled entry (its key cleared) is replaced on the next request.
 */
public final class ServiceRegistry implements ServiceLifecycle {

    private final HashMap<String, PooledEntry> entries = new HashMap<>();

    public synchronized PooledEntry getEntry(String owner, String name) {
        String key = owner + "/" + name;
        PooledEntry entry = entries.get(key);
        if (entry == null || entry.key == null) {
            entry = new PooledEntry(key);
            entries.put(key, entry);
        }
        return entry;
    }

    public PooledEntry getPooledEntry(String owner, String name) {
        return getEntry(owner, name);
    }

    public PooledEntry obtainEntry(String owner, String name) {
        return getEntry(owner, name);
    }

    public PooledEntry acquire(String owner, String name) {
        return getEntry(owner, name);
    }
}
