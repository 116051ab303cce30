package com.alrirex.android.sdk._internal;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * This source uses an {@link Inflater} to decompress data read from another
 * source.
 */
public final class InflaterSource implements ResourceSource {
    public final ByteSource source;
    public final Inflater inflater;

    /**
     * Bytes handed to the inflater from the source head segment that have not yet been skipped
     * from the source.
     */
    public int pendingInput;
    public boolean closed;

    /**
     * A {@link ResourceSource} that uses <a
     * href="http://tools.ietf.org/html/rfc1951">deflate</a> to decode data.
     *
     * <p>Instances of this class are not necessarily safe for use by multiple
     * threads.
     */
    public InflaterSource(ByteSource source, Inflater inflater) {
        this.source = source;
        this.inflater = inflater;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        if (byteCount < 0) throw new IllegalArgumentException(android.support.v4.media.a_2.j("byteCount < 0: ", byteCount));
        if (closed) throw new IllegalStateException("closed");
        // A zero-byte request returns 0 without touching the source or inflater.
        if (byteCount == 0) return 0;

        while (true) {
            boolean sourceExhausted = false;

            // If the inflater needs input, refill it.
            if (inflater.needsInput()) {
                // Release any input already consumed.
                releaseConsumed();

                // After releaseConsumed, the inflater must hold no unread input. Otherwise
                // skipping would lose or repeat bytes.
                if (inflater.getRemaining() != 0) throw new IllegalStateException("?");

                // Acquire a buffer and read it fully.
                if (source.exhausted()) {
                    sourceExhausted = true;
                } else {
                    // Only the head segment is handed over, one segment per refill. Its bytes stay
                    // in the source buffer until releaseConsumed skips them.
                    Segment head = source.buffer().head;
                    pendingInput = head.limit - head.pos;
                    inflater.setInput(head.data, head.pos, pendingInput);
                }
            }

            // Decompress (inflate) the bytes into the sink. If we read any bytes, return them.
            try {
                Segment tail = sink.writableSegment(1);
                // The write is capped at the free room in the tail, at most 8192 - tail.limit
                // bytes. For example, a limit of 8000 allows 192 bytes.
                long maxBytesToRead = Math.min(byteCount, 8192 - tail.limit);
                int bytesInflated = inflater.inflate(tail.data, tail.limit, (int) maxBytesToRead);
                if (bytesInflated > 0) {
                    // The segment limit and the sink size must grow together to stay consistent.
                    tail.limit += bytesInflated;
                    sink.size += bytesInflated;
                    return bytesInflated;
                }
                // A dictionary request is treated as end of stream too, and no dictionary is ever
                // supplied.
                if (inflater.finished() || inflater.needsDictionary()) {
                    releaseConsumed();
                    // An empty tail taken by writableSegment is returned to the pool so the sink
                    // never keeps an empty segment.
                    if (tail.pos == tail.limit) {
                        // We allocated a tail segment, but didn't end up needing it. Recycle!
                        sink.head = tail.pop();
                        SegmentPool.recycle(tail);
                    }
                    return -1;
                }
                // The inflater produced nothing and wants more, but the source is empty, so the
                // compressed stream is truncated.
                if (sourceExhausted) {
                    throw new EOFException("source exhausted prematurely");
                }
            } catch (DataFormatException e) {
                // A corrupt stream surfaces to callers as IOException.
                throw new IOException(e);
            }
        }
    }

    @Override
    public void close() {
        // Closing twice is a no-op. The inflater is ended before the source is closed.
        if (closed) {
            return;
        }

        inflater.end();
        closed = true;
        source.close();
    }

    /** When we call Inflater.setInput(), the inflater keeps our byte array until it needs input again. This method removes that
     * reference once the Inflater is actually done with those bytes. */
    public final void releaseConsumed() {
        // For example, pendingInput 100 with 30 remaining skips 70 bytes and leaves pendingInput
        // at 30.
        if (pendingInput == 0) return;
        int toRelease = pendingInput - inflater.getRemaining();
        pendingInput -= toRelease;
        source.skip(toRelease);
    }

    @Override
    public Timeout timeout() {
        return source.timeout();
    }
}
