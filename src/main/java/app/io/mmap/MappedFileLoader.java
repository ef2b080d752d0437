/*
 * Unpacks a gzip stream that starts with an 8-byte little-endian header of two lengths. The first
 * block of bytes goes to a file; the rest stays in memory and must match the second length. The
 * file is then mapped read-write, and each buffer's root table sits at the int offset stored at
 * its start. ParallelParser walks the in-memory entries and submits one decoding job per entry to
 * a two-thread pool. Each job writes floats into a byte buffer taken from the matching entry of
 * the mapped table. Workers reuse per-thread ParseScratch objects, and the mapping is released
 * only after every job has ended.
 */
package app.io.mmap;

import app.lite.TableReader;
import app.lite.VectorReader;
import app.schema.ItemTable;
import app.schema.StringTable;
import app.schema.ValueTable;
import app.schema.VectorTable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

public class MappedFileLoader {

    /**
     * Carries the compressed input; loadMappedFile wraps holder.stream in a GZIPInputStream and
     * closes that wrapper when it finishes.
     */
    public static final class StreamHolder {
        public final ByteArrayInputStream stream;
        public StreamHolder(ByteArrayInputStream stream) {
            this.stream = stream;
        }
    }

    public static final class ParallelParser extends Parser {

        /**
         * Per-thread reusable state, handed out by ParseScratchHolder so no two worker threads
         * ever get the same instance.
         */
        public static final class ParseScratch {
            public final StringTable vectorTable;
            public final ValueTable offsetTable;
            public final float[] floatCache;

            public ParseScratch() {
                this.vectorTable = new StringTable();
                this.offsetTable = new ValueTable();
                // 256 slots, one for each value an unsigned byte index can take in
                // decompressLookup.
                this.floatCache = new float[256];
            }
        }

        @Override
        public void parse(final TableReader indexTable, final VectorTable dataTable) {
            // The futures list is kept so that an exception inside a job can be rethrown after the
            // pool drains.
            ExecutorService service = Executors.newFixedThreadPool(2);
            final ParseScratchHolder scratchHolder = new ParseScratchHolder();
            ExecutorService workerExecutor = service;
            final List<Future<?>> futures = new ArrayList<Future<?>>();
            // The loop has no bound of its own. It rereads the entry count from field 4 on each
            // pass and stops once i reaches it, so an absent field means zero entries.
            for (int i = 0; ; i++) {
                // length of the entry vector in field 4
                int entriesOffset = dataTable.fieldOffset(4);
                int entryCount = 0;
                if (entriesOffset != 0) {
                    int vectorRef = entriesOffset + dataTable.position;
                    // Offsets are relative: the int stored at vectorRef is added to vectorRef to
                    // reach the vector, whose first int is its length. If vectorRef is 40 and
                    // holds 12, the length is read at 52.
                    entryCount = dataTable.buffer.getInt(dataTable.buffer.getInt(vectorRef) + vectorRef);
                }
                if (i >= entryCount) {
                    break;
                }
                // i-th entry of that vector
                ItemTable entryTable = new ItemTable();
                int entryOffset = dataTable.fieldOffset(4);
                if (entryOffset != 0) {
                    int vectorRef = entryOffset + dataTable.position;
                    // Elements follow the 4-byte length, and each is a 4-byte relative offset. For
                    // a vector at 52, element 2 is read at 52+4+8=64, and its target is that int
                    // plus 64.
                    int elementRef = i * 4 + (dataTable.buffer.getInt(vectorRef) + vectorRef + 4);
                    entryTable.position = dataTable.buffer.getInt(elementRef) + elementRef;
                    entryTable.buffer = dataTable.buffer;
                } else {
                    entryTable = null;
                }
                // Field 4 of the entry, or 0 when absent, is the element index used to pick the
                // entry of the index table's field 12 vector.
                int tableId = entryTable.fieldOffset(4) != 0 ? (int) ((((long) entryTable.buffer.getInt(entryTable.fieldOffset(4) + entryTable.position)) & 4294967295L) << 0) : 0;
                // matching entry of the index vector in field 12
                VectorReader indexEntry = new VectorReader();
                int indexOffset = indexTable.fieldOffset(12);
                if (indexOffset != 0) {
                    int vectorRef = indexOffset + indexTable.position;
                    int elementRef = tableId * 4 + (indexTable.buffer.getInt(vectorRef) + vectorRef + 4);
                    indexEntry.position = indexTable.buffer.getInt(elementRef) + elementRef;
                    indexEntry.buffer = indexTable.buffer;
                } else {
                    indexEntry = null;
                }
                final ItemTable fEntry = entryTable;
                final ByteBuffer indexBuffer = indexEntry.vectorAsByteBuffer(4, 1);
                // The entry's type byte picks the job. Type 1 decodes with offset and delta, and
                // type 2 uses the float lookup table. Any other value stops the pool at once and
                // fails the whole parse.
                switch (entryTable.getByteValue()) {
                    case 1:
                        futures.add(workerExecutor.submit(new Runnable() {
                            public void run() {
                                // Runs on a worker thread, so the scratch table comes from that
                                // thread's own ParseScratch before resolveIndirect fills it for
                                // this entry.
                                ValueTable offsetTable = ((ParseScratch) scratchHolder.get()).offsetTable;
                                fEntry.resolveIndirect(offsetTable);
                                ParallelParser.this.decompressU8(offsetTable, indexBuffer);
                            }
                        }));
                        break;
                    case 2:
                        futures.add(workerExecutor.submit(new Runnable() {
                            public void run() {
                                ParseScratch scratch = (ParseScratch) scratchHolder.get();
                                StringTable vectorTable = scratch.vectorTable;
                                fEntry.resolveIndirect(vectorTable);
                                ParallelParser.this.decompressLookup(vectorTable, indexBuffer, scratch.floatCache);
                            }
                        }));
                        break;
                    default:
                        service.shutdownNow();
                        throw new RuntimeException("unknown data type " + ((int) entryTable.getByteValue()));
                }
            }
            // shutdown lets queued jobs finish. After two minutes, running jobs are interrupted
            // and the parse fails.
            service.shutdown();
            try {
                if (!service.awaitTermination(2, TimeUnit.MINUTES)) {
                    service.shutdownNow();
                    throw new RuntimeException("timed out");
                }
                // get rethrows a job's exception as ExecutionException, which is unwrapped to its
                // cause below.
                for (Future<?> future : futures) {
                    future.get();
                }
            } catch (InterruptedException e) {
                throw new RuntimeException("interrupted");
            } catch (ExecutionException e) {
                throw new RuntimeException(e.getCause());
            }
        }

