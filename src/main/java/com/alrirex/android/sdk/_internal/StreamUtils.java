/*
 * Reads an input stream to its end into a byte array through a 1024-byte buffer.
 */
package com.alrirex.android.sdk._internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    public static byte [] readAllBytes(InputStream inputStream, int estimatedSize) throws IOException {
        int bufLen = 1024;
        byte[] buf = new byte[bufLen];
        ByteArrayOutputStream byteOut;
        // A zero or negative estimate uses the stream's default capacity; the estimate only
        // presizes the buffer.
        if (estimatedSize > 0) {
            byteOut = new ByteArrayOutputStream(estimatedSize);
        } else {
            byteOut = new ByteArrayOutputStream();
        }
        int readLen = -1;
        // The loop stops once read returns zero or less; the input stream stays open.
        while ((readLen = inputStream.read(buf)) > 0) {
            byteOut.write(buf, 0, readLen);
        }
        byteOut.close();
        return byteOut.toByteArray();
    }
}
