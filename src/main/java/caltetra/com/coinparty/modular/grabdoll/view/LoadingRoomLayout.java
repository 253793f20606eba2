package caltetra.com.coinparty.modular.grabdoll.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import caltetra.com.coinparty.databinding.LayoutComLoadingBinding;

/**
 * Loading cover of a room until its video plays: a loading animation with the room's tip.
 */
public class LoadingRoomLayout extends FrameLayout {

    private final LayoutComLoadingBinding mBinding;
    private boolean mShowNewUserPushGuideLoad;

    public LoadingRoomLayout(@NonNull Context context) {
        this(context, null);
    }

    public LoadingRoomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mBinding = LayoutComLoadingBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Shows the cover with the tip (the room name or a loading text).
     */
    public void onCreate(String tip) {
        setVisibility(View.VISIBLE);
        mBinding.gifLoading.setVisibility(View.VISIBLE);
        mBinding.tvRoomTip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        mBinding.tvRoomTip.setText(tip);
    }

    /**
     * The loading of a new user's first push room stays until the guide takes over.
     */
    public void setShowNewUserPushGuideLoad() {
        mShowNewUserPushGuideLoad = true;
    }

    public void videoComplete() {
        if (!mShowNewUserPushGuideLoad) {
            setVisibility(View.GONE);
        }
    }

    public void onDestroy() {
        setVisibility(View.GONE);
    }
}
