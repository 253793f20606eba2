/*
 * Fetches the current user's doll records, keeps those whose isCard is 4 or 0, and shows them in a
 * bottom dialog where one item can be picked. Picking an item enables the give button, which opens
 * a confirmation dialog from ComDlgUtils. That dialog's callback calls userSendDoll, which posts
 * the gift request behind a progress dialog. On success it sends an IM doll message to the viewed
 * profile's accId. Both requests run through SchedulersCompat's IO schedulers, and their success
 * paths check that the activity is not finishing before touching the UI.
 */
package com.caltetra.mjzww.modular.grabdoll.gift;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.utils.RcvUtils;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.MyDollListEntity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoResultBean;
import com.caltetra.mjzww.modular.user.personlinfo.gift.GiveGiftAdapter;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.hepler.NimMsgHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 礼物相关工具类
 */

public class GiftDialogUtils {
    /**
     * 显示赠送礼物对话框
     *
     * @param activity       activity
     * @param resultBean     用户信息
     */
    public static void showGiveGiftDialog(final BaseActivity activity, final PersonalInfoResultBean resultBean) {
        // A LinkedHashMap keeps these body keys in insertion order when ApiConfig.getParamMap
        // merges them with the common parameters.
        Map<String, String> bodyMap = new LinkedHashMap<>();
        bodyMap.put("userId", UserUtils.getUserId(activity));
        // Only the first page of at most 100 records is requested, so any records beyond that
        // never reach the picker.
        bodyMap.put("pageNum", "1");
        bodyMap.put("pageSize", "100");
        bodyMap.put("isSend", "9");
        //获取公共参数
        Map<String, String> parMap = ApiConfig.getParamMap(activity, bodyMap);
        HttpFactory.getHttpApi().myDollList(parMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String responseStr) {
                        // If the activity is finishing, all UI work is skipped, so no dialog or
                        // toast is built for a closing window.
                        if (!activity.isFinishing()) {
                            Gson gson = new Gson();
                            MyDollListEntity mResult = gson.fromJson(responseStr, MyDollListEntity.class);
                            // A null or empty record list falls to the else branch, which shows
                            // the same "no gift" toast as the empty-after-filter case below.
                            if (mResult.data.grabRecordModelList != null && mResult.data.grabRecordModelList.size() > 0) {
                                List<MyDollListEntity.DataBean.GrabRecordModelListBean> giftList = new ArrayList<>();
                                for (int i = 0; i < mResult.data.grabRecordModelList.size(); i++) {
                                    MyDollListEntity.DataBean.GrabRecordModelListBean giftBean = mResult.data.grabRecordModelList.get(i);
                                    // Only records with isCard 4 or 0 are offered; for example,
                                    // records with isCard 0, 1 and 4 leave two items in giftList.
                                    if (giftBean.isCard == 4 || giftBean.isCard == 0) {
                                        giftList.add(giftBean);
                                    }
                                }

                                // Returning here stops the dialog from being built at all when
                                // filtering removed every record.
                                if (giftList.isEmpty()) {
                                    Toaster.toast(activity.getString(R.string.personal_info_give_gift_no_tip));
                                    return;
                                }

                                Dialog giveGiftDialog = new Dialog(activity);
                                View giveGiftView = View.inflate(activity, R.layout.dialog_give_gift, null);
                                RecyclerView recyclerView = giveGiftView.findViewById(R.id.rcv);
                                TextView txtGive = giveGiftView.findViewById(R.id.txt_give);
                                final TextView txtName = giveGiftView.findViewById(R.id.txt_name);
                                // The give button starts disabled and is enabled only through the
                                // adapter's checked-change callback.
                                txtGive.setEnabled(false);

                                recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                                final GiveGiftAdapter giveGiftAdapter = new GiveGiftAdapter();
                                recyclerView.setAdapter(giveGiftAdapter);
                                RcvUtils.closeItemChangeAnimations(recyclerView);
                                giveGiftAdapter.setOnCheckedChangeListener(new GiveGiftAdapter.onCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(MyDollListEntity.DataBean.GrabRecordModelListBean giftBean) {
                                        // The name label and the button's enabled state follow the
                                        // checked flag of the item reported by the adapter, so
                                        // unchecking clears the name and disables giving again.
                                        if (giftBean.isChecked) {
                                            txtName.setText(giftBean.goodsName);
                                            txtGive.setEnabled(true);
                                        } else {
                                            txtName.setText("");
                                            txtGive.setEnabled(false);
                                        }
                                    }
                                });
                                txtGive.setOnClickListener(view -> {
                                    // The checked item is read again at click time, and the null
                                    // check makes a click do nothing when no item is selected.
                                    final MyDollListEntity.DataBean.GrabRecordModelListBean checkedGiftEntity = giveGiftAdapter.getCheckedItem();
                                    if (checkedGiftEntity != null) {
                                        // The picker is dismissed before the confirmation dialog
                                        // opens, so only one of the two is on screen.
                                        giveGiftDialog.dismiss();
                                        // The receiver's IM account and user id are copied from
                                        // resultBean into finals so the confirmation callback can
                                        // use them later.
                                        final String finalAccountId = resultBean.accId;
                                        final String finalUserId = resultBean.userId;

                                        ComDlgUtils.showSendGiftDialog(activity, finalUserId, checkedGiftEntity.goodsName,
                                                resultBean.nickName, resultBean.portrait, new Handler.Callback() {
                                                    @Override
                                                    public boolean handleMessage(Message message) {
                                                        // isGroup is true only when message.obj equals the
                                                        // string "checked"; any other object, including
                                                        // null, gives false. grabId is turned into a String
                                                        // with String.valueOf before it goes into the
                                                        // request body.
                                                        userSendDoll(activity, finalUserId, finalAccountId,
                                                                "checked".equals(message.obj), String.valueOf(checkedGiftEntity.grabId),
                                                                checkedGiftEntity.thumb, checkedGiftEntity.goodsName);
                                                        // Returning false means that, by Handler.Callback
                                                        // rules, this callback does not mark the message as
                                                        // consumed.
                                                        return false;
                                                    }
                                                });
                                    }
                                });
                                // The shared dialog attributes are applied before the content view
                                // and window settings below.
                                ComDlgUtils.setDlgComAttributes(giveGiftDialog, false, SystemUtil.getScreenWidth(activity));
                                giveGiftDialog.setContentView(giveGiftView);
                                Window giveGiftDlg = giveGiftDialog.getWindow();
                                // The BottomSheetDialog animation, the transparent background and
                                // the bottom gravity together make the dialog slide in from the
                                // bottom edge as a sheet.
                                giveGiftDlg.setWindowAnimations(R.style.BottomSheetDialog);
                                giveGiftDlg.setBackgroundDrawableResource(android.R.color.transparent);
                                giveGiftDlg.getAttributes().gravity = Gravity.BOTTOM;
                                giveGiftDialog.setCancelable(true);
                                giveGiftDialog.setCanceledOnTouchOutside(true);
                                // Data is set only after the checked listener and click handler
                                // are in place, right before the dialog is shown.
                                giveGiftAdapter.setData(giftList);
                                giveGiftDialog.show();
                            } else {
                                Toaster.toast(activity.getString(R.string.personal_info_give_gift_no_tip));
                            }
                        }
                    }
                });
    }


    /**
     * 赠送娃 接口
     * @param accId 云信ID
     * @param imgUrl 图片
     */
    public static void userSendDoll(final BaseActivity baseActivity,
                                    final String receiveUserId,
                                    final String accId,
                                    final boolean isGroup,
                                    final String grabId,
                                    final String imgUrl,
                                    final String goodName) {
        // The progress dialog is hidden in onDone only when the activity is not finishing, and
        // always in onFailed.
        baseActivity.showProgressDialog();
        Map<String, String> bodyMap = new LinkedHashMap<>();

        bodyMap.put("userId", UserUtils.getUserId(baseActivity));
        // The boolean is sent as "1" or "0".
        bodyMap.put("isGroup", isGroup ? "1" : "0");
        bodyMap.put("grabId", grabId);
        bodyMap.put("imgUrl", imgUrl);
        // goodName is not sent in the body; it is used only for the IM message after the request
        // succeeds.
        bodyMap.put("receiveUserId", receiveUserId);

        //获取公共参数
        Map<String, String> parMap = ApiConfig.getParamMap(baseActivity, bodyMap);
        // Unlike the list request, this subscription is passed to the activity's addSubscribe.
        baseActivity.addSubscribe(HttpFactory.getHttpApi().userSendDoll(parMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String responseStr) {
                        if (!baseActivity.isFinishing()) {
                            baseActivity.hideProgressDialog();
                            Toaster.toast(baseActivity.getString(R.string.doll_send_suc_tip));
                            // The IM doll message goes to accId with the image URL and goods name,
                            // and only after the server call has succeeded.
                            NimMsgHelper.sendNimDollMsg(accId, imgUrl,goodName);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // On failure this method only hides the progress dialog and shows no toast
                        // of its own.
                        baseActivity.hideProgressDialog();
                    }
                }));
    }
}
