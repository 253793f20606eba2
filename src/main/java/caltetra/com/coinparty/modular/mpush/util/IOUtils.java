/*
 * Compresses and decompresses whole byte arrays with the zlib deflate format, and closes streams
 * while discarding errors. compress and uncompress are inverses, and each returns the shared empty
 * array from Constants on an IOException instead of throwing.
 */
package caltetra.com.coinparty.modular.mpush.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import com.caltetra.mjzww.modular.mpush.api.Constants;

public final class IOUtils {

    /**
     * Null is ignored and any exception from close is swallowed, so it can sit in a finally block
     * without masking the real result.
     */
    public static void close(Closeable x) {
        if (x != null) {
            try {
                x.close();
            } catch (Exception e) {}
        }
    }

    public static byte[] compress(byte[] src) {
        // The quarter-size capacity is only a starting hint; the buffer grows as needed.
        ByteArrayOutputStream bout = new ByteArrayOutputStream(src.length / 4);
        DeflaterOutputStream dos = new DeflaterOutputStream(bout);
        try {
            dos.write(src);
            // finish must run before reading bout, because it flushes the remaining compressed
            // data and the stream trailer.
            dos.finish();
            dos.close();
        } catch (IOException e) {
            return Constants.EMPTY_BYTES;
        } finally {
            close(dos);
        }
        return bout.toByteArray();
    }

    public static byte[] uncompress(byte[] src) {
        InputStream is = new InflaterInputStream(new ByteArrayInputStream(src));
        // The capacity is only a guess: 100 compressed bytes start with a 400-byte buffer, which
        // grows if the data inflates further.
        ByteArrayOutputStream os = new ByteArrayOutputStream(src.length * 4);
        try {
            byte[] buffer = new byte[1024];
            int len;
            // Reads up to 1024 bytes per pass until read returns -1 at end of stream.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (IOException e) {
            return Constants.EMPTY_BYTES;
        } finally {
            close(is);
        }
        return os.toByteArray();
    }

}
