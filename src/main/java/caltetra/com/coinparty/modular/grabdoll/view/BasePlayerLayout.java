/*
 * Holds the state shared by both video player views. That state covers the surface views and
 * stream ids of the first and second angle, layout params for a shown and a hidden surface, the
 * video-complete and UI-visible flags, and the room id and type. Subclasses supply the stream,
 * recording, snapshot, angle and lifecycle methods. The constructor wraps the context in a Host,
 * whose activity calls do nothing, return null or report finishing when the context is not an
 * activity.
 */
package caltetra.com.coinparty.modular.grabdoll.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.base.BaseNoInvokeActivity;

/**
 * Base of the live video views (Zego PlayerLayout, WebRTC WebRtcPlayerLayout) with a first and a
 * second camera angle. The hosting screen is any of the coinparty base activities; mContext wraps
 * it.
 */
public abstract class BasePlayerLayout extends FrameLayout {

    public enum Angle {
        FIRST, SECOND
    }

    /**
     * Set once in the constructor and never null, though the activity inside it may be.
     */
    public Host mContext;

    protected SurfaceView mFirstSurfaceView;
    protected SurfaceView mSecondSurfaceView;
    protected String mFirstStreamId;
    protected String mSecondStreamId;
    protected FrameLayout.LayoutParams showParams;
    protected FrameLayout.LayoutParams unShowParams;
    protected boolean isVideoComplete;
    /**
     * Starts true, and setUIVisible is the only method here that changes it.
     */
    protected boolean isUIVisible = true;
    protected int mRoomId;
    protected int mRoomType;

    /**
     * Stays null until setLiveCallBack is called.
     */
    protected LiveCallBack2 liveCallBack;

    public BasePlayerLayout(@NonNull Context context) {
        super(context);
        // The wrapping happens before any subclass constructor body runs, so subclasses can use
        // mContext there.
        mContext = new Host(context);
    }

    public abstract void initView(int roomType, int roomId, String streamId);

    public abstract void startPlayStream(String streamId, String videoMode);

    public abstract void onGameState(int mode);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract void startScreenRecord(String outFilePath);

    public abstract void stopRecord(String outFilePath);

    public abstract void onLevelRoom();

    public abstract void showFirstAngel();

    public abstract void showSecondAngel();

    public abstract void getCurrentBitmap(Handler.Callback callback);

    public abstract void savePushRecord(long timeStamp, GetCurrentSnapShotCallBack callBack);

    public abstract void videoComplete();

    public String getFirstStreamId() {
        return mFirstStreamId;
    }

    public String getSecondStreamId() {
        return mSecondStreamId;
    }

    public void setUIVisible(boolean UIVisible) {
        isUIVisible = UIVisible;
    }

    public void setLiveCallBack(LiveCallBack2 liveCallBack) {
        this.liveCallBack = liveCallBack;
    }

    /**
     * Video events: completed when the first frame shows, failed when the stream can't be played.
     */
    public interface LiveCallBack2 {
        void completed();

        void failed();
    }

    /**
     * Also told when a stream that played before plays again.
     */
    public interface LiveCallBack3 extends LiveCallBack2 {
        void reCompleted();
    }

    /**
     * Told when the snapshot of a push game was saved.
     */
    public interface GetCurrentSnapShotCallBack {
        void getCurrentSnapShot();
    }

    /**
     * The screen that shows the video, seen as a Context, with the activity calls the views make.
     */
    public static class Host extends ContextWrapper {
        private final Activity mActivity;

        public Host(Context context) {
            super(context);
            // A context that is not an Activity itself, including one that only wraps an activity,
            // leaves mActivity null.
            mActivity = context instanceof Activity ? (Activity) context : null;
        }

        public Activity getActivity() {
            return mActivity;
        }

        /**
         * Without an activity the runnable is dropped, not run.
         */
        public void runOnUiThread(Runnable runnable) {
            if (mActivity != null) {
                mActivity.runOnUiThread(runnable);
            }
        }

        /**
         * Searches the activity's whole window, not just this layout.
         */
        public <T extends View> T findViewById(int id) {
            return mActivity == null ? null : mActivity.findViewById(id);
        }

        /**
         * Having no activity counts as finishing.
         */
        public boolean isFinishing() {
            return mActivity == null || mActivity.isFinishing();
        }

        /**
         * The base types are tested in this order and only the first match is called; any other
         * activity, or none, does nothing.
         */
        public void showProgressDialog() {
            if (mActivity instanceof BaseMvpActivity) {
                ((BaseMvpActivity) mActivity).showProgressDialog();
            } else if (mActivity instanceof BaseActivity) {
                ((BaseActivity) mActivity).showProgressDialog();
            } else if (mActivity instanceof BaseNoInvokeActivity) {
                ((BaseNoInvokeActivity) mActivity).showProgressDialog();
            }
        }

        /**
         * Same order and the same do-nothing cases as showProgressDialog.
         */
        public void hideProgressDialog() {
            if (mActivity instanceof BaseMvpActivity) {
                ((BaseMvpActivity) mActivity).hideProgressDialog();
            } else if (mActivity instanceof BaseActivity) {
                ((BaseActivity) mActivity).hideProgressDialog();
            } else if (mActivity instanceof BaseNoInvokeActivity) {
                ((BaseNoInvokeActivity) mActivity).hideProgressDialog();
            }
        }
    }
}
