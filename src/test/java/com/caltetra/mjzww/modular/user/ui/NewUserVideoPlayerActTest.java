package com.caltetra.mjzww.modular.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.grabdoll.ui.GrabDollDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import standin.HostRunner;

/** Job 16: the new-user guide video, its step-by-step taps and its end dialogs. */
@RunWith(HostRunner.class)
public class NewUserVideoPlayerActTest {

    @Before
    public void login() {
        Session.login();
    }

    private static NewUserVideoPlayerAct open(int videoType, int from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewUserVideoPlayerAct.class)
                .putExtra("videoType", videoType).putExtra("fromWhere_int", from);
        return Robolectric.buildActivity(NewUserVideoPlayerAct.class, intent).setup().get();
    }

    /** The player shows its first frame: the guide pauses on its first tip. */
    private static ShadowVideoView firstFrame(Activity guide) {
        ShadowVideoView video = shadowOf((VideoView) guide.findViewById(R.id.videoView));
        MediaPlayer player = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(player);
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        Host.runUntil(() -> video.getCurrentVideoState() == ShadowVideoView.PAUSE, 5);
        return video;
    }

    /** The tip the guide shows over the controls (its image resource), or 0 when none shows. */
    private static int tip() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) return 0;
        ImageView image = popup.getContentView().findViewById(R.id.iv_top_tip);
        return image.getDrawable() == null ? -1 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Taps a button, then waits for the video to pause on the given tip. */
    private static void tapThenTip(ShadowVideoView video, View button, int expectedTip) {
        Session.tap(button);
        assertTrue("no pause on the next tip",
                Host.runUntil(() -> video.getCurrentVideoState() == ShadowVideoView.PAUSE && tip() == expectedTip, 5));
    }

    /** Job 16: the claw guide is played through to its end, and its done dialog closes the guide. */
    @Test
    public void clawGuidePlayedToTheEndShowsTheDoneDialogThatClosesIt() {
        NewUserVideoPlayerAct guide = open(1, NewUserVideoPlayerAct.FROM_HOME);
        ShadowVideoView video = firstFrame(guide);
        tapThenTip(video, guide.findViewById(R.id.ll_play), R.drawable.user_guide_doll_right_tip);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_catching).getVisibility());
        View right = guide.findViewById(R.id.iv_catching_right);
        tapThenTip(video, right, R.drawable.user_guide_doll_right_agin_tip);
        tapThenTip(video, right, R.drawable.user_guide_doll_turn_tip);
        tapThenTip(video, guide.findViewById(R.id.iv_turn_live), R.drawable.user_guide_doll_left_tip);
        tapThenTip(video, guide.findViewById(R.id.iv_catching_left), R.drawable.user_guide_doll_catch_tip);
        Session.tap(guide.findViewById(R.id.iv_action_catch));
        assertEquals(0, tip());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState()); // the catch plays on to the end

        video.getOnCompletionListener().onCompletion(null);
        Dialog done = Session.dialogWith("恭喜完成新手教程");
        Session.tap(done.findViewById(R.id.tv_known));
        assertTrue(guide.isFinishing());
    }

    /** Rule: a tap on a button other than the one the paused step asks for is dropped; so is play before the first tip. */
    @Test
    public void tapsOutOfStepAreDropped() {
        NewUserVideoPlayerAct guide = open(1, NewUserVideoPlayerAct.FROM_HOME);
        Session.tap(guide.findViewById(R.id.ll_play)); // no first frame yet
        assertEquals(View.GONE, guide.findViewById(R.id.ll_catching).getVisibility());

        ShadowVideoView video = firstFrame(guide);
        tapThenTip(video, guide.findViewById(R.id.ll_play), R.drawable.user_guide_doll_right_tip);
        for (int id : new int[]{R.id.iv_action_catch, R.id.iv_catching_left, R.id.iv_turn_live}) {
            Session.tap(guide.findViewById(id));
            assertEquals("the guide moved on a tap out of step", ShadowVideoView.PAUSE, video.getCurrentVideoState());
            assertEquals(R.drawable.user_guide_doll_right_tip, tip());
        }
        tapThenTip(video, guide.findViewById(R.id.iv_catching_right), R.drawable.user_guide_doll_right_agin_tip);
    }

    /** Rule: skipping the pusher guide opened from home offers the try room; opened elsewhere it only closes. */
    @Test
    public void skippingThePusherGuideEndsByWhereItWasOpenedFrom() {
        NewUserVideoPlayerAct fromWeb = open(2, NewUserVideoPlayerAct.FROM_WEB);
        firstFrame(fromWeb);
        Session.tap(fromWeb.findViewById(R.id.stv_jump));
        Session.tap(Session.dialogWith("恭喜完成新手指引").findViewById(R.id.tv_known));
        assertTrue(fromWeb.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        NewUserVideoPlayerAct fromHome = open(2, NewUserVideoPlayerAct.FROM_HOME);
        firstFrame(fromHome);
        Session.tap(fromHome.findViewById(R.id.stv_jump));
        Dialog gift = Session.dialogWith(fromHome.getString(R.string.push_new_user_reward_content_dlg_input, 0));
        assertFalse(fromHome.isFinishing());
        Session.tap(gift.findViewById(R.id.tv_known));
        Intent room = Session.nextStarted();
        assertEquals(GrabDollDetailActivity.class.getName(), room.getComponent().getClassName());
        assertTrue(fromHome.isFinishing());
    }
}
