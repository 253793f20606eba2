package com.caltetra.mjzww.host;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for android-gif-drawable: its decoder is an Android-only native library that the JVM host can't
 * load, so opening a GIF fails with an IOException and GifImageView falls back to a plain drawable, as it does for a
 * file it can't decode.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginalDescriptor) throws IOException {
        throw new IOException("no native GIF decoder on the host");
    }

    @Implementation
    protected static long openNativeFileDescriptor(int fd, long offset) throws IOException {
        throw new IOException("no native GIF decoder on the host");
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) throws IOException {
        throw new IOException("no native GIF decoder on the host");
    }

    @Implementation
    protected static long openDirectByteBuffer(ByteBuffer buffer) throws IOException {
        throw new IOException("no native GIF decoder on the host");
    }

    @Implementation
    protected static long openStream(InputStream stream) throws IOException {
        throw new IOException("no native GIF decoder on the host");
    }

    @Implementation
    protected static long openFile(String filePath) throws IOException {
        throw new IOException("no native GIF decoder on the host");
    }
}
