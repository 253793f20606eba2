/*
 * Adds the claw and push room's system barrage to BaseDanmuLayout, along with one status line,
 * mTxtStatus, whose text refreshStatus picks from the repair, playing, fun-play and auto-coin
 * flags. The hosting room comes from getRoom, which casts the inherited baseActivity. Each method
 * that needs the room returns early when that cast gives null. Most setters store a flag and then
 * call refreshStatus, so the line follows the newest combination. setTimeCount writes a countdown
 * over the line while the count is positive and hands back to refreshStatus at zero. Fix calls are
 * timed on SystemClock.elapsedRealtime: setFixTime starts the clock and isPushFixTimeOut reads it.
 */
package caltetra.com.coinparty.modular.grabdoll.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.grabdoll.ui.GrabDollDetailActivity;

import okhttp3.ResponseBody;

/**
 * Danmu of the claw and push-coin room (GrabDollDetailActivity): chat and system barrage, the
 * effect and card views of BaseDanmuLayout, and the state line of the push machine (repair, fixer
 * coming, machine error, countdown, auto coin and fun play).
 */
public class DanmuLayout extends BaseDanmuLayout {

    /**
     * 0 normal, 1 the machine is being repaired.
     */
    public int mRepairStatus;
    /**
     * True when this user called the fixer.
     */
    public boolean mSelfCallFix;
    /**
     * Seconds the fixer may take; after that the call counts as timed out.
     */
    private int mFixTime;
    /**
     * elapsedRealtime in milliseconds at the last setFixTime call; 0 means no call was timed, and
     * isPushFixTimeOut then answers false.
     */
    private long mFixCallTime;
    /**
     * Set by showFixerComing and cleared only by setRepairStatus(0); while in repair it picks the
     * fixer-coming text over the in-fix text.
     */
    private boolean mFixComing;
    /**
     * Both hint flags count only while mPlaying is true; refreshStatus ignores them otherwise.
     */
    private boolean mShowAutoCoin;
    private boolean mShowFunPlaying;
    /**
     * Set by startGame and startPlayingStatus, cleared by gameOver.
     */
    private boolean mPlaying;
    /**
     * May be null if the layout has no such id, so every writer checks it first.
     */
    private TextView mTxtStatus;

    public DanmuLayout(Context context) {
        this(context, null);
    }

