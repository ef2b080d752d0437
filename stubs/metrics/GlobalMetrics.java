package metrics;

/** Stand-in for Google's data transport (not served here, its servers not reached): the metrics of the whole client. */
public final class GlobalMetrics {
    public final StorageMetrics storageMetrics;

    public GlobalMetrics(StorageMetrics storageMetrics) {
        this.storageMetrics = storageMetrics;
    }
}
