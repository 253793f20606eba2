/*
 * Connects the activity_user_center layout to typed references for its views. inflate builds the
 * view tree from that layout, optionally adds it to a parent, and hands the root to bind. bind
 * looks up each required child by its ID, and only when every lookup succeeds does it call the
 * private constructor, which stores the root and the children in final fields. Callers therefore
 * get either a binding whose public view fields are all non-null, or a NullPointerException naming
 * the first ID that was not found.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.UserCenterCommonLayout;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;
import caltetra.com.coinparty.modular.user.view.EffectBuffView;
import caltetra.com.coinparty.weight.AvatarImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements ViewBinding by returning the FrameLayout root from getRoot. Instances come only from
 * bind, directly or through inflate, because the constructor is private.
 */
public final class ActivityUserCenterBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. It is typed as FrameLayout
   * because bind casts the passed root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field and the other public view fields are set once in the constructor, and bind never
   * passes null, so each can be used without a null check.
   */
  @NonNull
  public final EffectBuffView buffView;

  @NonNull
  public final UserCenterCommonLayout commonAboutUs;

  @NonNull
  public final UserCenterCommonLayout commonBadge;

  @NonNull
  public final UserCenterCommonLayout commonCardList;

  @NonNull
  public final UserCenterCommonLayout commonEffectShop;

  @NonNull
  public final UserCenterCommonLayout commonGift;

  @NonNull
  public final UserCenterCommonLayout commonInvite;

  @NonNull
  public final UserCenterCommonLayout commonPhone;

  @NonNull
  public final UserCenterCommonLayout commonPrivate;

  @NonNull
  public final UserCenterCommonLayout commonQywx;

  @NonNull
  public final UserCenterCommonLayout commonRecord;

  @NonNull
  public final UserCenterCommonLayout commonService;

  @NonNull
  public final UserCenterCommonLayout commonSet;

  @NonNull
  public final UserCenterCommonLayout commonTeenMode;

  @NonNull
  public final CommonAppTitle commonTitle;

  @NonNull
  public final UserCenterCommonLayout commonVerify;

  @NonNull
  public final FrameLayout flEffect;

  @NonNull
  public final AvatarImageView imgAvatar;

  @NonNull
  public final GifImageView imgCollectCoin;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final ImageView ivCopyId;

  @NonNull
  public final LinearLayout lytAmount;

  @NonNull
  public final LinearLayout lytIntegral;

  @NonNull
  public final LinearLayout lytVip;

  @NonNull
  public final LinearLayout lytVipGo;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtId;

  @NonNull
  public final TextView txtIntegral;

  @NonNull
  public final TextView txtNickname;

  @NonNull
  public final TextView txtVip;

  @NonNull
  public final TextView txtVipGo;

  @NonNull
  public final ConstraintLayout viewVip;

  /**
   * Receives views that bind has already found and null-checked, in the same order as the fields,
   * and only copies each into its field without any lookup or check of its own.
   */
  private ActivityUserCenterBinding(@NonNull FrameLayout rootView,
      @NonNull EffectBuffView buffView, @NonNull UserCenterCommonLayout commonAboutUs,
      @NonNull UserCenterCommonLayout commonBadge, @NonNull UserCenterCommonLayout commonCardList,
      @NonNull UserCenterCommonLayout commonEffectShop, @NonNull UserCenterCommonLayout commonGift,
      @NonNull UserCenterCommonLayout commonInvite, @NonNull UserCenterCommonLayout commonPhone,
      @NonNull UserCenterCommonLayout commonPrivate, @NonNull UserCenterCommonLayout commonQywx,
      @NonNull UserCenterCommonLayout commonRecord, @NonNull UserCenterCommonLayout commonService,
      @NonNull UserCenterCommonLayout commonSet, @NonNull UserCenterCommonLayout commonTeenMode,
      @NonNull CommonAppTitle commonTitle, @NonNull UserCenterCommonLayout commonVerify,
      @NonNull FrameLayout flEffect, @NonNull AvatarImageView imgAvatar,
      @NonNull GifImageView imgCollectCoin, @NonNull ImageView imgEdit,
      @NonNull ImageView ivCopyId, @NonNull LinearLayout lytAmount,
      @NonNull LinearLayout lytIntegral, @NonNull LinearLayout lytVip,
      @NonNull LinearLayout lytVipGo, @NonNull TextView txtAmount, @NonNull TextView txtId,
      @NonNull TextView txtIntegral, @NonNull TextView txtNickname, @NonNull TextView txtVip,
      @NonNull TextView txtVipGo, @NonNull ConstraintLayout viewVip) {
    this.rootView = rootView;
    this.buffView = buffView;
    this.commonAboutUs = commonAboutUs;
    this.commonBadge = commonBadge;
    this.commonCardList = commonCardList;
    this.commonEffectShop = commonEffectShop;
    this.commonGift = commonGift;
    this.commonInvite = commonInvite;
    this.commonPhone = commonPhone;
    this.commonPrivate = commonPrivate;
    this.commonQywx = commonQywx;
    this.commonRecord = commonRecord;
    this.commonService = commonService;
    this.commonSet = commonSet;
    this.commonTeenMode = commonTeenMode;
    this.commonTitle = commonTitle;
    this.commonVerify = commonVerify;
    this.flEffect = flEffect;
    this.imgAvatar = imgAvatar;
    this.imgCollectCoin = imgCollectCoin;
    this.imgEdit = imgEdit;
    this.ivCopyId = ivCopyId;
    this.lytAmount = lytAmount;
    this.lytIntegral = lytIntegral;
    this.lytVip = lytVip;
    this.lytVipGo = lytVipGo;
    this.txtAmount = txtAmount;
    this.txtId = txtId;
    this.txtIntegral = txtIntegral;
    this.txtNickname = txtNickname;
    this.txtVip = txtVip;
    this.txtVipGo = txtVipGo;
    this.viewVip = viewVip;
  }

  /**
   * Returns the root that was passed to bind; after inflate, that is the top view of
   * activity_user_center.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root's layout_ attributes are not turned into
   * LayoutParams and the tree is attached nowhere.
   */
  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is then called on it.
   * With a parent and false, the parent only supplies LayoutParams for the root, and the caller
   * decides where to add it.
   */
  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned View is the layout's own root rather
    // than parent; attaching, if asked, is done separately below.
    View root = inflater.inflate(R.layout.activity_user_center, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, keeping the LayoutParams it got from parent
      // during inflation.
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception leaves the root already
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the required IDs. rootView must be a FrameLayout, or
   * the cast in the final return throws ClassCastException.
   */
  @NonNull
  public static ActivityUserCenterBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's ID.
    int id;
    // A break jumps past the return straight to the throw below, so the throw is reached only when
    // a lookup fails. The label and the String variable after the block can share a name because
    // labels live in their own namespace.
    missingId: {
      // Lookups run in field declaration order, so moving one changes which ID is reported when
      // several are missing. A new view needs its own id assignment, lookup and null check inside
      // this block, before the return.
      id = R.id.buffView;
      // findChildViewById searches the views beneath rootView, not rootView itself. Its result
      // type is inferred from the variable, so a view with this ID but of another class fails with
      // ClassCastException rather than giving null.
      EffectBuffView buffView = ViewBindings.findChildViewById(rootView, id);
      if (buffView == null) {
        break missingId;
      }

      id = R.id.common_about_us;
      UserCenterCommonLayout commonAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (commonAboutUs == null) {
        break missingId;
      }

      id = R.id.common_badge;
      UserCenterCommonLayout commonBadge = ViewBindings.findChildViewById(rootView, id);
      if (commonBadge == null) {
        break missingId;
      }

      id = R.id.common_card_list;
      UserCenterCommonLayout commonCardList = ViewBindings.findChildViewById(rootView, id);
      if (commonCardList == null) {
        break missingId;
      }

      id = R.id.commonEffectShop;
      UserCenterCommonLayout commonEffectShop = ViewBindings.findChildViewById(rootView, id);
      if (commonEffectShop == null) {
        break missingId;
      }

      id = R.id.common_gift;
      UserCenterCommonLayout commonGift = ViewBindings.findChildViewById(rootView, id);
      if (commonGift == null) {
        break missingId;
      }

      id = R.id.common_invite;
      UserCenterCommonLayout commonInvite = ViewBindings.findChildViewById(rootView, id);
      if (commonInvite == null) {
        break missingId;
      }

      id = R.id.common_phone;
      UserCenterCommonLayout commonPhone = ViewBindings.findChildViewById(rootView, id);
      if (commonPhone == null) {
        break missingId;
      }

      id = R.id.common_private;
      UserCenterCommonLayout commonPrivate = ViewBindings.findChildViewById(rootView, id);
      if (commonPrivate == null) {
        break missingId;
      }

      id = R.id.common_qywx;
      UserCenterCommonLayout commonQywx = ViewBindings.findChildViewById(rootView, id);
      if (commonQywx == null) {
        break missingId;
      }

      id = R.id.common_record;
      UserCenterCommonLayout commonRecord = ViewBindings.findChildViewById(rootView, id);
      if (commonRecord == null) {
        break missingId;
      }

      id = R.id.common_service;
      UserCenterCommonLayout commonService = ViewBindings.findChildViewById(rootView, id);
      if (commonService == null) {
        break missingId;
      }

      id = R.id.common_set;
      UserCenterCommonLayout commonSet = ViewBindings.findChildViewById(rootView, id);
      if (commonSet == null) {
        break missingId;
      }

      id = R.id.common_teen_mode;
      UserCenterCommonLayout commonTeenMode = ViewBindings.findChildViewById(rootView, id);
      if (commonTeenMode == null) {
        break missingId;
      }

      id = R.id.common_title;
      CommonAppTitle commonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.common_verify;
      UserCenterCommonLayout commonVerify = ViewBindings.findChildViewById(rootView, id);
      if (commonVerify == null) {
        break missingId;
      }

      id = R.id.flEffect;
      FrameLayout flEffect = ViewBindings.findChildViewById(rootView, id);
      if (flEffect == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      AvatarImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_collect_coin;
      GifImageView imgCollectCoin = ViewBindings.findChildViewById(rootView, id);
      if (imgCollectCoin == null) {
        break missingId;
      }

      id = R.id.img_edit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.iv_copy_id;
      ImageView ivCopyId = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyId == null) {
        break missingId;
      }

      id = R.id.lyt_amount;
      LinearLayout lytAmount = ViewBindings.findChildViewById(rootView, id);
      if (lytAmount == null) {
        break missingId;
      }

      id = R.id.lyt_integral;
      LinearLayout lytIntegral = ViewBindings.findChildViewById(rootView, id);
      if (lytIntegral == null) {
        break missingId;
      }

      id = R.id.lyt_vip;
      LinearLayout lytVip = ViewBindings.findChildViewById(rootView, id);
      if (lytVip == null) {
        break missingId;
      }

      id = R.id.lyt_vip_go;
      LinearLayout lytVipGo = ViewBindings.findChildViewById(rootView, id);
      if (lytVipGo == null) {
        break missingId;
      }

      id = R.id.txt_amount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txt_id;
      TextView txtId = ViewBindings.findChildViewById(rootView, id);
      if (txtId == null) {
        break missingId;
      }

      id = R.id.txt_integral;
      TextView txtIntegral = ViewBindings.findChildViewById(rootView, id);
      if (txtIntegral == null) {
        break missingId;
      }

      id = R.id.txt_nickname;
      TextView txtNickname = ViewBindings.findChildViewById(rootView, id);
      if (txtNickname == null) {
        break missingId;
      }

      id = R.id.txt_vip;
      TextView txtVip = ViewBindings.findChildViewById(rootView, id);
      if (txtVip == null) {
        break missingId;
      }

      id = R.id.txt_vip_go;
      TextView txtVipGo = ViewBindings.findChildViewById(rootView, id);
      if (txtVipGo == null) {
        break missingId;
      }

      id = R.id.view_vip;
      ConstraintLayout viewVip = ViewBindings.findChildViewById(rootView, id);
      if (viewVip == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast to FrameLayout is where a
      // root of another class fails.
      return new ActivityUserCenterBinding((FrameLayout) rootView, buffView, commonAboutUs,
          commonBadge, commonCardList, commonEffectShop, commonGift, commonInvite, commonPhone,
          commonPrivate, commonQywx, commonRecord, commonService, commonSet, commonTeenMode,
          commonTitle, commonVerify, flEffect, imgAvatar, imgCollectCoin, imgEdit, ivCopyId,
          lytAmount, lytIntegral, lytVip, lytVipGo, txtAmount, txtId, txtIntegral, txtNickname,
          txtVip, txtVipGo, viewVip);
    }
    // getResourceName turns the numeric ID into package:type/entry form. For example, if buffView
    // and common_about_us are found but common_badge is not, id holds R.id.common_badge and the
    // message ends with id/common_badge.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the results of inflate and bind non-null for every
    // caller. concat joins the fixed prefix to the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
