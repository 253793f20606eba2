package caltetra.com.coinparty.common.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {

    /**
     * Scales the bitmap to width (keeping the aspect ratio) and writes it as JPEG at quality to
     * imagePath. Both the source and the scaled bitmap are recycled.
     */
    public static void compressSize(Bitmap bitmap, String imagePath, int width, int quality) {
        Bitmap dstbmp = Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            dstbmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (dstbmp != bitmap && !dstbmp.isRecycled()) {
            dstbmp.recycle();
        }
    }
}
