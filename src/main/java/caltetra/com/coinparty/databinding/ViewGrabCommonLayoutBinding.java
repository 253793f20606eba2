/*
 * Wraps one inflated copy of the cp_view_grab_common_layout resource and exposes its root
 * ConstraintLayout and 79 child views as public final fields, so callers get typed references
 * without calling findViewById again. Callers either pass an existing hierarchy to bind or let an
 * inflate overload build one, and both inflate paths end in bind. bind looks up the required
 * children in a fixed order, and the first one it cannot find stops construction with a
 * NullPointerException that names that ID. After construction the object holds only these
 * references, and because they are final it never reassigns them.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.StrokeTextView;
import caltetra.com.coinparty.common.widget.progress.PushRoomTaskProgressView;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.textview.HorMarqueeTextView;
import caltetra.com.coinparty.modular.GoCustomerTaskView;
import caltetra.com.coinparty.modular.UnlimitedLevelGoCustomerTaskView;
import caltetra.com.coinparty.weight.AvatarImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Each instance belongs to exactly one view hierarchy, the one passed to bind. The private
 * constructor means bind is the only way to get an instance, so every field is checked to be
 * non-null before the object exists.
 */
public final class ViewGrabCommonLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires. It is the
   * same object that bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is filled only after bind has found a non-null view for it, so the
   * NonNull annotations hold for any instance a caller can get.
   */
  @NonNull
  public final CircleImageView civUser1;

  @NonNull
  public final CircleImageView civUser2;

  @NonNull
  public final CircleImageView civUser3;

  /**
   * Declared as AvatarImageView rather than CircleImageView, so bind's lookup for civ_user_header
   * expects that type. A view of another class under that ID fails the assignment with a
   * ClassCastException instead of a null check.
   */
  @NonNull
  public final AvatarImageView civUserHeader;

  /**
   * CircleImageView from the de.hdodenhof library only supports the CENTER_CROP scale type and
   * throws IllegalArgumentException for others. Scale-type changes made through this field or the
   * other CircleImageView fields must respect that.
   */
  @NonNull
  public final CircleImageView civUserHeaderHolder;

  @NonNull
  public final FrameLayout flPlayTime;

  @NonNull
  public final FrameLayout flPushDeplane;

  @NonNull
  public final FrameLayout flPushOnlineTip;

  @NonNull
  public final FrameLayout flRoomNotice;

  @NonNull
  public final FrameLayout flRoomNoticeContent;

  @NonNull
  public final FrameLayout fytPushTaskOther;

  @NonNull
  public final GoCustomerTaskView goCustomerTask;

  /**
   * Declared with the same type as pushTaskProgress and pushTaskProgressContent. The three are
   * separate views found under three different IDs, so an update to one does not reach the others.
   */
  @NonNull
  public final PushRoomTaskProgressView grabTaskProgress;

  /**
   * Space measures and takes up room but draws nothing. This field and the other Space fields only
   * matter through their size, position, visibility or layout params.
   */
  @NonNull
  public final Space guideAvatarY;

  @NonNull
  public final Space guideGrabRandom;

  @NonNull
  public final Space guideGrabTaskBottom;

  @NonNull
  public final Space guideGrabTaskTop;

  @NonNull
  public final Space guideTaskBottom;

  @NonNull
  public final Space guideTaskGetFlagStart;

  @NonNull
  public final Space guideTaskGetFlagTop;

  @NonNull
  public final Space guideTaskTop;

  @NonNull
  public final ImageView imgCoinIntegral;

  /**
   * GifImageView comes from the android-gif-drawable library and can show animated GIF drawables.
   * This field and imgDailyRechargeFloating are typed for it, so the layout must declare that
   * class under these IDs or bind's assignment fails with a cast error.
   */
  @NonNull
  public final GifImageView imgCollectCoin;

  @NonNull
  public final GifImageView imgDailyRechargeFloating;

  @NonNull
  public final ImageView imgGrabTask;

  @NonNull
  public final ImageView imgGrabTaskGet;

  @NonNull
  public final ImageView imgGrabTaskGetInAdvanceGuide;

  @NonNull
  public final ImageView imgIntegralHead;

  @NonNull
  public final ImageView imgPusTask;

  @NonNull
  public final ImageView imgPushTaskFoldState;

  @NonNull
  public final ImageView imgRandom;

  @NonNull
  public final ImageView imgRoomNoticeGo;

  @NonNull
  public final ImageView imgTaskGet;

  @NonNull
  public final ImageView imgTaskGetFlag;

  @NonNull
  public final ImageView imgTaskGetInAdvanceGuide;

  @NonNull
  public final ImageView imgTaskStart;

  @NonNull
  public final ImageView ivBossCharterHeader;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivOnlineNet;

  @NonNull
  public final ImageView ivPushOnlineTip;

  @NonNull
  public final ImageView ivUserLevel;

  @NonNull
  public final LinearLayout llNetState;

  @NonNull
  public final LinearLayout llRoundPeople;

  @NonNull
  public final LinearLayout lytCoinNotice;

  @NonNull
  public final LinearLayout lytGrabTaskContent;

  @NonNull
  public final LinearLayout lytPushTaskContent;

  @NonNull
  public final LinearLayout lytPushTaskReward;

  /**
   * Typed as HorMarqueeTextView, so the view under mtv_notice must be that class (or a subclass)
   * for bind to succeed.
   */
  @NonNull
  public final HorMarqueeTextView mtvNotice;

  /**
   * A plain ProgressBar. Its range and progress values are whatever the layout and the calling
   * code set; nothing here limits them.
   */
  @NonNull
  public final ProgressBar progressTime;

  /**
   * Refers to the view under push_task_progress. pushTaskProgressContent, just below, is a
   * different view of the same type under its own ID.
   */
  @NonNull
  public final PushRoomTaskProgressView pushTaskProgress;

  @NonNull
  public final PushRoomTaskProgressView pushTaskProgressContent;

  /**
   * A RecyclerView shows nothing until a caller sets a layout manager and an adapter on it. This
   * binding sets neither, for this field or for rvGrabTask.
   */
  @NonNull
  public final RecyclerView rcvPushTask;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvGrabTask;

  @NonNull
  public final Space spCharter;

  /**
   * After ViewStub.inflate() runs, the stub removes itself from the hierarchy and puts the
   * inflated layout in its place. This field then still points to the detached stub, and a second
   * inflate() on it throws IllegalStateException because it no longer has a parent.
   */
  @NonNull
  public final ViewStub stubPushOnline;

  /**
   * Typed as CommonShapeTextView, like stvPushChallengeTime and stvPushOnlineTitle.
   * stvPushDeplane, by contrast, is held only as a plain TextView.
   */
  @NonNull
  public final CommonShapeTextView stvNetState;

  @NonNull
  public final CommonShapeTextView stvPushChallengeTime;

  /**
   * Only the TextView API is available through this field. Any behaviour specific to a subclass
   * needs an explicit cast by the caller.
   */
  @NonNull
  public final TextView stvPushDeplane;

  @NonNull
  public final CommonShapeTextView stvPushOnlineTitle;

  @NonNull
  public final TextView tvCharterNum;

  @NonNull
  public final TextView tvCountDownTip;

  @NonNull
  public final TextView tvGrabTaskCountDown;

  @NonNull
  public final TextView tvLookUser;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final TextView tvName4;

  @NonNull
  public final TextView tvPlayState;

  @NonNull
  public final TextView tvPushIntegral;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView txtGrabTaskName;

  @NonNull
  public final TextView txtTaskName;

  @NonNull
  public final TextView txtTaskReward;

  /**
   * Typed as UnlimitedLevelGoCustomerTaskView, a different class from goCustomerTask's
   * GoCustomerTaskView, and found under its own ID unlimitedTaskView.
   */
  @NonNull
  public final UnlimitedLevelGoCustomerTaskView unlimitedTaskView;

  @NonNull
  public final TextView unlimitedTxtTip;

  @NonNull
  public final StrokeTextView unlimitedTxtTipCancel;

  /**
   * Held as a bare View, so bind accepts any view class under view_guide_fold_state. Callers must
   * cast it to reach anything beyond the View API.
   */
  @NonNull
  public final View viewGuideFoldState;

  /**
   * Called only from bind, after every lookup has succeeded. It does no checks of its own and
   * takes the arguments in the same order as the field declarations.
   */
  private ViewGrabCommonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civUser1, @NonNull CircleImageView civUser2,
      @NonNull CircleImageView civUser3, @NonNull AvatarImageView civUserHeader,
      @NonNull CircleImageView civUserHeaderHolder, @NonNull FrameLayout flPlayTime,
      @NonNull FrameLayout flPushDeplane, @NonNull FrameLayout flPushOnlineTip,
      @NonNull FrameLayout flRoomNotice, @NonNull FrameLayout flRoomNoticeContent,
      @NonNull FrameLayout fytPushTaskOther, @NonNull GoCustomerTaskView goCustomerTask,
      @NonNull PushRoomTaskProgressView grabTaskProgress, @NonNull Space guideAvatarY,
      @NonNull Space guideGrabRandom, @NonNull Space guideGrabTaskBottom,
      @NonNull Space guideGrabTaskTop, @NonNull Space guideTaskBottom,
      @NonNull Space guideTaskGetFlagStart, @NonNull Space guideTaskGetFlagTop,
      @NonNull Space guideTaskTop, @NonNull ImageView imgCoinIntegral,
      @NonNull GifImageView imgCollectCoin, @NonNull GifImageView imgDailyRechargeFloating,
      @NonNull ImageView imgGrabTask, @NonNull ImageView imgGrabTaskGet,
      @NonNull ImageView imgGrabTaskGetInAdvanceGuide, @NonNull ImageView imgIntegralHead,
      @NonNull ImageView imgPusTask, @NonNull ImageView imgPushTaskFoldState,
      @NonNull ImageView imgRandom, @NonNull ImageView imgRoomNoticeGo,
      @NonNull ImageView imgTaskGet, @NonNull ImageView imgTaskGetFlag,
      @NonNull ImageView imgTaskGetInAdvanceGuide, @NonNull ImageView imgTaskStart,
      @NonNull ImageView ivBossCharterHeader, @NonNull ImageView ivClose,
      @NonNull ImageView ivOnlineNet, @NonNull ImageView ivPushOnlineTip,
      @NonNull ImageView ivUserLevel, @NonNull LinearLayout llNetState,
      @NonNull LinearLayout llRoundPeople, @NonNull LinearLayout lytCoinNotice,
      @NonNull LinearLayout lytGrabTaskContent, @NonNull LinearLayout lytPushTaskContent,
      @NonNull LinearLayout lytPushTaskReward, @NonNull HorMarqueeTextView mtvNotice,
      @NonNull ProgressBar progressTime, @NonNull PushRoomTaskProgressView pushTaskProgress,
      @NonNull PushRoomTaskProgressView pushTaskProgressContent, @NonNull RecyclerView rcvPushTask,
      @NonNull RelativeLayout rlHeader, @NonNull RecyclerView rvGrabTask, @NonNull Space spCharter,
      @NonNull ViewStub stubPushOnline, @NonNull CommonShapeTextView stvNetState,
      @NonNull CommonShapeTextView stvPushChallengeTime, @NonNull TextView stvPushDeplane,
      @NonNull CommonShapeTextView stvPushOnlineTitle, @NonNull TextView tvCharterNum,
      @NonNull TextView tvCountDownTip, @NonNull TextView tvGrabTaskCountDown,
      @NonNull TextView tvLookUser, @NonNull TextView tvName, @NonNull TextView tvName1,
      @NonNull TextView tvName2, @NonNull TextView tvName3, @NonNull TextView tvName4,
      @NonNull TextView tvPlayState, @NonNull TextView tvPushIntegral, @NonNull TextView tvTime,
      @NonNull TextView txtGrabTaskName, @NonNull TextView txtTaskName,
      @NonNull TextView txtTaskReward, @NonNull UnlimitedLevelGoCustomerTaskView unlimitedTaskView,
      @NonNull TextView unlimitedTxtTip, @NonNull StrokeTextView unlimitedTxtTipCancel,
      @NonNull View viewGuideFoldState) {
    // Each assignment stores the reference it receives as is. Both the binding and the view tree
    // point at the same view objects, so changes made through a field show up on screen.
    this.rootView = rootView;
    this.civUser1 = civUser1;
    this.civUser2 = civUser2;
    this.civUser3 = civUser3;
    this.civUserHeader = civUserHeader;
    this.civUserHeaderHolder = civUserHeaderHolder;
    this.flPlayTime = flPlayTime;
    this.flPushDeplane = flPushDeplane;
    this.flPushOnlineTip = flPushOnlineTip;
    this.flRoomNotice = flRoomNotice;
    this.flRoomNoticeContent = flRoomNoticeContent;
    this.fytPushTaskOther = fytPushTaskOther;
    this.goCustomerTask = goCustomerTask;
    this.grabTaskProgress = grabTaskProgress;
    this.guideAvatarY = guideAvatarY;
    this.guideGrabRandom = guideGrabRandom;
    this.guideGrabTaskBottom = guideGrabTaskBottom;
    this.guideGrabTaskTop = guideGrabTaskTop;
    this.guideTaskBottom = guideTaskBottom;
    this.guideTaskGetFlagStart = guideTaskGetFlagStart;
    this.guideTaskGetFlagTop = guideTaskGetFlagTop;
    this.guideTaskTop = guideTaskTop;
    this.imgCoinIntegral = imgCoinIntegral;
    this.imgCollectCoin = imgCollectCoin;
    this.imgDailyRechargeFloating = imgDailyRechargeFloating;
    this.imgGrabTask = imgGrabTask;
    this.imgGrabTaskGet = imgGrabTaskGet;
    this.imgGrabTaskGetInAdvanceGuide = imgGrabTaskGetInAdvanceGuide;
    this.imgIntegralHead = imgIntegralHead;
    this.imgPusTask = imgPusTask;
    this.imgPushTaskFoldState = imgPushTaskFoldState;
    this.imgRandom = imgRandom;
    this.imgRoomNoticeGo = imgRoomNoticeGo;
    this.imgTaskGet = imgTaskGet;
    this.imgTaskGetFlag = imgTaskGetFlag;
    this.imgTaskGetInAdvanceGuide = imgTaskGetInAdvanceGuide;
    this.imgTaskStart = imgTaskStart;
    this.ivBossCharterHeader = ivBossCharterHeader;
    this.ivClose = ivClose;
    this.ivOnlineNet = ivOnlineNet;
    this.ivPushOnlineTip = ivPushOnlineTip;
    this.ivUserLevel = ivUserLevel;
    this.llNetState = llNetState;
    this.llRoundPeople = llRoundPeople;
    this.lytCoinNotice = lytCoinNotice;
    this.lytGrabTaskContent = lytGrabTaskContent;
    this.lytPushTaskContent = lytPushTaskContent;
    this.lytPushTaskReward = lytPushTaskReward;
    this.mtvNotice = mtvNotice;
    this.progressTime = progressTime;
    this.pushTaskProgress = pushTaskProgress;
    this.pushTaskProgressContent = pushTaskProgressContent;
    this.rcvPushTask = rcvPushTask;
    this.rlHeader = rlHeader;
    this.rvGrabTask = rvGrabTask;
    this.spCharter = spCharter;
    this.stubPushOnline = stubPushOnline;
    this.stvNetState = stvNetState;
    this.stvPushChallengeTime = stvPushChallengeTime;
    this.stvPushDeplane = stvPushDeplane;
    this.stvPushOnlineTitle = stvPushOnlineTitle;
    this.tvCharterNum = tvCharterNum;
    this.tvCountDownTip = tvCountDownTip;
    this.tvGrabTaskCountDown = tvGrabTaskCountDown;
    this.tvLookUser = tvLookUser;
    this.tvName = tvName;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvName4 = tvName4;
    this.tvPlayState = tvPlayState;
    this.tvPushIntegral = tvPushIntegral;
    this.tvTime = tvTime;
    this.txtGrabTaskName = txtGrabTaskName;
    this.txtTaskName = txtTaskName;
    this.txtTaskReward = txtTaskReward;
    this.unlimitedTaskView = unlimitedTaskView;
    this.unlimitedTxtTip = unlimitedTxtTip;
    this.unlimitedTxtTipCancel = unlimitedTxtTipCancel;
    this.viewGuideFoldState = viewGuideFoldState;
  }

  /**
   * Satisfies ViewBinding. It returns the narrower ConstraintLayout type, so callers need no cast
   * to use ConstraintLayout features on the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call. The binding does not detach it from or attach it to any
    // parent.
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes cannot be resolved against a
   * parent. The returned root has no LayoutParams until a caller adds it to a container.
   */
  @NonNull
  public static ViewGrabCommonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with attachToParent false keeps the three-argument overload from reaching
    // parent.addView, so the null parent is never dereferenced here.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the parent is used directly to
   * add the root. With false, parent may be null and only serves to resolve the root's layout
   * params.
   */
  @NonNull
  public static ViewGrabCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asks to attach. Because of
    // this, inflate returns the layout's own root instead of the parent, and bind then receives
    // the ConstraintLayout it casts to.
    View root = inflater.inflate(R.layout.cp_view_grab_common_layout, parent, false);
    // Attachment is done here, after inflation, so a parent passed in still supplies LayoutParams
    // through the inflater even when the caller does not want the view added.
    if (attachToParent) {
      // Adds the root as the last child of parent. With attachToParent true and a null parent,
      // this call throws NullPointerException before bind runs.
      parent.addView(root);
    }
    // bind runs after any addView, so when bind throws for a missing view, the partly usable root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any hierarchy whose top is a ConstraintLayout holding every required ID, whether it
   * came from inflate or from elsewhere. It either returns a fully populated binding or throws. It
   * never returns null and never returns a binding with empty fields.
   */
  @NonNull
  public static ViewGrabCommonLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's ID.
    int id;
    // A labeled block stands in for a try or a flag: any break jumps to the error path after the
    // block, and reaching the return inside the block means every lookup succeeded.
    missingId: {
      // id is assigned before each lookup, not after, so at a break it still holds the ID whose
      // lookup just returned null.
      id = R.id.civ_user1;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. It returns null when rootView is not a ViewGroup, so in that case
      // this first lookup already fails. The result is cast to the declared type, so a view of the
      // wrong class throws ClassCastException here rather than taking the null path.
      CircleImageView civUser1 = ViewBindings.findChildViewById(rootView, id);
      // Only null counts as missing. Each later check follows the same pattern, and the order of
      // the checks decides which ID gets reported. For example, if both civ_user1 and tv_time are
      // absent, only civ_user1 is named, because its check comes first.
      if (civUser1 == null) {
        break missingId;
      }

      id = R.id.civ_user2;
      CircleImageView civUser2 = ViewBindings.findChildViewById(rootView, id);
      if (civUser2 == null) {
        break missingId;
      }

      id = R.id.civ_user3;
      CircleImageView civUser3 = ViewBindings.findChildViewById(rootView, id);
      if (civUser3 == null) {
        break missingId;
      }

      id = R.id.civ_user_header;
      AvatarImageView civUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (civUserHeader == null) {
        break missingId;
      }

      id = R.id.civ_user_header_holder;
      CircleImageView civUserHeaderHolder = ViewBindings.findChildViewById(rootView, id);
      if (civUserHeaderHolder == null) {
        break missingId;
      }

      id = R.id.fl_play_time;
      FrameLayout flPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (flPlayTime == null) {
        break missingId;
      }

      id = R.id.fl_push_deplane;
      FrameLayout flPushDeplane = ViewBindings.findChildViewById(rootView, id);
      if (flPushDeplane == null) {
        break missingId;
      }

      // This ID and some others, such as ivOnlineNet, llNetState and tvName1, are camelCase while
      // most are snake_case. Each lookup must use the exact resource name from the layout.
      id = R.id.flPushOnlineTip;
      FrameLayout flPushOnlineTip = ViewBindings.findChildViewById(rootView, id);
      if (flPushOnlineTip == null) {
        break missingId;
      }

      id = R.id.fl_room_notice;
      FrameLayout flRoomNotice = ViewBindings.findChildViewById(rootView, id);
      if (flRoomNotice == null) {
        break missingId;
      }

      id = R.id.fl_room_notice_content;
      FrameLayout flRoomNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (flRoomNoticeContent == null) {
        break missingId;
      }

      id = R.id.fyt_push_task_other;
      FrameLayout fytPushTaskOther = ViewBindings.findChildViewById(rootView, id);
      if (fytPushTaskOther == null) {
        break missingId;
      }

      id = R.id.go_customer_task;
      GoCustomerTaskView goCustomerTask = ViewBindings.findChildViewById(rootView, id);
      if (goCustomerTask == null) {
        break missingId;
      }

      id = R.id.grab_task_progress;
      PushRoomTaskProgressView grabTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (grabTaskProgress == null) {
        break missingId;
      }

      id = R.id.guide_avatar_y;
      Space guideAvatarY = ViewBindings.findChildViewById(rootView, id);
      if (guideAvatarY == null) {
        break missingId;
      }

      id = R.id.guide_grab_random;
      Space guideGrabRandom = ViewBindings.findChildViewById(rootView, id);
      if (guideGrabRandom == null) {
        break missingId;
      }

      id = R.id.guide_grab_task_bottom;
      Space guideGrabTaskBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideGrabTaskBottom == null) {
        break missingId;
      }

      id = R.id.guide_grab_task_top;
      Space guideGrabTaskTop = ViewBindings.findChildViewById(rootView, id);
      if (guideGrabTaskTop == null) {
        break missingId;
      }

      id = R.id.guide_task_bottom;
      Space guideTaskBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideTaskBottom == null) {
        break missingId;
      }

      id = R.id.guide_task_get_flag_start;
      Space guideTaskGetFlagStart = ViewBindings.findChildViewById(rootView, id);
      if (guideTaskGetFlagStart == null) {
        break missingId;
      }

      id = R.id.guide_task_get_flag_top;
      Space guideTaskGetFlagTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTaskGetFlagTop == null) {
        break missingId;
      }

      id = R.id.guide_task_top;
      Space guideTaskTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTaskTop == null) {
        break missingId;
      }

      id = R.id.img_coin_integral;
      ImageView imgCoinIntegral = ViewBindings.findChildViewById(rootView, id);
      if (imgCoinIntegral == null) {
        break missingId;
      }

      // The assignment expects a GifImageView. A plain ImageView under img_collect_coin fails with
      // a ClassCastException rather than the missing-view error.
      id = R.id.img_collect_coin;
      GifImageView imgCollectCoin = ViewBindings.findChildViewById(rootView, id);
      if (imgCollectCoin == null) {
        break missingId;
      }

      id = R.id.img_daily_recharge_floating;
      GifImageView imgDailyRechargeFloating = ViewBindings.findChildViewById(rootView, id);
      if (imgDailyRechargeFloating == null) {
        break missingId;
      }

      id = R.id.img_grab_task;
      ImageView imgGrabTask = ViewBindings.findChildViewById(rootView, id);
      if (imgGrabTask == null) {
        break missingId;
      }

      id = R.id.img_grab_task_get;
      ImageView imgGrabTaskGet = ViewBindings.findChildViewById(rootView, id);
      if (imgGrabTaskGet == null) {
        break missingId;
      }

      id = R.id.img_grab_task_get_in_advance_guide;
      ImageView imgGrabTaskGetInAdvanceGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgGrabTaskGetInAdvanceGuide == null) {
        break missingId;
      }

      id = R.id.img_integral_head;
      ImageView imgIntegralHead = ViewBindings.findChildViewById(rootView, id);
      if (imgIntegralHead == null) {
        break missingId;
      }

      id = R.id.img_pus_task;
      ImageView imgPusTask = ViewBindings.findChildViewById(rootView, id);
      if (imgPusTask == null) {
        break missingId;
      }

      id = R.id.img_push_task_fold_state;
      ImageView imgPushTaskFoldState = ViewBindings.findChildViewById(rootView, id);
      if (imgPushTaskFoldState == null) {
        break missingId;
      }

      id = R.id.img_random;
      ImageView imgRandom = ViewBindings.findChildViewById(rootView, id);
      if (imgRandom == null) {
        break missingId;
      }

      id = R.id.img_room_notice_go;
      ImageView imgRoomNoticeGo = ViewBindings.findChildViewById(rootView, id);
      if (imgRoomNoticeGo == null) {
        break missingId;
      }

      id = R.id.img_task_get;
      ImageView imgTaskGet = ViewBindings.findChildViewById(rootView, id);
      if (imgTaskGet == null) {
        break missingId;
      }

      id = R.id.img_task_get_flag;
      ImageView imgTaskGetFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgTaskGetFlag == null) {
        break missingId;
      }

      id = R.id.img_task_get_in_advance_guide;
      ImageView imgTaskGetInAdvanceGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgTaskGetInAdvanceGuide == null) {
        break missingId;
      }

      id = R.id.img_task_start;
      ImageView imgTaskStart = ViewBindings.findChildViewById(rootView, id);
      if (imgTaskStart == null) {
        break missingId;
      }

      id = R.id.iv_boss_charter_header;
      ImageView ivBossCharterHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivBossCharterHeader == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivOnlineNet;
      ImageView ivOnlineNet = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineNet == null) {
        break missingId;
      }

      id = R.id.ivPushOnlineTip;
      ImageView ivPushOnlineTip = ViewBindings.findChildViewById(rootView, id);
      if (ivPushOnlineTip == null) {
        break missingId;
      }

      id = R.id.iv_user_level;
      ImageView ivUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLevel == null) {
        break missingId;
      }

      id = R.id.llNetState;
      LinearLayout llNetState = ViewBindings.findChildViewById(rootView, id);
      if (llNetState == null) {
        break missingId;
      }

      id = R.id.ll_round_people;
      LinearLayout llRoundPeople = ViewBindings.findChildViewById(rootView, id);
      if (llRoundPeople == null) {
        break missingId;
      }

      id = R.id.lyt_coin_notice;
      LinearLayout lytCoinNotice = ViewBindings.findChildViewById(rootView, id);
      if (lytCoinNotice == null) {
        break missingId;
      }

      id = R.id.lyt_grab_task_content;
      LinearLayout lytGrabTaskContent = ViewBindings.findChildViewById(rootView, id);
      if (lytGrabTaskContent == null) {
        break missingId;
      }

      id = R.id.lyt_push_task_content;
      LinearLayout lytPushTaskContent = ViewBindings.findChildViewById(rootView, id);
      if (lytPushTaskContent == null) {
        break missingId;
      }

      id = R.id.lyt_push_task_reward;
      LinearLayout lytPushTaskReward = ViewBindings.findChildViewById(rootView, id);
      if (lytPushTaskReward == null) {
        break missingId;
      }

      id = R.id.mtv_notice;
      HorMarqueeTextView mtvNotice = ViewBindings.findChildViewById(rootView, id);
      if (mtvNotice == null) {
        break missingId;
      }

      id = R.id.progress_time;
      ProgressBar progressTime = ViewBindings.findChildViewById(rootView, id);
      if (progressTime == null) {
        break missingId;
      }

      id = R.id.push_task_progress;
      PushRoomTaskProgressView pushTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (pushTaskProgress == null) {
        break missingId;
      }

      id = R.id.push_task_progress_content;
      PushRoomTaskProgressView pushTaskProgressContent = ViewBindings.findChildViewById(rootView, id);
      if (pushTaskProgressContent == null) {
        break missingId;
      }

      id = R.id.rcv_push_task;
      RecyclerView rcvPushTask = ViewBindings.findChildViewById(rootView, id);
      if (rcvPushTask == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rv_grab_task;
      RecyclerView rvGrabTask = ViewBindings.findChildViewById(rootView, id);
      if (rvGrabTask == null) {
        break missingId;
      }

      id = R.id.sp_charter;
      Space spCharter = ViewBindings.findChildViewById(rootView, id);
      if (spCharter == null) {
        break missingId;
      }

      // The stub must still be in the tree when bind runs. If it was already inflated before
      // binding, it is no longer a child, the lookup returns null, and bind reports
      // stub_push_online as missing.
      id = R.id.stub_push_online;
      ViewStub stubPushOnline = ViewBindings.findChildViewById(rootView, id);
      if (stubPushOnline == null) {
        break missingId;
      }

      id = R.id.stv_net_state;
      CommonShapeTextView stvNetState = ViewBindings.findChildViewById(rootView, id);
      if (stvNetState == null) {
        break missingId;
      }

      id = R.id.stv_push_challenge_time;
      CommonShapeTextView stvPushChallengeTime = ViewBindings.findChildViewById(rootView, id);
      if (stvPushChallengeTime == null) {
        break missingId;
      }

      id = R.id.stv_push_deplane;
      TextView stvPushDeplane = ViewBindings.findChildViewById(rootView, id);
      if (stvPushDeplane == null) {
        break missingId;
      }

      id = R.id.stv_push_online_title;
      CommonShapeTextView stvPushOnlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (stvPushOnlineTitle == null) {
        break missingId;
      }

      id = R.id.tv_charter_num;
      TextView tvCharterNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCharterNum == null) {
        break missingId;
      }

      id = R.id.tv_count_down_tip;
      TextView tvCountDownTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownTip == null) {
        break missingId;
      }

      id = R.id.tv_grab_task_count_down;
      TextView tvGrabTaskCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvGrabTaskCountDown == null) {
        break missingId;
      }

      id = R.id.tv_look_user;
      TextView tvLookUser = ViewBindings.findChildViewById(rootView, id);
      if (tvLookUser == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tvName3;
      TextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      id = R.id.tvName4;
      TextView tvName4 = ViewBindings.findChildViewById(rootView, id);
      if (tvName4 == null) {
        break missingId;
      }

      id = R.id.tv_play_state;
      TextView tvPlayState = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayState == null) {
        break missingId;
      }

      id = R.id.tv_push_integral;
      TextView tvPushIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvPushIntegral == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.txt_grab_task_name;
      TextView txtGrabTaskName = ViewBindings.findChildViewById(rootView, id);
      if (txtGrabTaskName == null) {
        break missingId;
      }

      id = R.id.txt_task_name;
      TextView txtTaskName = ViewBindings.findChildViewById(rootView, id);
      if (txtTaskName == null) {
        break missingId;
      }

      id = R.id.txt_task_reward;
      TextView txtTaskReward = ViewBindings.findChildViewById(rootView, id);
      if (txtTaskReward == null) {
        break missingId;
      }

      id = R.id.unlimitedTaskView;
      UnlimitedLevelGoCustomerTaskView unlimitedTaskView = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedTaskView == null) {
        break missingId;
      }

      id = R.id.unlimitedTxtTip;
      TextView unlimitedTxtTip = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedTxtTip == null) {
        break missingId;
      }

      id = R.id.unlimitedTxtTipCancel;
      StrokeTextView unlimitedTxtTipCancel = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedTxtTipCancel == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the next statement means all 79 child views were
      // found.
      id = R.id.view_guide_fold_state;
      View viewGuideFoldState = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideFoldState == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every lookup succeeds. A hierarchy with a
      // different root type but all required children fails here with a ClassCastException, not
      // with the missing-view message.
      return new ViewGrabCommonLayoutBinding((ConstraintLayout) rootView, civUser1, civUser2,
          civUser3, civUserHeader, civUserHeaderHolder, flPlayTime, flPushDeplane, flPushOnlineTip,
          flRoomNotice, flRoomNoticeContent, fytPushTaskOther, goCustomerTask, grabTaskProgress,
          guideAvatarY, guideGrabRandom, guideGrabTaskBottom, guideGrabTaskTop, guideTaskBottom,
          guideTaskGetFlagStart, guideTaskGetFlagTop, guideTaskTop, imgCoinIntegral,
          imgCollectCoin, imgDailyRechargeFloating, imgGrabTask, imgGrabTaskGet,
          imgGrabTaskGetInAdvanceGuide, imgIntegralHead, imgPusTask, imgPushTaskFoldState,
          imgRandom, imgRoomNoticeGo, imgTaskGet, imgTaskGetFlag, imgTaskGetInAdvanceGuide,
          imgTaskStart, ivBossCharterHeader, ivClose, ivOnlineNet, ivPushOnlineTip, ivUserLevel,
          llNetState, llRoundPeople, lytCoinNotice, lytGrabTaskContent, lytPushTaskContent,
          lytPushTaskReward, mtvNotice, progressTime, pushTaskProgress, pushTaskProgressContent,
          rcvPushTask, rlHeader, rvGrabTask, spCharter, stubPushOnline, stvNetState,
          stvPushChallengeTime, stvPushDeplane, stvPushOnlineTitle, tvCharterNum, tvCountDownTip,
          tvGrabTaskCountDown, tvLookUser, tvName, tvName1, tvName2, tvName3, tvName4, tvPlayState,
          tvPushIntegral, tvTime, txtGrabTaskName, txtTaskName, txtTaskReward, unlimitedTaskView,
          unlimitedTxtTip, unlimitedTxtTipCancel, viewGuideFoldState);
    }
    // Only reached through a break, so id always holds the first missing ID. getResourceName
    // returns the full "package:type/entry" form, for example "package:id/tv_time". It throws
    // Resources.NotFoundException instead if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying that full resource name. Callers that catch
    // exceptions from bind should expect this type for the missing-view case, and
    // ClassCastException for a wrong view class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
