/*
 * Full-screen pager for previewing a moment's photos, started with a parcelable list under
 * "imageInfo" and a start index under "currItem". onCreate reads these and builds one
 * PhotoFragment per image for the adapter, hiding the dot indicator when there is at most one
 * image. After the pager's first layout, the fragment at the current index runs its enter
 * transform. Back runs the current page's exit transform and finishes only once it completes, with
 * the window transition switched off. The evaluate methods are standalone linear interpolators
 * over ints, floats and packed ARGB colors.
 */
package com.caltetra.mjzww.modular.moments.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.utils.StatusBarUtil;
import com.caltetra.mjzww.modular.moments.view.photo.BezierPointIndicator;
import com.caltetra.mjzww.modular.moments.view.photo.MomentsImageInfo;
import com.caltetra.mjzww.modular.moments.view.photo.PhotoFragment;
import com.caltetra.mjzww.modular.moments.view.photo.PhotoViewPager;
import com.caltetra.mjzww.modular.moments.view.photo.SmoothPhotoView;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewActivity extends BaseActivity {
    private static final String TAG = "PhotoPreviewActivity";
    private PhotoViewPager mViewPager;
    private BezierPointIndicator mIndicator;

    private List<PhotoFragment> fragments = new ArrayList<>();
    public static final int ANIMATE_DURATION = 200;
    private List<MomentsImageInfo> mImgInfoList = new ArrayList<>();//图片信息
    //当前页面的位置
    private int currentItem;
    /**
     * Set on the first transformOut so further back presses during the exit animation do nothing.
     */
    private boolean isTransformOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        try {
            mImgInfoList = getIntent().getParcelableArrayListExtra("imageInfo");
            currentItem = getIntent().getIntExtra("currItem", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewPager = (PhotoViewPager) findViewById(R.id.viewPager);
        mIndicator = (BezierPointIndicator) findViewById(R.id.indicator);
        mIndicator.setVisibility(mImgInfoList.size() <= 1 ? View.GONE : View.VISIBLE);
        // ANIMATE_DURATION is handed to SmoothPhotoView through a class-level setter before any
        // fragment is built.
        SmoothPhotoView.setDuration(ANIMATE_DURATION);
        iniFragment();
        initViewPager();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(mContext, 0xff000000);
    }

    protected void iniFragment() {
        for (int i = 0; i < mImgInfoList.size(); i++) {
            PhotoFragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            // Every fragment receives the same starting index rather than its own position,
            // alongside its own image info.
            args.putInt("currItem", currentItem);
            args.putParcelable("imageInfo", mImgInfoList.get(i));
            fragment.setArguments(args);
            fragments.add(fragment);
        }
    }

    private void initViewPager() {
        PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(photoPagerAdapter);
        mViewPager.setCurrentItem(currentItem);
        mIndicator.attachToViewpager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps currentItem in step with swipes; transformOut reads the pager's current
                // item directly instead.
                currentItem = position;
            }
        });

        //监听viewpager执行完成一次后，执行入场动画
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so the enter transform runs once, after the pager has
                // laid out its pages; the bounds check skips it when the start index is outside
                // the list.
                mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);//执行一次后就移除Listener
                if (currentItem >= 0 && currentItem < fragments.size()) {
                    fragments.get(currentItem).transformIn();
                }
            }
        });
    }

    public void transformOut() {
        if (isTransformOut) {
            return;
        }
        isTransformOut = true;
        int index = mViewPager.getCurrentItem();
        // An index past the image list has no fragment to animate, so the screen exits at once.
        if (index < mImgInfoList.size()) {
            PhotoFragment photoFragment = fragments.get(index);
            mIndicator.setVisibility(View.GONE);
            photoFragment.transformOut(new SmoothPhotoView.onTransformListener() {
                @Override
                public void onTransformCompleted(SmoothPhotoView.Status status) {
                    exit();
                }
            });
        } else {
            exit();
        }

    }

    private void exit() {
        finish();
        // Passing 0, 0 turns off the default finish animation, leaving the photo's own exit
        // transform as the visible transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        transformOut();
    }

    /*
   Evaluator
    */

    public Integer evaluateInt(float fraction, Integer startValue, Integer endValue) {
        int startInt = startValue;
        // Linear interpolation truncated by the int cast, so fraction 0.25 from 100 to 200 gives
        // 125.
        return (int) (startInt + fraction * (endValue - startInt));
    }

    public Float evaluateFloat(float fraction, Number startValue, Number endValue) {
        float startFloat = startValue.floatValue();
        return startFloat + fraction * (endValue.floatValue() - startFloat);
    }

    public int evaluateArgb(float fraction, int startValue, int endValue) {
        // Each color is split into four 8-bit channels, with A taken from bits 24-31 down to B
        // from bits 0-7.
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        // Each channel moves on its own and is truncated. For example, fraction 0.5 from alpha 0
        // to 255 gives 0 + (int) 127.5 = 127, so the result is about half opaque.
        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }

    /**
     * PhotoFragment 控制器
     */
    private class PhotoPagerAdapter extends FragmentPagerAdapter {

        PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come straight from the prebuilt fragments list, so a page's position is also
            // its image index.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
