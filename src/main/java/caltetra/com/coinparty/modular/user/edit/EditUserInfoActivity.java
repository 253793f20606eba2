/*
 * Edits the user's nickname; the avatar is only displayed, with a tip while it is under review.
 * start puts two review flags into the Intent, and onCreate reads them back. While the nickname is
 * under review, the field is disabled and the save button hidden. Saving trims and checks the
 * name, sends updateUserinfo behind a progress dialog, then stores the name locally, posts
 * EditUserInformationEvent and closes. On failure or error, only the dialog is dismissed.
 */
package caltetra.com.coinparty.modular.user.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Map;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import caltetra.com.coinparty.common.utils.ParamsUtils;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑资料: the nickname (locked while a change is being reviewed) and the avatar. A saved change
 * posts EditUserInformationEvent.
 */
public class EditUserInfoActivity extends BaseActivity {
    /**
     * These extra keys are shared by start and onCreate, so both must use the same constants.
     */
    private static final String EXTRA_NICK_REVIEWING = "nick_name_update_status";
    private static final String EXTRA_PORTRAIT_REVIEWING = "portrait_update_status";
    /**
     * Read at save time, so it holds whatever the user has typed.
     */
    private EditText mEtNickName;

    /**
     * nickNameReviewing / portraitReviewing: a change of that field waits for review.
     */
    public static void start(Context context, boolean nickNameReviewing, boolean portraitReviewing) {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        intent.putExtra(EXTRA_NICK_REVIEWING, nickNameReviewing);
        intent.putExtra(EXTRA_PORTRAIT_REVIEWING, portraitReviewing);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_user2_act_edit_user_info);
        CommonAppTitle title = findViewById(R.id.common_title);
        title.setMiddleTitle(getString(R.string.cp_user2_edit_title));
        // Defaults to false when the Intent lacks the extra, which leaves both fields editable and
        // their tips hidden.
        boolean nickReviewing = getIntent().getBooleanExtra(EXTRA_NICK_REVIEWING, false);
        boolean portraitReviewing = getIntent().getBooleanExtra(EXTRA_PORTRAIT_REVIEWING, false);

        ImageView ivAvatar = findViewById(R.id.iv_avatar);
        ViewHelper.display(UserUtils.getPortrait(this), ivAvatar, ViewHelper.NO_PLACE_HOLDER);
        findViewById(R.id.tv_portrait_tip).setVisibility(portraitReviewing ? View.VISIBLE : View.GONE);

        mEtNickName = findViewById(R.id.et_nick_name);
        mEtNickName.setText(UserUtils.getNickName(this));
        // Together with the hidden save button, this means no save can be sent while a nickname
        // change awaits review.
        mEtNickName.setEnabled(!nickReviewing);
        findViewById(R.id.tv_nick_tip).setVisibility(nickReviewing ? View.VISIBLE : View.GONE);
        View save = findViewById(R.id.tv_save);
        save.setVisibility(nickReviewing ? View.GONE : View.VISIBLE);
        save.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                saveNickName();
            }
        });
    }

    private void saveNickName() {
        // Trimming turns " Tom " into "Tom" and turns an all-space entry into an empty string,
        // which the next check rejects.
        String nickName = mEtNickName.getText().toString().trim();
        if (nickName.isEmpty()) {
            Toaster.toast(R.string.personal_info_edit_nickname_tip_empty);
            return;
        }
        KeyboardUtil.hideKeyboard(this, mEtNickName);
        Map<String, String> params = ParamsUtils.getUserIDParams();
        params.put("nickName", nickName);
        // The dialog is shown before the request; onDone, onFailed and onError each hide it.
        showProgressDialog();
        addSubscribe(HttpFactory.getHttpApi().updateUserinfo(ApiConfig.getParamMap(this, params))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        hideProgressDialog();
                        // The local nickname changes only after the server accepts it, and it
                        // stores the trimmed value that was sent.
                        UserUtils.setNickName(mContext, nickName);
                        EventBus.getDefault().post(new EditUserInformationEvent());
                        finish();
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Only the dialog is dismissed; the screen stays open with the typed text
                        // so the user can try again.
                        super.onFailed(msg);
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressDialog();
                    }
                }));
    }
}
