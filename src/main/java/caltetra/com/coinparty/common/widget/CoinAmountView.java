/*
 * Shows a formatted coin count with an optional add button, and opens the recharge screen when
 * either the whole view or the add button is tapped. init reads the XML attributes to choose
 * between a normal and a wrap layout, the add button's visibility and, in wrap mode only, the text
 * padding; a view created in code without attributes keeps the defaults. Both click listeners call
 * goRecharge, which returns early when UserUtils.isInApply is true and otherwise marks the
 * recharge source and starts RechargeActivity, with an extra tracking path when mFromHome is set.
 */
package caltetra.com.coinparty.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;
import caltetra.com.coinparty.modular.recharge.RechargeActivity;
import caltetra.com.coinparty.modular.recharge.bean.PayParamsBean;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

/**
 * 金币数量的控件view
 */
public class CoinAmountView extends ConstraintLayout {
    private TextView mTxt;
    private View mViewAdd;

    /**
     * Read at click time rather than during init, so changes through setFromHome or direct
     * assignment affect the next tap.
     */
    public boolean mFromHome;
    public CoinAmountView(@NonNull Context context) {
        this(context, null);
    }

    public CoinAmountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinAmountView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        int layoutId = R.layout.weight_coin_amout;
        boolean wrap = false;
        int txtPaddingStart = 0, txtPaddingEnd = 0;
        boolean showAdd = true;
        if (attrs != null){
            // Attributes are read only when an AttributeSet exists; the TypedArray is recycled
            // after the last read.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CoinAmountView);
            wrap = ta.getBoolean(R.styleable.CoinAmountView_coin_wrap, false);
            if (wrap){
                layoutId = R.layout.weight_coin_amount_wrap;
            }

            showAdd = ta.getBoolean(R.styleable.CoinAmountView_coin_show_add, true);
            txtPaddingStart = ta.getDimensionPixelSize(R.styleable.CoinAmountView_coin_coin_padding_start, 0);
            txtPaddingEnd = ta.getDimensionPixelSize(R.styleable.CoinAmountView_coin_coin_padding_end, 0);
            ta.recycle();
        }

        LayoutInflater.from(context).inflate(layoutId, this);

        mTxt = findViewById(R.id.txt);
        // Padding from XML is applied only for the wrap layout, while setTxtPadding applies its
        // values in either layout.
        if (wrap){
            mTxt.setPadding(txtPaddingStart, 0, txtPaddingEnd, 0);
        }
        mViewAdd = findViewById(R.id.coin_amount_add);
        mViewAdd.setVisibility(showAdd?VISIBLE:GONE);

        FontsUtils.getInstance(context).setTextViewTypeface(mTxt, 0);

        // Both listeners lead to the same goRecharge call, so the add button and the rest of the
        // view behave alike.
        setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                goRecharge(context);
            }
        });

        mViewAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                goRecharge(context);
            }
        });
    }

    private void goRecharge(final Context context){
        if (UserUtils.isInApply(context)){
            return;
        }
        // A static field on PayParamsBean, so this value is shared with any code that reads the
        // recharge source afterwards.
        PayParamsBean.rechargeSource = 1;
        if(mFromHome){
            BuriedPointUtils.index_recharge();
            RechargeActivity.start(context, "recharge_sourcePage_index");
            RechargeSourceBean.getInstance().onStateStart(0);
        }else{
            RechargeActivity.start(context, "");
        }
    }

    public void setFromHome(boolean fromHome){
        this.mFromHome = fromHome;
    }

    public void setCoinAmount(String amount){
        mTxt.setText(IntegralView.getIntegralShowCount(amount));
    }

    public void setAddVisible(boolean show){
        mViewAdd.setVisibility(show? VISIBLE:GONE);
    }

    public void setTxtPadding(int paddingStart, int paddingEnd){
        mTxt.setPadding(paddingStart, 0, paddingEnd, 0);
    }
}
