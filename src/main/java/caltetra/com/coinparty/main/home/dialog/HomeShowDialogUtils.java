/*
 * Builds lobby dialogs on the shared center-inside dialog: an activity poster, a list of system
 * messages and the daily recharge gift pack. The two loading methods fetch JSON first and build
 * the dialog in the callback, skipping it when the activity is finishing. The poster and gift pack
 * dialogs are stored in static fields that their own dismiss listeners clear, and reset closes
 * both. In those two dialogs every callback type closes the dialog, and type 1 also triggers the
 * action: opening the link or the discount recharge.
 */
package caltetra.com.coinparty.main.home.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.home.HomeDailyRechargeGiftPackEntity;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.baseBean.CommonResponse4List;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.ParamsUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.grabdoll.bean.CenterInsideDialogBean;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.recharge.RechargeDlgUtils;
import caltetra.com.coinparty.modular.user.utils.IntentUtil;

import okhttp3.ResponseBody;

/**
 * Lobby dialogs: an activity poster, the system messages and the daily recharge gift pack. The
 * activity and gift pack dialogs are kept while they are open.
 */
public class HomeShowDialogUtils {

    public static Dialog sDialogActivity;
    public static Dialog sDialogUserDailyRechargeGiftPackMulti;

    /**
     * Closes and forgets the kept dialogs.
     */
    public static void reset() {
        DialogUtils.dismissDialog(sDialogActivity);
        DialogUtils.dismissDialog(sDialogUserDailyRechargeGiftPackMulti);
        // The fields are set to null here as well as in the dismiss listeners, so they end up null
        // either way.
        sDialogActivity = null;
        sDialogUserDailyRechargeGiftPackMulti = null;
    }

    /**
     * The activity's poster; "go" opens the activity's link.
     */
    public static Dialog showActivityDialog(Activity activity, final BannerBean bannerBean) {
        ImageView poster = new ImageView(activity);
        // Lets the image keep the picture's aspect ratio inside the dialog.
        poster.setAdjustViewBounds(true);
        ViewHelper.display(bannerBean.bannerPic, poster, R.drawable.iv_banner_holder);
        CenterInsideDialogBean bean = new CenterInsideDialogBean(false);
        bean.title = bannerBean.bannerTitle;
        bean.viewInside = poster;
        bean.buttonPos = activity.getString(R.string.cp_room_activity_go);
        bean.showCancel = true;
        bean.autoDismiss = true;
        bean.dlgMMBack = (dialog, view, type) -> {
            dialog.dismiss();
            // Only type 1 opens the activity link; the dialog is closed first for every type.
            if (type == 1) {
                IntentUtil.skipAction(view.getContext(), bannerBean, false);
            }
        };
        sDialogActivity = DialogUtils.showCommCenterInsideDialog(activity, bean);
        // The static field is dropped as soon as the poster closes.
        sDialogActivity.setOnDismissListener(dialog -> sDialogActivity = null);
        return sDialogActivity;
    }