        // each byte is an index into a table of up to 256 floats
        void decompressLookup(StringTable vectorTable, ByteBuffer indexBuffer, float[] cache) {
            ByteBuffer buffer = indexBuffer;
            // Field 4 supplies the float table, copied into fV in order. It can hold at most 256
            // values, the size of the array.
            ByteBuffer vX = vectorTable.vectorAsByteBuffer(4, 4);
            float[] fV = cache;
            // Without a cache, a fresh 256-float array is used instead.
            if (fV == null) {
                fV = new float[256];
            }
            int i = 0;
            while (vX.position() < vX.limit()) {
                int next = i + 1;
                fV[i] = vX.getFloat();
                i = next;
            }
            // Field 6 holds one byte per output value. Each byte is read unsigned and picks a
            // float, so 0xFF writes fV[255].
            vX = vectorTable.vectorAsByteBuffer(6, 1);
            while (vX.position() < vX.limit()) {
                buffer.putFloat(fV[vX.get() & 255]);
            }
        }

        // each non-zero byte is scaled by delta and shifted by offset; zero stays 0
        void decompressU8(ValueTable vectorTable, ByteBuffer indexBuffer) {
            ValueTable valueTable = vectorTable;
            ByteBuffer buffer = indexBuffer;
            // Offset and delta each default to 0 when their field is absent; if both are absent,
            // every value decodes to 0.
            float offset = 0.0f;
            if (valueTable.fieldOffset(4) != 0) {
                offset = valueTable.buffer.getFloat(valueTable.fieldOffset(4) + valueTable.position);
            }
            float delta = 0.0f;
            if (valueTable.fieldOffset(6) != 0) {
                delta = valueTable.buffer.getFloat(valueTable.fieldOffset(6) + valueTable.position);
            }
            ByteBuffer vCnt = vectorTable.vectorAsByteBuffer(8, 1);
            while (vCnt.position() < vCnt.limit()) {
                // With delta 0.5 and offset 1.0, byte 4 gives 3.0, while byte 0 stays 0 whatever
                // the offset.
                int tmp = vCnt.get() & 255;
                if (tmp == 0) {
                    buffer.putFloat(0.0f);
                } else {
                    buffer.putFloat(((float) tmp) * delta + offset);
                }
            }
        }
    }

