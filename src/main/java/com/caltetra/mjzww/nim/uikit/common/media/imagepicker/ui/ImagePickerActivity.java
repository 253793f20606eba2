/*
 * Lets the user pick images or videos through the system content chooser and returns them as local
 * files. onCreate turns the ImagePickerOption from the starting intent into an ACTION_GET_CONTENT
 * request. onActivityResult gathers the returned URIs with collectUris and copies each one into
 * the app cache with copyToCache. It then filters the items by count and media kind, and finishes
 * with either a list of GLImage or a cancel result. The option field carries the settings from one
 * callback to the other.
 */
package com.caltetra.mjzww.nim.uikit.common.media.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.caltetra.mjzww.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.caltetra.mjzww.nim.uikit.common.media.model.GLImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图：打开系统的文件选择，把选中的图片/视频复制到缓存目录，以本地路径返回
 */
public class ImagePickerActivity extends Activity {

    public static final String EXTRA_OPTION = "extra_option";

    /**
     * The result is an ArrayList of GLImage, and it is present only with RESULT_OK.
     */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final int REQUEST_PICK = 1;

    private ImagePickerOption option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        option = (ImagePickerOption) getIntent().getSerializableExtra(EXTRA_OPTION);
        if (option == null) {
            option = new ImagePickerOption();
        }
        // The chooser is launched only on a first start. After recreation the chooser launched
        // earlier is still pending, so launching again would open a second one.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(option.getPickType().getMimeType());
            // The intent type stays the wildcard, and EXTRA_MIME_TYPES limits the chooser to
            // images and videos.
            if (option.getPickType() == ImagePickerOption.PickType.All) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            // Multiple choice is offered only when multiMode is on and more than one item may be
            // picked, so setSelectMax(1) forces a single pick.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, option.isMultiMode() && option.getSelectMax() > 1);
            try {
                startActivityForResult(intent, REQUEST_PICK);
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<GLImage> images = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            for (Uri uri : collectUris(data)) {
                // The count is capped at selectMax but never below one, so a selectMax of 0 still
                // returns the first usable item.
                if (images.size() >= Math.max(1, option.getSelectMax())) {
                    break;
                }
                GLImage image = copyToCache(uri);
                if (image == null) {
                    continue;
                }
                // 不混选时只保留与第一项同类的媒体
                if (!option.isMixMode() && !images.isEmpty() && images.get(0).isVideo() != image.isVideo()) {
                    // Example with mixing off: if the user picks an image, a video and an image,
                    // the video is skipped and two images are returned. The first kept item
                    // decides which kind is allowed.
                    continue;
                }
                images.add(image);
            }
        }
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(EXTRA_RESULT_ITEMS, images);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /**
     * Multi-select results arrive as ClipData, while single picks arrive as the intent's data URI.
     * ClipData is checked first, and an intent with neither gives an empty list.
     */
    private List<Uri> collectUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private GLImage copyToCache(Uri uri) {
        String mimeType = getContentResolver().getType(uri);
        // The file extension comes from the resolver's MIME type, so image/jpeg gives jpg. When
        // the type is unknown, the file gets no extension.
        String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        File dir = new File(getCacheDir(), "picker");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Each file name combines the current time with the URI hash, so items copied in the same
        // pass land in separate files.
        File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode())
                + (extension == null ? "" : "." + extension));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            file.delete();
            return null;
        }
        return new GLImage(file.getAbsolutePath(), mimeType);
    }
}
