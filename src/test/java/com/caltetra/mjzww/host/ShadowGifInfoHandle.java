/*
 * A Robolectric shadow for android-gif-drawable's GifInfoHandle. Every open method reads the whole
 * input into bytes and decodes it with BitmapFactory. The decoded frame is stored in a static map
 * under a new numeric handle. The size, frame-count and render methods look the handle up in that
 * map, and free removes it. A handle that is unknown or already freed reads as zero size and zero
 * frames, and rendering it draws nothing.
 */
package com.caltetra.mjzww.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for android-gif-drawable: its decoder is an Android-only native library that the JVM host can't
 * load. This shadow decodes a GIF's first frame with the host's own image decoder, so a GifDrawable shows that
 * frame (one frame, no animation); what it can't decode fails with an IOException, as a broken file does.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    /**
     * Static and shared by every test in the run; an entry goes away only when free is called for
     * its handle.
     */
    private static final Map<Long, Bitmap> FRAMES = new ConcurrentHashMap<>();
    /**
     * Handles start at 1 and only grow, so a freed handle is never reused.
     */
    private static final AtomicLong NEXT = new AtomicLong(1);

    /**
     * Replaces the class's static initializer with nothing, so loading GifInfoHandle runs none of
     * its original static code.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    private static long open(byte[] bytes) throws IOException {
        // BitmapFactory returns null for bytes it cannot decode, and that null becomes the
        // IOException below.
        Bitmap frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (frame == null) throw new IOException("not a GIF the host can decode");
        long handle = NEXT.getAndIncrement();
        FRAMES.put(handle, frame);
        return handle;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies the stream through to its end, so the whole file is held in memory before
        // decoding.
        in.transferTo(out);
        return out.toByteArray();
    }

    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginalDescriptor) throws IOException {
        FileInputStream in = new FileInputStream(fd);
        // The read starts at the given offset and runs to the end of the file.
        in.getChannel().position(offset);
        return open(readAll(in));
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) throws IOException {
        return open(bytes);
    }

    @Implementation
    protected static long openDirectByteBuffer(ByteBuffer buffer) throws IOException {
        byte[] bytes = new byte[buffer.remaining()];
        // Reading through a duplicate leaves the caller's buffer position unchanged; the bytes
        // from the position up to the limit are copied.
        buffer.duplicate().get(bytes);
        return open(bytes);
    }

    @Implementation
    protected static long openStream(InputStream stream) throws IOException {
        return open(readAll(stream));
    }

    @Implementation
    protected static long openFile(String filePath) throws IOException {
        return open(Files.readAllBytes(Paths.get(filePath)));
    }

    @Implementation
    protected static int getWidth(long handle) {
        Bitmap frame = FRAMES.get(handle);
        return frame == null ? 0 : frame.getWidth();
    }

    @Implementation
    protected static int getHeight(long handle) {
        Bitmap frame = FRAMES.get(handle);
        return frame == null ? 0 : frame.getHeight();
    }

    @Implementation
    protected static int getNumberOfFrames(long handle) {
        // A handle that is still open always reports exactly one frame.
        return FRAMES.containsKey(handle) ? 1 : 0;
    }

    /** Draws the one frame; -1 means no next frame to schedule. */
    @Implementation
    protected static long renderFrame(long handle, Bitmap into) {
        Bitmap frame = FRAMES.get(handle);
        // The frame is drawn unscaled at the top-left corner; if the target bitmap is larger, the
        // rest of it keeps its earlier pixels.
        if (frame != null) new Canvas(into).drawBitmap(frame, 0, 0, null);
        return -1;
    }

    @Implementation
    protected static void free(long handle) {
        FRAMES.remove(handle);
    }
}
