/*
 * Keeps the new-user guide state and decides whether full-user features are unlocked for the
 * current account. Most guide flags are stored through SPUtil under keys that getKey prefixes with
 * the user id, so each account keeps its own flags. The current guide step, the sticky "show all
 * tabs" and "recharge user" results, and the recent game list are static fields that last only for
 * the process. isRechargeUser and shouldShowAllTab first run checkLogout, which clears the sticky
 * results once the user is no longer logged in. Several tip checks call isRechargeUser, so a
 * paying user skips those tips.
 */
package com.caltetra.mjzww.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class NewUserFlowUtils {
  public static final int NEW_USER_FLOW_IN = 0;
  public static final int NEW_USER_FLOW_NOT_IN = -1;
  public static final int NEW_USER_FLOW_GIVE_EGG_CARD = 1;
  public static final int NEW_USER_FLOW_CLICK_ITEM_GUIDE = 2;
  public static final int NEW_USER_FLOW_CLICK_ROOM_DETAIL_GUIDE = 3;
  /**
   * Holds one of the NEW_USER_FLOW_* values. It is not persisted, so every process start begins at
   * NEW_USER_FLOW_NOT_IN (-1).
   */
  private static int sInNewUserFlow = NEW_USER_FLOW_NOT_IN;
  public static final String SP_KEY_NEW_USER_GUIDE_SHOW_ROOM_TIP = "new_user_guide_show_room_tip";
  public static final String SP_KEY_NEW_USER_GUIDE_SHOW_GRAB_DETAIL_TIP = "new_user_guide_show_grab_detail_tip";
  public static final String SP_KEY_NEW_USER_GUIDE_SHOULD_SHOW_MUST_GIVE_ACTIVE_TIP = "sp_key_new_user_guide_should_show_must_give_active_tip";
  public static final String SP_KEY_NEW_USER_GUIDE_CLICK_ACTION_SHOW_ANGEL = "sp_key_new_user_guide_click_action_show_angel";
  public static final String SP_KEY_NEW_USER_HAS_SHOW_FIRST_RECHARGE_DIALOG = "sp_key_new_user_has_show_first_recharge_dialog";
  public static final String SP_KEY_HAS_SHOW_CHAT_MODULE = "sp_key_has_show_chat_module";
  /**
   * Once set to true, these two flags stay true for the process. Only logout() clears them, and
   * checkLogout calls it when the user is no longer logged in.
   */
  private static boolean sShowAllTab;
  private static boolean sRechargeUser;
  /**
   * Stays null until the first addGameRecord call.
   */
  private static List<Integer> sLastGameType;


  /**
   * Entering the flow sets the step to 0 and re-arms the room, grab-detail and must-give tips
   * (true) and the angel click (false), so the guide plays from the start. Leaving only sets the
   * step to -1 and leaves the stored flags as they are.
   */
  public static void setInNewUserFlow(boolean set) {
    if (set) {
      // This key is written as is, without getKey, so its value is shared by every account on the
      // device.
      SPUtil.setInt(ApplicationEntrance.getInstance(), "new_user_video_guide_wawa", 0);
      NewUserFlowUtils.sInNewUserFlow = NEW_USER_FLOW_IN;
      //进入新手流程后重置这些状态
      SPUtil.setBoolean(ApplicationEntrance.getInstance(), getKey(SP_KEY_NEW_USER_GUIDE_SHOW_ROOM_TIP), true);
      SPUtil.setBoolean(ApplicationEntrance.getInstance(), getKey(SP_KEY_NEW_USER_GUIDE_SHOW_GRAB_DETAIL_TIP), true);
      SPUtil.setBoolean(ApplicationEntrance.getInstance(), getKey(SP_KEY_NEW_USER_GUIDE_SHOULD_SHOW_MUST_GIVE_ACTIVE_TIP), true);
      SPUtil.setBoolean(ApplicationEntrance.getInstance(), getKey(SP_KEY_NEW_USER_GUIDE_CLICK_ACTION_SHOW_ANGEL), false);
    } else {
      NewUserFlowUtils.sInNewUserFlow = NEW_USER_FLOW_NOT_IN;
    }
  }

  /**
   * Scoping by user id keeps the flags of one account from leaking into another on the same
   * device. If the user id changes, the same flag name resolves to a different stored entry.
   */
  private static String getKey(String key) {
    return UserUtils.getUserId(ApplicationEntrance.getInstance()) + Constans.BARRAGE_SPLITE_REGEX + key;
  }

  public static boolean shouldShowGuideRoomTip() {
    // The default is false, so the room tip appears only after setInNewUserFlow(true) has stored
    // true for this user.
    return SPUtil.getBoolean(ApplicationEntrance.getInstance(), getKey(SP_KEY_NEW_USER_GUIDE_SHOW_ROOM_TIP), false);
  }

  /**
   * Moves the step to NEW_USER_FLOW_CLICK_ITEM_GUIDE (2) before clearing the tip, so callers that
   * check the step see the next guide stage.
   */
  public static void setHasShowGuideRoomTip() {
    setInNewUserFlowStep(NEW_USER_FLOW_CLICK_ITEM_GUIDE);
    SPUtil.setBoolean(ApplicationEntrance.getInstance(), getKey(SP_KEY_NEW_USER_GUIDE_SHOW_ROOM_TIP), false);
  }


  /**
   * A user counts as a recharge user if the cached flag is set, the recharge amount is above 0,
   * the level is above 0, or a registration version name is stored and VersionUtils.isNewVersion
   * does not rate it as new against "3.4.4". A true result is cached in sRechargeUser. Later calls
   * then return true without reading UserUtils until a logout clears the cache.
   */
  public static boolean isRechargeUser() {
    ApplicationEntrance application = ApplicationEntrance.getInstance();
    if (checkLogout(application)) return false;
    boolean rechargeUser = sRechargeUser || UserUtils.getUserRechargeAmount(application) > 0 || UserUtils.getUserLevel(application) > 0
            ||(!TextUtils.isEmpty(UserUtils.getUserRegisterVersionName(application)) && !VersionUtils.isNewVersion(UserUtils.getUserRegisterVersionName(application),"3.4.4"));
    if (rechargeUser) sRechargeUser = true;
    return rechargeUser;
  }

  public static boolean shouldShowAddBanner() {
    return shouldShowAllTab();
  }

  /**
   * The tabs unlock when any of these holds: the cached flag is set, isRechargeUser is true, the
   * stored "already shown" flag is set, or the caught count is above 0. Because of the stored
   * flag, the result stays true across restarts for that user.
   */
  public static boolean shouldShowAllTab() {
    ApplicationEntrance application = ApplicationEntrance.getInstance();
    if (checkLogout(application)) return false;
    boolean alreadyShowAllTab = UserUtils.getUserAlreadyShowAllTab(application);
    boolean shouldShowAllTab = sShowAllTab || isRechargeUser() || alreadyShowAllTab || UserUtils.getUserCatchedCount(application) > 0;
    // Runs only the first time in a process that the result turns true. The persisted flag and the
    // server notice are written only if the user had not been marked before, so each account sends
    // the notice at most once per stored state.
    if (shouldShowAllTab && !sShowAllTab) {
      sShowAllTab = true;
      if (!alreadyShowAllTab) {
        UserUtils.setUserAlreadyShowAllTab(application, true);
        setAlreadyShowChatAndShopModule();
      }
    }
    Log.e("shouldShowAllTab", "shouldShowAllTab  " + shouldShowAllTab);
    return shouldShowAllTab;
  }

  /**
   * Returns true, after clearing both caches, only when a cached true result exists and the user
   * is logged out. The callers then return false. A logged-out user with nothing cached gets false
   * here, and the full checks still run.
   */
  private static boolean checkLogout(Context context) {
    if ((sShowAllTab || sRechargeUser) && !UserUtils.hasLogin(context)) {
      // 当前状态为登陆，需要置为登出状态
      logout();
      return true;
    }
    return false;
  }

  private static void setAlreadyShowChatAndShopModule() {
    // Fire-and-forget call on the IO schedulers. The response is ignored in onDone.
    HttpFactory.getHttpApi().setAlreadyShowChatAndShopModule(ParamsUtils.getMapUserIdParams())
            .compose(SchedulersCompat.applyIoSchedulers())
            .subscribe(new BaseSubscriber<ResponseBody>() {
              @Override
              protected void onDone(String response) {
              }
            });
  }

  public static void logout() {
    sShowAllTab = false;
    sRechargeUser = false;
  }

  /**
   * Recharge users never see this tip. The stored default is true, so a user who never entered the
   * flow still gets it until setHasShowGuideGrabDetailTip clears it.
   */
  public static boolean shouldShowGuideGrabDetailTip() {
    if(isRechargeUser()){
      return false;
    }
    return SPUtil.getBoolean(ApplicationEntrance.getInstance(),
        getKey(SP_KEY_NEW_USER_GUIDE_SHOW_GRAB_DETAIL_TIP), true);
  }

  public static void setHasShowGuideGrabDetailTip() {
    // Moves the step to NEW_USER_FLOW_CLICK_ROOM_DETAIL_GUIDE (3) before clearing the stored flag.
    setInNewUserFlowStep(NEW_USER_FLOW_CLICK_ROOM_DETAIL_GUIDE);
    SPUtil.setBoolean(ApplicationEntrance.getInstance(),
        getKey(SP_KEY_NEW_USER_GUIDE_SHOW_GRAB_DETAIL_TIP), false);
  }

  /**
   * Like the grab-detail tip, this defaults to true and is suppressed for recharge users.
   */
  public static boolean shouldShowMustGiveActiveTip() {
    if(isRechargeUser()){
      return false;
    }
    return SPUtil.getBoolean(ApplicationEntrance.getInstance(),
            getKey(SP_KEY_NEW_USER_GUIDE_SHOULD_SHOW_MUST_GIVE_ACTIVE_TIP), true);
  }

  public static void setShouldShowMustGiveActiveTip(boolean shouldShow) {
    SPUtil.setBoolean(ApplicationEntrance.getInstance(),
        getKey(SP_KEY_NEW_USER_GUIDE_SHOULD_SHOW_MUST_GIVE_ACTIVE_TIP), shouldShow);
  }


  /**
   * Stays false until setHasClickActionShowAngle, and setInNewUserFlow(true) resets it to false.
   */
  public static boolean hasClickActionShowAngle() {
    return SPUtil.getBoolean(ApplicationEntrance.getInstance(), getKey(SP_KEY_NEW_USER_GUIDE_CLICK_ACTION_SHOW_ANGEL), false);
  }

  public static void setHasClickActionShowAngle() {
    SPUtil.setBoolean(ApplicationEntrance.getInstance(),
            getKey(SP_KEY_NEW_USER_GUIDE_CLICK_ACTION_SHOW_ANGEL), true);
  }


  /**
   * These per-user flags only go from false to true. No method here sets them back to false.
   */
  public static boolean hasShowFirstRechargeDialog() {
    return SPUtil.getBoolean(ApplicationEntrance.getInstance(),
            getKey(SP_KEY_NEW_USER_HAS_SHOW_FIRST_RECHARGE_DIALOG), false);
  }

  public static void setHasShowFirstRechargeDialog() {
    SPUtil.setBoolean(ApplicationEntrance.getInstance(),
            getKey(SP_KEY_NEW_USER_HAS_SHOW_FIRST_RECHARGE_DIALOG), true);
  }


  public static boolean hasShowChatModule() {
    return SPUtil.getBoolean(ApplicationEntrance.getInstance(),
            getKey(SP_KEY_HAS_SHOW_CHAT_MODULE), false);
  }

  public static void setHasShowChatModule() {
    SPUtil.setBoolean(ApplicationEntrance.getInstance(),
            getKey(SP_KEY_HAS_SHOW_CHAT_MODULE), true);
  }

  /**
   * Hides every given tab with GONE while shouldShowAllTab is false. Once it is true, it shows
   * them all and records the chat module as shown, so each call also refreshes the sticky state.
   */
  public static void fillNewUserTab(View... tabs) {
    if(!NewUserFlowUtils.shouldShowAllTab()){
      for (View tab : tabs) {
        tab.setVisibility(View.GONE);
      }
    }else {
      setHasShowChatModule();
      for (View tab : tabs) {
        tab.setVisibility(View.VISIBLE);
      }
    }
  }

  public static void addGameRecord(int gameId) {
    if (sLastGameType == null) {
      sLastGameType = new ArrayList<>();
    }
    // Records are added in call order and duplicates are kept.
    sLastGameType.add(gameId);
  }

  /**
   * Returns the live list, not a copy, and returns null if addGameRecord was never called.
   */
  public static List<Integer> getsLastGameType() {
    return sLastGameType;
  }

  public static void clearLastGameType() {
    // Empties the list but keeps the instance, so later records reuse it.
    if (sLastGameType != null) {
      sLastGameType.clear();
    }
  }

  public static int getInNewUserFlowStep(){
    return sInNewUserFlow;
  }
  /**
   * Stores any int without checking it against the NEW_USER_FLOW_* constants.
   */
  public static void setInNewUserFlowStep(int step){
    NewUserFlowUtils.sInNewUserFlow = step;
  }
}
