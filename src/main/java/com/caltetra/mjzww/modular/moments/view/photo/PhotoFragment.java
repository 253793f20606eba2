/*
 * Shows one image full screen inside the preview activity, starting from the thumbnail's screen
 * bounds. The image info comes from the "imageInfo" argument: its bounds become the photo view's
 * thumb rectangle, and its thumbnail URL is loaded. The black background follows the photo view's
 * alpha callbacks. A tap at minimum scale, or the photo view's transform-out callback, asks the
 * host activity to close. transformIn and transformOut drive the photo view's animations, and
 * release drops the image and listeners when the view is destroyed.
 */
package com.caltetra.mjzww.modular.moments.view.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.moments.ui.PhotoPreviewActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * desc:详情的 图片 展示
 */
public class PhotoFragment extends Fragment {

    private static final String TAG = "PhotoFragment";
    protected SmoothPhotoView photoView;
    protected RelativeLayout rootView;
    protected ProgressBar loading;

    private MomentsImageInfo imageInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_preview, container, false);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initView(View view) {
        loading = (ProgressBar) view.findViewById(R.id.loading);
        photoView = (SmoothPhotoView) view.findViewById(R.id.photoView);
        rootView = (RelativeLayout) view.findViewById(R.id.rootView);

        rootView.setDrawingCacheEnabled(false);
        photoView.setDrawingCacheEnabled(false);
    }

    private void initData() {
        // A missing argument or missing info makes this throw. The error is only logged, and the
        // background and listener setup below still runs.
        try {
            imageInfo = (MomentsImageInfo) getArguments().getParcelable("imageInfo");
            photoView.setThumbRect(imageInfo.getBounds());
            ViewHelper.display(imageInfo.getThumbUrl(),
                    photoView, R.drawable.iv_room_holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rootView.setBackgroundColor(0xFF000000);
        photoView.setAlphaChangeListener(new SmoothPhotoView.OnAlphaChangeListener() {
            @Override
            public void onAlphaChange(int alpha) {
                // Alpha arrives as 0 to 255 and is scaled to 0 to 1. For example, 128 gives about
                // 0.502 and a background of 0x80000000.
                rootView.setBackgroundColor(getColorWithAlpha(alpha / 255f, 0xff000000));
            }
        });
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Only closes at the smallest scale, so tapping a zoomed image does not dismiss
                // the preview. The host must be a PhotoPreviewActivity for these casts.
                if (photoView.checkMinScale()){
                    ((PhotoPreviewActivity) getActivity()).transformOut();
                }
            }
        });
        photoView.setTransformOutListener(new SmoothPhotoView.OnTransformOutListener() {
            @Override
            public void onTransformOut() {
                ((PhotoPreviewActivity) getActivity()).transformOut();
            }
        });
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // Release runs before the superclass call, so the photo view's bitmap and listeners are
        // cleared while the fields still hold the views.
        release();
        super.onDestroyView();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Because the fields are nulled below, a second release call does nothing.
        if (photoView != null) {
            photoView.setImageBitmap(null);
            photoView.setOnViewTapListener(null);
            photoView.setOnPhotoTapListener(null);
            photoView.setAlphaChangeListener(null);
            photoView.setTransformOutListener(null);
            photoView.transformIn(null);
            photoView.transformOut(null);
            photoView.setOnLongClickListener(null);
            photoView = null;
            rootView = null;
        }
    }

    /**
     * Clamps alpha*255 to 0 to 255, puts it in the top byte and keeps the low 24 bits of
     * baseColor. For example, alpha 1.2 clamps to 255 and gives 0xFF000000 for black.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }


    /**
     * Runs the enter animation on the photo view, then sets the background to fully opaque black
     * once it completes.
     */
    public void transformIn() {
        photoView.transformIn(new SmoothPhotoView.onTransformListener() {
            @Override
            public void onTransformCompleted(SmoothPhotoView.Status status) {
                rootView.setBackgroundColor(0xff000000);
            }
        });
    }

    public void transformOut(SmoothPhotoView.onTransformListener listener) {
        photoView.transformOut(listener);
    }
}
