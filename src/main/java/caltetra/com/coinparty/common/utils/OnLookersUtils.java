/*
 * Tracks whether watching one room is banned and acts on it. Two sources feed onBanChanged: a
 * server query that videoComplete makes only when setStatus(1) was called, and room messages of
 * type MSG_TYPE_BAN_ONLOOKER. onBanChanged stores the state. When a ban arrives and
 * startPlayingStatus has not been followed by gameOver, it shows a tip and finishes the activity;
 * otherwise it asks the activity to reload its onlooker list. setRoomOnlookerHuman hides the
 * avatars while the room is banned. A static check runs the same query before entering a room, and
 * a failed query counts as not banned.
 */
package caltetra.com.coinparty.common.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.Api.BaseReturnSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomHumensAndPortraitEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomNotifyEntity;
import caltetra.com.coinparty.utils.GameAppUtils;
import okhttp3.ResponseBody;

/**
 * 禁止围观:正在游戏的玩家可以禁止别人围观。房间里的围观者收到禁止消息后退出房间,
 * 进入房间前先查询是否被禁止围观。
 */
public class OnLookersUtils {

    /**
     * 房间消息:禁止围观状态变化,message 为 "1"(禁止) 或 "0"(允许)
     */
    public static final int MSG_TYPE_BAN_ONLOOKER = 123;

    /**
     * Rooms that support banning onlookers implement this; the list of onlookers is requested
     * again when the ban state changes.
     */
    public interface SupportBanOnlookers {
        /**
         * Called after each ban change that does not close the room, so the onlooker list and
         * avatars are fetched again.
         */
        void getRoomHumens();

        boolean isVideoComplete();
    }

    /**
     * Receives false only when the server reports the room as banned.
     */
    public interface OnCheckBanOnLookerCallBack {
        void onResult(boolean canEnter);
    }

    private final Activity mActivity;
    private final int mRoomId;
    private final boolean mShowOnlookers;
    private final int mRoomLevel;
    /**
     * Stays 0 until setStatus is called, so videoComplete makes no query unless the status was set
     * to 1 first.
     */
    private int mStatus;//围观开关,1:支持禁止围观
    /**
     * True only between startPlayingStatus and gameOver; onBanChanged reads it to decide whether a
     * ban closes this activity.
     */
    private boolean mIsPlaying;
    /**
     * Holds the latest state from the query or a message; setRoomOnlookerHuman reads it to hide
     * avatars.
     */
    private boolean mBanned;

    /**
     * Shows onlooker avatars and sends room level 0 in the query.
     */
    public <T extends Activity & SupportBanOnlookers> OnLookersUtils(T activity, int roomId) {
        this(activity, roomId, true, 0);
    }

    /**
     * @param showOnlookers 房间显示围观者头像
     * @param roomLevel     房间等级,查询时带上
     */
    public <T extends Activity & SupportBanOnlookers> OnLookersUtils(T activity, int roomId, boolean showOnlookers, int roomLevel) {
        // Stored as a plain Activity; onBanChanged casts it back to SupportBanOnlookers, which the
        // bound on T guarantees.
        mActivity = activity;
        mRoomId = roomId;
        mShowOnlookers = showOnlookers;
        mRoomLevel = roomLevel;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void startPlayingStatus() {
        mIsPlaying = true;
    }

    public void gameOver() {
        mIsPlaying = false;
    }

    /**
     * 视频加载完成:查询房间当前是否禁止围观
     */
    public void videoComplete() {
        if (mStatus != 1) {
            return;
        }
        // The query result takes the same path as a room message, so both apply the same
        // leave-or-refresh rule.
        queryBanStatus(banned -> onBanChanged(banned), "roomId", String.valueOf(mRoomId), "roomLevel", String.valueOf(mRoomLevel));
    }

    public boolean processBanOnlookerMessage(RoomNotifyEntity entity) {
        return processBanOnlookerMessage(entity.getType(), entity.getMessage());
    }

    /**
     * @return true 时消息已处理
     */
    public boolean processBanOnlookerMessage(int type, String message) {
        if (type != MSG_TYPE_BAN_ONLOOKER) {
            return false;
        }
        // Any text other than "1", including null, counts as the ban being lifted; calling equals
        // on the constant avoids a null dereference.
        onBanChanged("1".equals(message));
        return true;
    }

    private void onBanChanged(boolean banned) {
        // Stored before the activity check, so later avatar fills see the ban even when no UI
        // action runs now.
        mBanned = banned;
        if (!ActivityUtils.checkCanUse(mActivity)) {
            return;
        }
        // A player keeps playing; an onlooker leaves the room.
        if (banned && !mIsPlaying) {
            Toaster.toast(R.string.onlooker_banned_tip);
            mActivity.finish();
            return;
        }
        ((SupportBanOnlookers) mActivity).getRoomHumens();
    }

    public void setRoomOnlookerHuman(TextView textView, ImageView[] imageViews, RoomHumensAndPortraitEntity.DataBean data) {
        textView.setText(mActivity.getString(R.string.room_people_look_count_input, data.count));
        // Passing null makes fillOnlookerAvatar hide every view. For example, banned with 3
        // portraits gives 3 hidden views, while the count text is still set.
        fillOnlookerAvatar(imageViews, mShowOnlookers && !mBanned ? data.portrait : null);
    }

    /**
     * Shows one avatar per url; views without a url are hidden.
     */
    public static void fillOnlookerAvatar(ImageView[] imageViews, List<String> portraits) {
        // Urls beyond the view count are ignored. For example, 3 views and 5 urls show the first
        // 3, and 3 views and 1 url show one view and hide two.
        for (int i = 0; i < imageViews.length; i++) {
            if (portraits != null && i < portraits.size()) {
                imageViews[i].setVisibility(View.VISIBLE);
                ViewHelper.display(portraits.get(i), imageViews[i], R.drawable.iv_room_holder);
            } else {
                imageViews[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 进入房间前查询是否被禁止围观;被禁止时提示,callBack 收到 false。查询失败时可以进入。
     */
    public static void checkBanOnLookerWithRunnable(int roomType, String roomId, OnCheckBanOnLookerCallBack callBack) {
        queryBanStatus(banned -> {
            if (banned) {
                Toaster.toast(R.string.onlooker_banned_tip);
            }
            // Runs for success and failure alike, because queryBanStatus reports false on failure.
            callBack.onResult(!banned);
        }, "roomId", roomId, "roomType", String.valueOf(roomType));
    }

    private interface BanStatusCallBack {
        void onStatus(boolean banned);
    }

    /**
     * params are alternating key and value strings that are added to the common authenticated
     * parameter map.
     */
    private static void queryBanStatus(BanStatusCallBack callBack, String... params) {
        HttpFactory.getHttpApi().checkBanOnlookerStatus(ApiConfig.getCommParamAuthMap(GameAppUtils.getInstance(), params))
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        CommonResponse<Integer> response = CommonResponse.fromJson(data, Integer.class);
                        // Only data equal to 1 means banned. A null response, null data or any
                        // other number gives false, and the null checks come before the Integer is
                        // unboxed.
                        callBack.onStatus(response != null && response.getData() != null && response.getData() == 1);
                    }

                    @Override
                    public void onFailed(String msg) {
                        super.onFailed(msg);
                        // super runs first so the base subscriber still handles the failure; then
                        // not-banned is reported, so entry goes ahead and the current room stays
                        // open.
                        callBack.onStatus(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onStatus(false);
                    }
                });
    }
}