    /**
     * Loads the system messages and shows their titles and texts.
     */
    public static void showSystemMessageDialog(final Context context) {
        HttpFactory.getHttpApi().systemMsgList(ApiConfig.getCommParamAuthMap(context,
                        new String[]{"pageNum", "1", "pageSize", "20"}))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        // A finishing activity gets no dialog; a context that is not an Activity
                        // always gets one.
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            return;
                        }
                        StringBuilder text = new StringBuilder();
                        JsonElement root = JsonParser.parseString(data);
                        // Accepts the list either directly under "data" or under "data.list";
                        // {"data":{"list":[{"title":"Hi","content":"Text"}]}} gives "Hi\nText". A
                        // root that is not an object leaves the text empty.
                        JsonElement list = root.isJsonObject() ? root.getAsJsonObject().get("data") : null;
                        if (list != null && list.isJsonObject() && list.getAsJsonObject().has("list")) {
                            list = list.getAsJsonObject().get("list");
                        }
                        if (list != null && list.isJsonArray()) {
                            JsonArray array = list.getAsJsonArray();
                            for (JsonElement element : array) {
                                // Entries that are not objects are skipped without adding a
                                // separator.
                                if (!element.isJsonObject()) {
                                    continue;
                                }
                                JsonObject item = element.getAsJsonObject();
                                // A blank line separates messages and goes only before the second
                                // and later ones.
                                if (text.length() > 0) {
                                    text.append("\n\n");
                                }
                                // A missing or null title or content is left out, so an item with
                                // only content adds its content alone.
                                if (item.has("title") && !item.get("title").isJsonNull()) {
                                    text.append(item.get("title").getAsString()).append('\n');
                                }
                                if (item.has("content") && !item.get("content").isJsonNull()) {
                                    text.append(item.get("content").getAsString());
                                }
                            }
                        }
                        CenterInsideDialogBean bean = new CenterInsideDialogBean(false);
                        bean.title = context.getString(R.string.cp_room_system_msg_title);
                        // With no readable message, the dialog shows the empty-message string
                        // instead.
                        bean.contentStr = text.length() > 0 ? text.toString() : context.getString(R.string.cp_room_system_msg_empty);
                        bean.showCancel = true;
                        bean.autoDismiss = true;
                        bean.dlgMMBack = (dialog, view, type) -> dialog.dismiss();
                        DialogUtils.showCommCenterInsideDialog(context, bean);
                    }
                });
    }

    /**
     * The daily recharge gift pack still open today: its rewards, and "buy" opens the recharge of
     * its amount. onDismissListener runs when the dialog closes.
     */
    public static void showUserDailyRechargeGiftPack(final Activity activity, final String sourcePage,
                                                     final DialogInterface.OnDismissListener onDismissListener, final boolean landSpace) {
        // Sends the user id parameters instead of the common auth map.
        HttpFactory.getHttpApi().dailyGiftPackageListMulti(ParamsUtils.getMapUserIdParams())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        List<HomeDailyRechargeGiftPackEntity.HomeDailyRechargeGiftPackBean> packs = CommonResponse4List.fromJson(data,
                                HomeDailyRechargeGiftPackEntity.HomeDailyRechargeGiftPackBean.class).getData();
                        HomeDailyRechargeGiftPackEntity.HomeDailyRechargeGiftPackBean pack = null;
                        if (!ListUtils.isEmpty(packs)) {
                            for (HomeDailyRechargeGiftPackEntity.HomeDailyRechargeGiftPackBean bean : packs) {
                                // The first pack with rechargeFlag 0 is shown; any later ones are
                                // ignored.
                                if (bean.rechargeFlag == 0) {
                                    pack = bean;
                                    break;
                                }
                            }
                        }
                        if (pack == null) {
                            // Without such a pack the user gets a toast and no dialog, and
                            // onDismissListener is never called.
                            Toaster.toast(R.string.cp_room_daily_gift_none);
                            return;
                        }
                        showGiftPack(activity, sourcePage, pack, onDismissListener, landSpace);
                    }
                });
    }

    private static void showGiftPack(final Activity activity, final String sourcePage,
                                     final HomeDailyRechargeGiftPackEntity.HomeDailyRechargeGiftPackBean pack,
                                     final DialogInterface.OnDismissListener onDismissListener, final boolean landSpace) {
        StringBuilder text = new StringBuilder();
        if (!ListUtils.isEmpty(pack.packageModels)) {
            for (HomeDailyRechargeGiftPackEntity.PackageGiftBean gift : pack.packageModels) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                // One line per gift: desc (empty when null) and amount, falling back to the coin
                // value when amount is null; desc "Coins" with a null amount and coin 100 formats
                // "Coins" and "100".
                text.append(activity.getString(R.string.cp_room_daily_gift_item, gift.desc == null ? "" : gift.desc,
                        gift.amount == null ? String.valueOf(gift.coin) : gift.amount));
            }
        }
        CenterInsideDialogBean bean = new CenterInsideDialogBean(false);
        // landSpace is used both for this dialog and for the recharge dialog it opens.
        bean.landSpace = landSpace;
        bean.title = activity.getString(R.string.cp_room_daily_gift_title);
        bean.contentStr = text.toString();
        bean.buttonPos = activity.getString(R.string.cp_room_daily_gift_buy);
        bean.showCancel = true;
        bean.autoDismiss = true;
        bean.dlgMMBack = (dialog, view, type) -> {
            dialog.dismiss();
            // Buying needs a recharge amount; without one, "buy" only closes the dialog.
            if (type == 1 && pack.rechargeAmountModel != null) {
                PayUtils.RechargeListenerWithSourceListener listener = activity instanceof PayUtils.RechargeListenerWithSourceListener
                        ? (PayUtils.RechargeListenerWithSourceListener) activity : null;
                RechargeDlgUtils.showRechargeDiscountDlg(activity, sourcePage, "daily_gift_pack", "", null,
                        pack.rechargeAmountModel, landSpace, listener);
            }
        };
        sDialogUserDailyRechargeGiftPackMulti = DialogUtils.showCommCenterInsideDialog(activity, bean);
        // Clears the static field first, then hands the dialog to the caller's listener if one was
        // given.
        sDialogUserDailyRechargeGiftPackMulti.setOnDismissListener(dialog -> {
            sDialogUserDailyRechargeGiftPackMulti = null;
            if (onDismissListener != null) {
                onDismissListener.onDismiss(dialog);
            }
        });
    }
}
