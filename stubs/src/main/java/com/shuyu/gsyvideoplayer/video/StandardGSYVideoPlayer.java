// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by the registry): a
// FrameLayout that plays one video through android.widget.VideoView. init() puts the VideoView at the back,
// a thumbnail container above it, and the subclass's getLayoutId() layout on top. The start button (the layout's
// view with id "start" if it has one, else a hidden one) toggles play and pause; a loading ENDownloadView in the
// layout is started while preparing or buffering and reset otherwise. Each state change calls updateStartImage()
// and setViewShowState(...) for the thumbnail and loading views.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import moe.codeest.enviews.ENDownloadView;

/**
 * Unlike the library, which plays through its shared video manager with a progress bar, gestures
 * and fullscreen, this stub drives a plain VideoView and offers only start, pause, resume and
 * replay through the start button.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected View mStartButton;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected ViewGroup mThumbImageViewLayout;
    protected boolean mIfCurrentIsFullscreen;

    private VideoView mVideoView;
    private ENDownloadView mLoadingView;
    private String mUrl;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        int startId = getResources().getIdentifier("start", "id", context.getPackageName());
        mStartButton = startId != 0 ? findViewById(startId) : null;
        if (mStartButton == null) {
            mStartButton = new View(context);
            mStartButton.setVisibility(GONE);
            addView(mStartButton, new LayoutParams(0, 0));
        }
        mStartButton.setOnClickListener(v -> clickStart());
        mLoadingView = findLoadingView(this);

        mVideoView.setOnPreparedListener(mp -> {
            mp.setOnInfoListener((player, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    setStateAndUi(mVideoView.isPlaying() ? CURRENT_STATE_PLAYING : CURRENT_STATE_PAUSE);
                }
                return false;
            });
            mVideoView.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        });
        mVideoView.setOnCompletionListener(mp -> setStateAndUi(CURRENT_STATE_AUTO_COMPLETE));
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            setStateAndUi(CURRENT_STATE_ERROR);
            return true;
        });
    }

    private static ENDownloadView findLoadingView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ENDownloadView) {
                return (ENDownloadView) child;
            }
            if (child instanceof ViewGroup) {
                ENDownloadView found = findLoadingView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The layout laid over the video; 0 for none. */
    public int getLayoutId() {
        // The library's StandardGSYVideoPlayer returns its own standard layout here. This stub
        // returns 0, so a subclass that does not override it gets no overlay and a hidden start
        // button.
        return 0;
    }

    /** Sets the video to play on the next start-button click. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay and title are ignored here. The library caches while playing when asked,
        // and shows the title in its title view.
        mUrl = url;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Puts a thumbnail view into the thumbnail container (see resolveThumbImage). */
    public void setThumbImageView(View view) {
        resolveThumbImage(view);
    }

    private void clickStart() {
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                mVideoView.pause();
                setStateAndUi(CURRENT_STATE_PAUSE);
                break;
            case CURRENT_STATE_PAUSE:
                mVideoView.start();
                setStateAndUi(CURRENT_STATE_PLAYING);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                mVideoView.seekTo(0);
                mVideoView.start();
                setStateAndUi(CURRENT_STATE_PLAYING);
                break;
            case CURRENT_STATE_PREPAREING:
                break;
            default:
                if (mUrl != null) {
                    mVideoView.setVideoURI(Uri.parse(mUrl));
                    setStateAndUi(CURRENT_STATE_PREPAREING);
                }
                break;
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        boolean loading = state == CURRENT_STATE_PREPAREING || state == CURRENT_STATE_PLAYING_BUFFERING_START;
        setViewShowState(mThumbImageViewLayout,
                state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR || state == CURRENT_STATE_PREPAREING ? VISIBLE : INVISIBLE);
        if (mLoadingView != null) {
            if (loading) {
                mLoadingView.start();
            } else {
                mLoadingView.reset();
            }
        }
        updateStartImage();
    }

    protected void updateStartImage() {
    }

    protected void resolveThumbImage(View thumb) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mVideoView.stopPlayback();
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
    }
}