    public DanmuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating into this makes the status view a child, so findViewById on this finds it.
        LayoutInflater.from(context).inflate(R.layout.cp_room_danmu_layout, this);
        mTxtStatus = findViewById(R.id.cp_room_tv_danmu_status);
    }

    /**
     * instanceof is false for null, so this returns null both when baseActivity is unset and when
     * it is another activity.
     */
    private GrabDollDetailActivity getRoom() {
        return baseActivity instanceof GrabDollDetailActivity ? (GrabDollDetailActivity) baseActivity : null;
    }

    @Override
    public void onHideSpeakClick() {
        GrabDollDetailActivity room = getRoom();
        if (room != null) {
            showChatContentDialog(room.getRoomId(), room.getRoomType(), room.mMac);
        }
    }

    /**
     * The room's video plays: the danmu starts with the room's id and type.
     */
    public void videoComplete() {
        GrabDollDetailActivity room = getRoom();
        if (room == null) {
            return;
        }
        // The room type and video flag are filled in before the inherited overload runs with the
        // same id and type.
        gameRoomType = room.getRoomType();
        initListener();
        isVideoComplete = true;
        videoComplete(room.getRoomId(), room.getRoomType());
    }

    public void startGame() {
        // No refreshStatus here, so the hint line changes only at the next refresh.
        mPlaying = true;
        gameStart();
    }

    public void startPlayingStatus() {
        mPlaying = true;
        refreshStatus();
    }

    @Override
    public void gameOver() {
        // The base teardown runs first; clearing mPlaying then makes refreshStatus drop the fun
        // and auto-coin hints.
        super.gameOver();
        mPlaying = false;
        refreshStatus();
    }

    public void catchSuccessBarrage(String message) {
        // nvl makes a null name format as an empty string instead of the text "null".
        sendSystemMessageDanmu(getContext().getString(R.string.cp_room_danmu_catch_success, nvl(message)));
    }

    public void catchFailedBarrage(String userName) {
        sendSystemMessageDanmu(getContext().getString(R.string.cp_room_danmu_catch_failed, nvl(userName)));
    }

    public void operationBarrage(String userName) {
        sendSystemMessageDanmu(getContext().getString(R.string.cp_room_danmu_operation, nvl(userName)));
    }

    public void pushRewardBarrage(String content) {
        sendSystemMessageDanmu(nvl(content));
    }

    public void pushPoolRewardMsg(String message) {
        sendSystemMessageDanmu(nvl(message));
    }

    public void setRepairStatus(int repairStatus) {
        mRepairStatus = repairStatus;
        // Only 0 clears the fixer flags, and only 1 makes inFix true; a value such as 2 keeps the
        // flags but shows no repair text.
        if (repairStatus == 0) {
            mFixComing = false;
            mSelfCallFix = false;
        }
        refreshStatus();
    }

    public boolean inFix() {
        return mRepairStatus == 1;
    }

    public boolean isFixComing() {
        return mFixComing;
    }

    /**
     * True when the fixer was called and did not come within the fix time.
     */
    public boolean isPushFixTimeOut() {
        // The 1000L keeps the product in long. Example: fixTime 60 and a call at 10000 ms give
        // true from 70001 ms on, and false at exactly 70000.
        return mFixCallTime > 0 && mFixTime > 0
                && SystemClock.elapsedRealtime() - mFixCallTime > mFixTime * 1000L;
    }

    public void setFixTime(int fixTime) {
        mFixTime = fixTime;
        // Each call restarts the timer, so a later call pushes the timeout back.
        mFixCallTime = SystemClock.elapsedRealtime();
    }

    public void showFixerComing() {
        mFixComing = true;
        sendSystemMessageDanmu(getContext().getString(R.string.cp_room_danmu_fixer_coming));
        refreshStatus();
    }

    public void showInFix(boolean selfCall, boolean show) {
        mSelfCallFix = selfCall;
        // Unlike setRepairStatus(0), hiding here leaves mFixComing as it was.
        mRepairStatus = show ? 1 : 0;
        refreshStatus();
    }

    public void toastPushFixTimeOut(boolean show) {
        // show forces the toast whatever the timer says.
        if (show || isPushFixTimeOut()) {
            Toaster.toast(R.string.cp_room_danmu_fix_time_out);
        }
    }

    /**
     * Reports the repair call of this game (api/repair/insert).
     */
    public void addPushFixRecord(int gameId) {
        GrabDollDetailActivity room = getRoom();
        if (room == null) {
            return;
        }
        // Parameters go in as key/value pairs: roomId, then gameId.
        HttpFactory.getHttpApi().pushCoinRepair(ApiConfig.getCommParamAuthMap(getContext(),
                        new String[]{"roomId", String.valueOf(room.getRoomId()), "gameId", String.valueOf(gameId)}))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        // Only the self-call flag is cleared; the status line is not refreshed
                        // here.
                        mSelfCallFix = false;
                    }
                });
    }

    public void showMachineInError(int errorCode) {
        sendSystemMessageDanmu(getContext().getString(R.string.cp_room_danmu_machine_error, errorCode));
    }

    public void setTimeCount(int countDown) {
        if (mTxtStatus == null) {
            return;
        }
        // Example: 5 shows the countdown text with 5; 0 or a negative value gives the line back to
        // refreshStatus.
        if (countDown > 0) {
            mTxtStatus.setVisibility(View.VISIBLE);
            mTxtStatus.setText(getContext().getString(R.string.cp_room_danmu_count_down, countDown));
        } else {
            refreshStatus();
        }
    }

    public void setShowAutoCoin(boolean showAutoCoin) {
        mShowAutoCoin = showAutoCoin;
        refreshStatus();
    }

    /**
     * Shows the auto-coin hint again with the last value.
     */
    public void setShowAutoCoin() {
        setShowAutoCoin(mShowAutoCoin);
    }

    public void setShowFunPlaying(boolean showFunPlaying) {
        mShowFunPlaying = showFunPlaying;
        refreshStatus();
    }

    public void setShowFunPlaying() {
        setShowFunPlaying(mShowFunPlaying);
    }

    /**
     * Priority order: repair first, then fun play, then auto coin. With mPlaying true and both
     * hint flags true, the fun-playing text wins.
     */
    private void refreshStatus() {
        if (mTxtStatus == null) {
            return;
        }
        // 0 stands for no text, because Android resource ids are never 0.
        int text = 0;
        if (inFix()) {
            text = mFixComing ? R.string.cp_room_danmu_fixer_coming : R.string.cp_room_danmu_in_fix;
        } else if (mPlaying && mShowFunPlaying) {
            text = R.string.cp_room_danmu_fun_playing;
        } else if (mPlaying && mShowAutoCoin) {
            text = R.string.cp_room_danmu_auto_coin;
        }
        if (text == 0) {
            mTxtStatus.setVisibility(View.GONE);
        } else {
            mTxtStatus.setVisibility(View.VISIBLE);
            mTxtStatus.setText(text);
        }
    }

    private static String nvl(String text) {
        return text == null ? "" : text;
    }
}
