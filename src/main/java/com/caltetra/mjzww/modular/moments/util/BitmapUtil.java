/*
 * Turns image files or in-memory bitmaps into JPEG or PNG files on external storage, with helpers
 * for EXIF rotation, sampled decoding, circular cropping and width-based scaling. The list entry
 * point starts an AsyncTask. Its background step runs the per-path compressor on each path in
 * order, then hands the collected output paths to the callback on the main thread. Output files
 * are named by the current time in milliseconds, so two writes to one directory in the same
 * millisecond target one file. Both public methods that take a bitmap to write as JPEG at a fixed
 * or scaled size recycle it, so callers must not draw it afterwards.
 */
package com.caltetra.mjzww.modular.moments.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.Constans;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:图片压缩工具，生成质量压缩文件，Bitmap转File，微信分享生成小Bitmap
 */

public class BitmapUtil {


    private static final String TAG = "BitmapUtil";

    /**
     * Returns at once; the results arrive later through callBack, one path per input, in the same
     * order.
     */
    public void compressImage(List<String> urls, BitmapUtil.CompressCallBack callBack) {
        new compressTask(urls, callBack).execute();
    }

    /**
     * Receives the output paths on the main thread; an entry equals its input path when that file
     * could not be compressed.
     */
    public interface CompressCallBack {
        void success(List<String> files);
    }

    /**
     * Each task keeps its own inputs and handles its paths one by one in doInBackground.
     */
    @SuppressLint("StaticFieldLeak")
    class compressTask extends AsyncTask<Void, Integer, Integer> {


        private List<String> urls;

        private BitmapUtil.CompressCallBack callBack;

        // Each task fills its own result list, so tasks started one after another never mix paths.
        private final List<String> filePaths = new ArrayList<>();

        compressTask(List<String> urls, BitmapUtil.CompressCallBack callBack) {
            this.urls = urls;
            this.callBack = callBack;
        }


        @Override
        protected Integer doInBackground(Void... params) {

            // Iterating by index keeps filePaths in the order of urls; an empty list gives an
            // empty result.
            for (int i = 0; i < urls.size(); i++) {
                String name = compressImage(urls.get(i));
                filePaths.add(name);
            }
            // The return value is not used; onPostExecute reads filePaths instead.
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Runs on the main thread after doInBackground finishes, so the callback may touch
            // views.
            callBack.success(filePaths);
        }
    }


    /**
     * Decodes the file, applies its EXIF rotation, and writes a re-encoded JPEG into the app image
     * folder, returning the new file path. If any step throws, for example when decoding fails and
     * leaves bitmap null, the catch keeps url at the input path, so the caller gets the original
     * file back.
     */
    private static String compressImage(String path) {
        String url = path;
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Constans.IMAGE_FILE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }


        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // Decoded pixels ignore the EXIF orientation, so the angle is applied by hand before
        // encoding; an angle of 0 keeps the decoded bitmap.
        int angle = getRotateAngle(path);
        if (angle != 0) {
            bitmap = setRotateAngle(angle, bitmap);
        }

        ByteArrayOutputStream out = null;
        OutputStream bos = null;
        FileOutputStream fileOut = null;

