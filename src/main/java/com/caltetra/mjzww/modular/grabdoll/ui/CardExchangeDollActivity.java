/*
 * Lets the user pick one doll to redeem a card for, then submits the exchange. initViews reads the
 * card id, binds the views and colors the choose button, then creates the adapter and requests the
 * list. The first doll returned becomes the selection and the preview. Taps on the list replace
 * the selection held in mGoodsId, mGoodsName and mGoodsUrl. The choose button asks for
 * confirmation in a dialog, exchangeDoll sends the selection, and on success the chosen picture
 * URL goes back to the caller as a RESULT_OK result before the screen closes.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.ViewHelper;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.adapter.ExchangeDollAdapter;
import com.caltetra.mjzww.modular.grabdoll.entity.ExchangeDollListEntity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 卡片兑换娃娃
 */
public class CardExchangeDollActivity extends BaseActivity {

    private static final String TAG = "CardExchangeDollActivit";

    private CommonTitle mTitle;
    /**
     * Card id from the launching intent's cardId extra. It is sent with both the list request and
     * the exchange request.
     */
    private String mCardId;
    private ImageView mIvPicture;
    private TextView mTvName;
    private TextView mTvDes;
    private TextView mTvChoose;
    private RecyclerView mRecyclerview;

    private ExchangeDollAdapter mAdapter;
    /**
     * Parsed list response. The choose button refuses to open the dialog while this is null or
     * holds no dolls.
     */
    private ExchangeDollListEntity mEntity;

