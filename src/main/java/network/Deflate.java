/*
 * Compresses a byte array with the zlib format of DeflaterOutputStream.
 */
package network;

import app.io.mmap.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;

public class Deflate {
    /**
     * Null input or a failed write returns null; otherwise the compressed bytes are returned.
     */
    public static byte[] compress(byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        OutputStream deflaterOutputStream = new DeflaterOutputStream(byteArrayOutputStream);
        try {
            deflaterOutputStream.write(bArr);
        } catch (Exception unused) {
            return null;
        } finally {
            // Closing finishes the deflate stream before the bytes are read
            IoUtils.closeQuietly(deflaterOutputStream);
        }
        // This runs after the deflater was closed above, so the buffer holds the complete stream.
        try {
            return byteArrayOutputStream.toByteArray();
        } catch (Exception unused2) {
            return null;
        } finally {
            IoUtils.closeQuietly(byteArrayOutputStream);
        }
    }
}
