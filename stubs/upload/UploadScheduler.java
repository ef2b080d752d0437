package upload;

import eventstore.EventStore;

/**
 * Stand-in for Google's data transport uploader (not served here, its servers not reached): the
 * clock and the event store its scheduling steps read.
 */
public final class UploadScheduler {
    public final EventStore.Clock clock;
    public final EventStore store;

    public UploadScheduler(EventStore.Clock clock, EventStore store) {
        this.clock = clock;
        this.store = store;
    }
}