    /**
     * loadMappedFile only ever creates ParallelParser.
     */
    public abstract static class Parser {
        public abstract void parse(TableReader indexTable, VectorTable vectorTable);
    }

    public static void loadMappedFile(StreamHolder holder, File vmapFile) throws IOException {
        // A missing file is accepted because FileOutputStream creates it; only an existing path
        // that is not a file is rejected.
        if (vmapFile.exists() && !vmapFile.isFile()) {
            throw new IOException(vmapFile.getPath() + " exists as dir?");
        }
        FileOutputStream out = null;
        GZIPInputStream in = null;
        byte[] byteArrayBuffer;
        try {
            in = new GZIPInputStream(holder.stream);
            byte[] varlenBuffer = new byte[8];
            // The first read call alone must return all 8 header bytes, otherwise the content
            // counts as too short.
            if (in.read(varlenBuffer) != 8) {
                throw new IOException("file content too short");
            }
            ByteBuffer bb = ByteBuffer.wrap(varlenBuffer).order(ByteOrder.LITTLE_ENDIAN);
            int liteContentLen = bb.getInt();
            int echoContentLen = bb.getInt();
            out = new FileOutputStream(vmapFile);
            // copyUpTo stops at the cap, so a smaller count means the stream ended before the file
            // part was complete.
            if (IoUtils.copyUpTo(in, out, liteContentLen) != liteContentLen) {
                throw new IOException("lite content corrupted");
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                // -1 copies to end of stream, and that whole remainder must equal echoContentLen.
                IoUtils.copyUpTo(in, byteArrayOutputStream, -1);
                byteArrayBuffer = byteArrayOutputStream.toByteArray();
            } finally {
                IoUtils.closeQuietly(byteArrayOutputStream);
            }
            if (byteArrayBuffer.length != echoContentLen) {
                throw new IOException("echo content corrupted");
            }
        } finally {
            // Both streams are closed before the file is reopened, so it is complete before it is
            // mapped.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
        RandomAccessFile rfmap = new RandomAccessFile(vmapFile, "rw");
        try {
            if (rfmap.length() >= 8) {
                FileChannel channel = rfmap.getChannel();
                MappedByteBuffer mappedByteBuffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, rfmap.length());
                // The byte order must be set before the root offset is read, because every table
                // read assumes little-endian.
                mappedByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // root tables sit at the offset stored at the start of each buffer
                TableReader root = new TableReader();
                // On a new mapping position() is 0, so the root is found at the int stored in the
                // first four bytes.
                root.position = mappedByteBuffer.getInt(mappedByteBuffer.position()) + mappedByteBuffer.position();
                root.buffer = mappedByteBuffer;
                ByteBuffer data = ByteBuffer.wrap(byteArrayBuffer).order(ByteOrder.LITTLE_ENDIAN);
                VectorTable dataRoot = new VectorTable();
                dataRoot.position = data.getInt(data.position()) + data.position();
                dataRoot.buffer = data;
                // parse blocks until all jobs have ended, so the mapping is still live while
                // workers use it.
                new ParallelParser().parse(root, dataRoot);
                Method unmapMethod = null;
                // Walks up the channel's class hierarchy for a declared unmap(MappedByteBuffer)
                // method and calls it to release the mapping at once. If none is found or the call
                // fails, release is left to the runtime.
                for (Class<?> c = channel.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                    try {
                        unmapMethod = c.getDeclaredMethod("unmap", new Class[]{MappedByteBuffer.class});
                        break;
                    } catch (NoSuchMethodException e2) {
                    }
                }
                if (unmapMethod != null) {
                    try {
                        unmapMethod.setAccessible(true);
                        unmapMethod.invoke(channel, new Object[]{mappedByteBuffer});
                    } catch (Throwable th) {
                    }
                }
            } else {
                throw new RuntimeException("data length too short");
            }
        } finally {
            IoUtils.closeQuietly(rfmap);
        }
    }
}
