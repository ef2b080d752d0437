package eventstore;

/** Stand-in for Google's data transport (not served here, its servers not reached): the limits of its event store. */
public final class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig(10 * 1024 * 1024);

    public final long maxStorageSizeInBytes;

    public StoreConfig(long maxStorageSizeInBytes) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
    }
}
