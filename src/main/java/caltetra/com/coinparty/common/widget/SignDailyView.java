/*
 * One day's cell in a sign-in reward strip. The constructor inflates the layout, binds two reward
 * texts, a title and their two containers, and loads the numeral array used in titles.
 * setDailyData then fills the cell from a reward bean, and getBean returns that bean later, for
 * example to a click handler.
 */
package caltetra.com.coinparty.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.home.SignInfoEntity;
import caltetra.com.coinparty.common.utils.FontsUtils;

public class SignDailyView extends LinearLayout {
    private TextView mTxtReward0;
    private TextView mTxtReward1;
    private TextView mTxtTitle;
    private View mView0;
    private View mView1;
    private String[] mDayArrays;
    private Context mContext;
    private SignInfoEntity.DataBean.RewardListBean mBean;

    public SignDailyView(Context context) {
        this(context,null);
    }

    public SignDailyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignDailyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context,AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.weight_sign_daily,this);
        mTxtReward0 = (TextView) findViewById(R.id.txt_vertical);
        mTxtReward1 = (TextView) findViewById(R.id.txt_horizontal);
        mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mView0 = findViewById(R.id.lyt_vertical);
        mView1 = findViewById(R.id.lyt_horizontal);
        mDayArrays = context.getResources().getStringArray(R.array.number_han);
        mContext = context;
        FontsUtils.setTextViewTypefaceMedium(mTxtReward0,mTxtReward1);
    }

    /**
     * bean.day must be at least 1 and no larger than the numeral array, because day 3 reads index
     * 2. Day 7 swaps the vertical container for the horizontal one, and other days leave both
     * containers as they are. Both reward texts get the same text, so amount 50 gives "+50" in
     * whichever container shows. The selected state is true only when status is 1.
     */
    public void setDailyData(SignInfoEntity.DataBean.RewardListBean bean) {
        mBean = bean;
        if (bean.day==7){
            mView0.setVisibility(INVISIBLE);
            mView1.setVisibility(VISIBLE);
        }
        mTxtTitle.setText(mContext.getString(R.string.sign_day_input,mDayArrays[bean.day-1]));
        String reward = "+"+bean.amount;
        mTxtReward0.setText(reward);
        mTxtReward1.setText(reward);
        setSelected(bean.status ==1);
    }

    public SignInfoEntity.DataBean.RewardListBean getBean() {
        return mBean;
    }
}
