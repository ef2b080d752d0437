/*
 * ThreadLocal that gives each worker thread its own lazily created ParseScratch.
 */
package app.io.mmap;

import app.io.mmap.MappedFileLoader.ParallelParser.ParseScratch;

public final class ParseScratchHolder extends ThreadLocal<ParseScratch> {
    public ParseScratchHolder() {
    }

    public final ParseScratch initialValue() {
        return new ParseScratch();
    }
}
