// Stand-in for Transferee (com.hitomi.tilibrary, not served by the registry; this app uses a fork): a full-screen
// image viewer. show() opens a dialog with a ViewPager of the config's images at the chosen page; each image is
// loaded by the config's ImageLoader over the thumbnail taken from the bound RecyclerView (or the miss placeholder).
// A tap or back closes it.
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class Transferee {

    private final Context context;
    private TransferConfig config;
    private Dialog dialog;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public void show() {
        if (config == null || config.sourceUrlList.isEmpty() || (dialog != null && dialog.isShowing())) {
            return;
        }
        final TransferConfig shown = config;
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return shown.sourceUrlList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> dismiss());
                Drawable placeholder = thumbnail(shown, position);
                if (placeholder == null) {
                    placeholder = drawable(shown.missPlaceHolder);
                }
                String url = shown.sourceUrlList.get(position);
                if (shown.imageLoader != null) {
                    shown.imageLoader.showImage(url, imageView, placeholder, drawable(shown.errorPlaceHolder));
                } else {
                    imageView.setImageDrawable(placeholder);
                }
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(shown.nowThumbnailIndex, shown.sourceUrlList.size() - 1)), false);

        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(pager);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The dialog opens at once, and a tap or back closes it at once, unlike Transferee, which
        // animates each image between its thumbnail and full size.
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private Drawable thumbnail(TransferConfig config, int position) {
        if (config.recyclerView == null || config.imageId == 0) {
            return null;
        }
        RecyclerView.ViewHolder holder = config.recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return null;
        }
        View view = holder.itemView.findViewById(config.imageId);
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable.ConstantState state = ((ImageView) view).getDrawable().getConstantState();
            return state != null ? state.newDrawable() : null;
        }
        return null;
    }

    private Drawable drawable(int resId) {
        return resId != 0 ? ContextCompat.getDrawable(context, resId) : null;
    }
}
