/*
 * Plays a full-screen entry effect by downloading an MP4 from a URL and handing the local file to
 * the animation player. Three consecutive effect ids, 10007 to 10009, map through static lookups
 * to fixed clips, frame pictures, titles and durations, and isSupportNewYear tells callers whether
 * an id falls in that range. The view's context must be an Activity, because it is cast to one
 * before playback.
 */
package caltetra.com.coinparty.modular.grabdoll.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.qgame.animplayer.AnimView;

import java.io.File;

import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.ViewHelper;

/**
 * 进场特效
 */
public class RoomAnimView extends AnimView {
    private Context mContext;
    public static final int VAP_ANIM_SPECIAL_FLAG_NEW_YEAR = 10007;
    public static final int VAP_ANIM_SPECIAL_FLAG_FIRE = 10008;
    public static final int VAP_ANIM_SPECIAL_FLAG_FISH = 10009;

    public RoomAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Any id other than the new-year and fish ids, including ids outside the range, plays the fire
     * clip.
     */
    public void startPlayUrl(int animType) {
        String animUrl;
        switch (animType) {
            case VAP_ANIM_SPECIAL_FLAG_NEW_YEAR:
                animUrl = "https://media.example/online/images/mxz/entry_effects_new_year.mp4";
                break;
            case VAP_ANIM_SPECIAL_FLAG_FISH:
                animUrl = "https://media.example/online/images/mxz/entry_effects_fish.mp4";
                break;
            default:
                animUrl = "https://media.example/online/images/mxz/entry_effects_fire.mp4";
                break;
        }
        startPlayUrl(animUrl);
    }

    public void startPlayUrl(String animUrl) {
        if (TextUtils.isEmpty(animUrl)) {
            return;
        }
        // The download runs asynchronously, and playback starts only when a file arrives while the
        // Activity still passes checkCanUse. Returning false leaves Glide's default handling in
        // place, and a failed download is ignored without notice.
        ViewHelper.downFile(mContext, animUrl, new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                if (resource != null && ActivityUtils.checkCanUse((Activity) mContext)) {
                    startPlay(resource);
                }
                return false;
            }
        });
    }

    /**
     * Any id other than fire and fish, including ids outside the range, gets the new-year title;
     * getNewYearPic uses the same fallback.
     */
    public static String getNewYearName(int animType) {
        String newYearName = "新春快乐";
        switch (animType) {
            case VAP_ANIM_SPECIAL_FLAG_FIRE:
                newYearName = "福气满满";
                break;
            case VAP_ANIM_SPECIAL_FLAG_FISH:
                newYearName = "年年有鱼";
                break;
        }
        return newYearName;
    }

    public static String getNewYearPic(int animType) {
        String newYearPic = "https://pic.example/online/images/mxz/entry_effects_new_year_frame.png";
        switch (animType) {
            case VAP_ANIM_SPECIAL_FLAG_FIRE:
                newYearPic = "https://pic.example/online/images/mxz/entry_effects_fire_frame.png";
                break;
            case VAP_ANIM_SPECIAL_FLAG_FISH:
                newYearPic = "https://pic.example/online/images/mxz/entry_effects_fish_frame.png";
                break;
        }
        return newYearPic;
    }

    /**
     * Fire and fish return 6000; new year and all other ids return 4000.
     */
    public static int getAnimTime(int animType) {
        int time = 4000;
        switch (animType) {
            case VAP_ANIM_SPECIAL_FLAG_FIRE:
            case VAP_ANIM_SPECIAL_FLAG_FISH:
                time = 6000;
                break;
        }
        return time;
    }

    /**
     * This check relies on the three ids being consecutive: 10008 returns true, 10010 returns
     * false.
     */
    public static boolean isSupportNewYear(int animType) {
        return animType >= VAP_ANIM_SPECIAL_FLAG_NEW_YEAR && animType <= VAP_ANIM_SPECIAL_FLAG_FISH;
    }
}