    /**
     * Current selection, first filled from the first list entry and then from each tap. mGoodsId
     * is sent as the exchange's goodsId and mGoodsName appears in the confirm message. mGoodsUrl
     * is returned as the result and also lets a tap on a doll with the same picture skip redrawing
     * the preview.
     */
    private int mGoodsId;
    private String mGoodsName;
    private String mGoodsUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_exchange_doll);
    }

    @Override
    protected void initViews() {
        super.initViews();

        try {
            // getStringExtra returns null when the extra is absent, so both requests then carry a
            // null cardId.
            mCardId = getIntent().getStringExtra("cardId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTitle = findViewById(R.id.title);
        mTitle.setOnCommonTitleClick(this);

        mIvPicture = findViewById(R.id.iv_picture);
        mTvName = findViewById(R.id.tv_content);
        mTvDes = findViewById(R.id.tv_des);
        mTvChoose = findViewById(R.id.tv_choose);
        mRecyclerview = findViewById(R.id.recyclerview);

        mTvChoose.setOnClickListener(singleClickListener);

        // The button is styled before any data arrives. initAdapter runs before initData, so
        // mAdapter exists when onDone handles the list response.
        themeStyle();

        initAdapter();

        initData();
    }

    private void themeStyle() {
        // APP_TYPE values 0, 3, 4, 5 and 6 each give the button its own background color; any
        // other value keeps the color set by the layout.
        switch (Constans.APP_TYPE) {
            case 0:
                mTvChoose.setBackgroundColor(Color.parseColor("#ffca00"));
                break;
            case 3:
                mTvChoose.setBackgroundColor(Color.parseColor("#13dde9"));
                break;
            case 4:
                mTvChoose.setBackgroundColor(Color.parseColor("#ff5155"));
                break;
            case 5:
                mTvChoose.setBackgroundColor(Color.parseColor("#ffacb1"));
                break;
            case 6:
                mTvChoose.setBackgroundColor(Color.parseColor("#ffbd8a"));
                break;
            default:
                break;
        }
    }

    private void initData() {
        // Parameters keep insertion order (userId, then cardId) and pass through
        // ApiConfig.getParamMap to build the map the list call sends.
        Map<String, String> mapParam = new LinkedHashMap<>();
        mapParam.put("userId", UserUtils.getUserId(mContext));
        mapParam.put("cardId", mCardId);

        Map<String, String> params = ApiConfig.getParamMap(mContext, mapParam);
        HttpFactory.getHttpApi().exchangeDollList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        mEntity = new Gson().fromJson(response, ExchangeDollListEntity.class);

                        // A non-empty list preselects its first doll: the selection fields, its
                        // isChecked flag, the labels and the preview all come from entry 0.
                        // Confirming without tapping therefore exchanges that doll.
                        if (mEntity.data.size() > 0) {

                            mGoodsName = mEntity.data.get(0).goodsName;
                            mGoodsId = mEntity.data.get(0).goodsId;
                            mGoodsUrl = mEntity.data.get(0).goodsPic1;
                            mEntity.data.get(0).isChecked = true;

                            mTvName.setText(mEntity.data.get(0).goodsName);
                            // Height gets a cm suffix, so a height of 25 reads 25cm.
                            mTvDes.setText(mEntity.data.get(0).height + "cm");
                            ViewHelper.display(mEntity.data.get(0).goodsPic1, mIvPicture, R.drawable.iv_room_holder, 10);
                        } else {
                            // With no dolls the preview shows the placeholder drawable itself, and
                            // the selection fields keep their defaults, such as goods id 0.
                            ViewHelper.display(R.drawable.iv_room_holder, mIvPicture, R.drawable.iv_room_holder, 10);
                        }


                        // The adapter receives the list in both branches, so an empty response
                        // still replaces what it showed.
                        mAdapter.reFreshData(mEntity.data);
                    }
                });
    }

    private void initAdapter() {
        mAdapter = new ExchangeDollAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Dolls scroll in a single horizontal row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object data, View view, int position) {
                ExchangeDollListEntity.DataBean dataBean = (ExchangeDollListEntity.DataBean) data;
                mGoodsId = dataBean.goodsId;
                mGoodsName = dataBean.goodsName;

                // TextUtils.equals accepts null on either side. When the tapped doll has the
                // current picture, the name, height and image stay as they are and only the id and
                // name fields change.
                if (!TextUtils.equals(mGoodsUrl, dataBean.goodsPic1)) {
                    mTvName.setText(dataBean.goodsName);
                    mTvDes.setText(dataBean.height + "cm");
                    ViewHelper.display(dataBean.goodsPic1, mIvPicture, R.drawable.iv_room_holder, 10);
                }
                mGoodsUrl = dataBean.goodsPic1;

                // The tapped position goes to the adapter's singleCheck only after the selection
                // fields are updated.
                mAdapter.singleCheck(position);
            }
        });
    }

    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            if (v.getId() == R.id.tv_choose) {

                // This guard also covers a list load that failed or has not finished yet; the user
                // sees a toast instead of the dialog.
                if (mEntity == null || mEntity.data == null || mEntity.data.size() == 0) {
                    Toaster.toast("数据错误");
                    return;
                }


                // The confirm dialog names the selected doll. Only the positive button starts the
                // exchange; the negative button gets no listener here.
                new CommonDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("确定要兑换" + mGoodsName + "吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exchangeDoll();
                            }
                        })
                        .setNegativeButton("再想想", null)
                        .create().show();
            }
        }
    };

    private void exchangeDoll() {

        Map<String, String> mapParam = new LinkedHashMap<>();
        mapParam.put("userId", UserUtils.getUserId(mContext));
        mapParam.put("cardId", mCardId);
        // goodsId is sent as decimal text, so 12 becomes "12". sourceId is always "0" from this
        // screen.
        mapParam.put("goodsId", mGoodsId + "");
        mapParam.put("sourceId", "0");


        Map<String, String> params = ApiConfig.getParamMap(mContext, mapParam);
        HttpFactory.getHttpApi().cardExchangeDoll(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String response) {
                        // The selected picture URL goes back to the caller under exchangeDollPic
                        // with RESULT_OK, then the activity finishes.
                        Intent intent = new Intent();
                        intent.putExtra("exchangeDollPic", mGoodsUrl);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }
}