        try {

            //进行有损压缩
            out = new ByteArrayOutputStream();
            bos = out;
            // This first pass at quality 100 only measures the size; the loop below re-encodes
            // from quality 50 when it is too large.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            com.caltetra.mjzww.common.utils.Log.v(TAG, "compressImage 压缩前：" + out.toByteArray().length);
            int quality = 50;
            // Trace: a 2,000,000-byte first pass is re-encoded at 50; if that gives 900,000 bytes
            // it is retried at 40, and the loop stops once a pass is at or under 819,200 bytes.
            while (out.toByteArray().length > 819200) { //循环判断如果压缩后图片是否大于800kb,大于继续压缩
                out.reset();//重置out，使返回的bos为空
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                quality -= 10;//每次都减少10
                com.caltetra.mjzww.common.utils.Log.v(TAG, "compressImage 压缩后：" + out.toByteArray().length);
            }


            // The bytes stay in memory until the final quality is known, so only the last encoding
            // reaches disk.
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            fileOut = new FileOutputStream(file);
            fileOut.write(out.toByteArray());
            fileOut.flush();

            // url switches to the new file only after the write has succeeded.
            url = file.getPath();

            //回收
            recycleBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // bos and out are the same stream, so this closes the in-memory buffer.
                if (null != bos) {
                    out.close();
                }
                if (null != fileOut) {
                    fileOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return url;
    }

    /**
     * Writes the bitmap once as a JPEG at quality 60 into the app image folder and returns that
     * file. On a write failure the returned File still names the path, but the file may not exist.
     * The bitmap is recycled in either case.
     */
    public static File compressImage(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Constans.IMAGE_FILE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        BufferedOutputStream bos = null;
        File file = null;

        try {
            file = new File(dir, System.currentTimeMillis() + ".jpg");
            bos = new BufferedOutputStream(new FileOutputStream(file));

            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bos.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != bos) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //回收
        recycleBitmap(bitmap);
        return file;
    }

    /**
     * Writes into the given directory at the caller's quality and returns the absolute path
     * whether or not the write succeeded. Unlike the other variants, it does not recycle the
     * bitmap. mkdir creates only the last directory level, so the parent must already exist.
     */
    public static String compressImage(String path, Bitmap bitmap, int cresseRatio) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        String name = System.currentTimeMillis() + ".jpg";
        File file = new File(dir, name);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, cresseRatio, bos);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) bos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * 回收bitmap
     *
     * @param bitmaps
     */
    private static void recycleBitmap(Bitmap... bitmaps) {
        // Skips a null array, null entries and bitmaps that are already recycled.
        if (bitmaps == null) {
            return;
        }

        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    /**
     * Two-pass decode: the first pass, with inJustDecodeBounds, fills only outWidth and outHeight
     * without allocating pixels. calculateInSampleSize needs those values to pick a step for a 480
     * by 800 target.
     */
    private static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        //调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, 480, 800);

        //使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bmap = BitmapFactory.decodeFile(filePath, options);

        return bmap;
    }

    /**
     * Returns 1 when the image already fits both targets; otherwise it returns the smaller rounded
     * ratio. Trace: height 3000 and width 1000 against 800 and 480 give round(3.75)=4 and
     * round(2.08)=2, so 2 is chosen.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        //源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            //计算出实际宽高和目标宽高的比率
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);

            //选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            //一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    //图片旋转

    /**
     * 获取旋转角度
     *
     * @param path
     * @return
     */
    private static int getRotateAngle(String path) {
        // Defaults to 0, so an unreadable file, or an orientation with no matching case such as a
        // flipped one, leaves the image as decoded.
        int angle = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL://正常图片
                    angle = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return angle;
    }

    /**
     * Returns a new rotated bitmap, with width and height swapped for 90 and 270; a null input is
     * passed through as null, and the source bitmap is left as it is.
     */
    private static Bitmap setRotateAngle(int angle, Bitmap bitmap) {
        Bitmap returnBm = bitmap;
        if (null != bitmap) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);

            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return returnBm;
    }

    /**
     * 根据原始bitmap截取成圆形bitmap
     *
     * @param bitmap
     * @return
     */
    public static Bitmap createCircleImage(Bitmap bitmap) {
        // The output square takes the shorter side, and the bitmap is drawn at the origin, so a
        // 200 by 300 image keeps its top 200 rows inside a circle of radius 100.
        int size = 0;
        size = bitmap.getWidth() < bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight();
        final Paint paint = new Paint();
        paint.setAntiAlias(true);//防锯齿

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        //圆形
        final float radius = size / 2;
        // radius comes from integer division, so a size of 201 gives 100.0.
        canvas.drawCircle(radius, radius, radius, paint);

        //圆形和图片合成，取交集显示上面的图片
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps source pixels only where the circle was already painted, so everything
        // outside the circle stays transparent.
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
        return output;
    }


    /**
     * 保存图片到相册
     *
     * @param context
     * @param bitmap
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory() + Constans.IMAGE_FILE_PATH);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Encoded as PNG, for which the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 其次文件未能写入时（如分区存储下）才把图片插入到系统图库，免得图库里重复
        if (!file.exists()) {
            // insertImage stores its own copy built from the bitmap, so it is used only as a
            // fallback when no file was written.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, "图片：" + fileName);
        }
        // 最后通知图库更新，把文件加入系统图库
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later only the new file is scanned; older releases rescan the whole
            // external storage root.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        Toaster.toast("图片已保存到相册");
    }

    /**
     * 根据图片的宽度和图片比例生成图片
     *
     * @param bitmap
     * @param imagePath
     * @param width
     * @param quality
     */
    public static void compressSize(Bitmap bitmap, String imagePath, int width, int quality) {
        // Scales to the given width while keeping the aspect ratio, writes a JPEG at the given
        // quality to imagePath, then recycles both the source and the scaled bitmap.
        try {
            int size = bitmap.getWidth();
            // The height is multiplied before dividing to keep integer precision: 1080 by 1920
            // scaled to width 540 gives 1920 * 540 / 1080 = 960.
            Bitmap dstbmp = Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / size, true);
            File file = new File(imagePath);
            FileOutputStream out = new FileOutputStream(file);
            boolean compressed = dstbmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (compressed) {
                out.flush();
                out.close();
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (!dstbmp.isRecycled()) {
                dstbmp.recycle();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps a size to a step value: above 1000 gives 60, above 750 gives 40, above 500 gives 20,
     * and anything else gives 10. For example, 800 gives 40.
     */
    private int getCompressRatio(int size) {
        int ratio = 10;
        if (size > 1000) {
            ratio = 60;
        } else if (size > 750) {
            ratio = 40;
        } else if (size > 500) {
            ratio = 20;
        }

        return ratio;
    }
}
