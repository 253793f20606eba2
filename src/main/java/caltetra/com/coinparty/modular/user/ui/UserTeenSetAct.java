/*
 * Lets the user turn teen mode on or off, using the stored password both as the on/off state and
 * as the check for turning it off. onCreate reads that stored value once to pick the tip and
 * button texts, and the confirm click runs onConfirm. onConfirm checks the length and, when
 * closing, compares the input with the local copy. It then calls setTeenModePwd, which sends the
 * request. Only on success does it write the new value, post UserTeenModeChange and finish, so a
 * failed call leaves the screen open and the state unchanged.
 */
package caltetra.com.coinparty.modular.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.user.event.UserTeenModeChange;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import okhttp3.ResponseBody;

/**
 * 青少年模式: turns teen mode on with a 4-digit password, or off with the same password. The
 * password is kept on the server (api/user/set/teen/mode/pwd, an empty one turns the mode off)
 * and under "SP_OPEN_TEEN_MODE"; a non-empty stored password means the mode is on.
 */
public class UserTeenSetAct extends BaseActivity {
    /**
     * The string is the storage key itself, so renaming it would make the stored password
     * unreachable and a user who has the mode on would be shown the open screen again.
     */
    private static final String SP_OPEN_TEEN_MODE = "SP_OPEN_TEEN_MODE";
    /**
     * onConfirm compares the trimmed length with this exact value, so both "123" and "12345" are
     * refused with the same short-password toast.
     */
    private static final int PWD_LENGTH = 4;

    /** Where the screen was opened from: 0 the teen dialog, 1 the user centre, 5 the lobby overlay. */
    private int mFromType;
    /**
     * Set once in onCreate from the stored password and not re-read later; after a successful
     * change the screen finishes instead of flipping this flag.
     */
    private boolean mIsOpen;
    private EditText mEditPwd;

    /**
     * The type extra becomes mFromType in onCreate, and a caller that leaves it out gets 0.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, UserTeenSetAct.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or each of them returns
        // null.
        setContentView(R.layout.cp_user_act_teen_set);
        mFromType = getIntent().getIntExtra("type", 0);
        mIsOpen = !TextUtils.isEmpty(SPUtil.getString(mContext, SP_OPEN_TEEN_MODE));
        CommonAppTitle title = findViewById(R.id.common_title);
        title.setMiddleTitle(getString(R.string.teen_title));
        TextView tvTip = findViewById(R.id.tv_teen_tip);
        // The tip and button texts follow the same mIsOpen value that onConfirm uses to choose
        // between opening and closing.
        tvTip.setText(mIsOpen ? R.string.cp_user_teen_close_tip : R.string.cp_user_teen_open_tip);
        mEditPwd = findViewById(R.id.edit_teen_pwd);
        TextView tvConfirm = findViewById(R.id.stv_teen_confirm);
        tvConfirm.setText(mIsOpen ? R.string.cp_user_teen_close : R.string.cp_user_teen_open);
        tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                onConfirm();
            }
        });
    }

    private void onConfirm() {
        // trim strips only leading and trailing whitespace, so " 1234 " passes as "1234"; only the
        // length is checked here, not which characters were typed.
        String pwd = mEditPwd.getText().toString().trim();
        if (pwd.length() != PWD_LENGTH) {
            Toaster.toast(R.string.cp_user_teen_pwd_short);
            return;
        }
        if (mIsOpen) {
            // Closing is checked against the local copy before any request goes out, so a wrong
            // code stops here without a network call.
            if (!TextUtils.equals(pwd, SPUtil.getString(mContext, SP_OPEN_TEEN_MODE))) {
                Toaster.toast(R.string.cp_user_teen_pwd_wrong);
                return;
            }
            // The empty string is sent and, on success, also stored, so the next onCreate reads
            // the mode as off.
            setTeenModePwd("");
        } else {
            setTeenModePwd(pwd);
        }
    }

    /**
     * The map keeps insertion order, userId first and then teenModePwd; pwd is the new password,
     * or empty to turn the mode off.
     */
    private void setTeenModePwd(String pwd) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserUtils.getUserId(mContext));
        map.put("teenModePwd", pwd);
        showProgressDialog();
        // The progress dialog is shown before the request and hidden in each of the three
        // callbacks below, whichever way the call ends.
        addSubscribe(HttpFactory.getHttpApi().setTeenMode(ApiConfig.getParamMap(mContext, map))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        hideProgressDialog();
                        // Written only after the server accepted the change, so a failed request
                        // leaves the stored value as it was; pwd is the value that was sent, which
                        // is empty when closing.
                        SPUtil.setString(mContext, SP_OPEN_TEEN_MODE, pwd);
                        // Posted after the write above, so a subscriber that reads
                        // SP_OPEN_TEEN_MODE already sees the new value.
                        EventBus.getDefault().post(new UserTeenModeChange());
                        finish();
                    }

                    @Override
                    public void onFailed(String msg) {
                        hideProgressDialog();
                        // The base handling runs after the dialog is hidden, and the screen stays
                        // open so the user can try again.
                        super.onFailed(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        super.onError(e);
                    }
                }));
    }
}
