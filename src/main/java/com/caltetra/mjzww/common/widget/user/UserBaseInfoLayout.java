/*
 * Shows a user's gender icon, age, zodiac text and region in one inflated row, and hides whichever
 * parts have no data. All the constructors lead to init, which inflates the layout into this view
 * and keeps references to the child views. Callers pass data through one of the fillUserInfo
 * overloads, and all of them end in the five-argument version. That method sets each child's
 * visibility in turn, and later steps read visibilities that earlier steps set, so the order of
 * the blocks matters.
 */
package com.caltetra.mjzww.common.widget.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.caltetra.mjzww.R;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.modular.moments.entity.MomentsEnterEntity;

/**
 * @describe 用户基础资料
 */

public class UserBaseInfoLayout extends LinearLayout {

    // 性别和年龄
    private View mViewGenderAge;
    private ImageView mImgGender;
    private TextView mTxtAge;
    // 星座
    private TextView mTxtConstellation;
    // 地区
    private TextView mTxtAddress;

    public UserBaseInfoLayout(Context context) {
        this(context, null);
    }

    public UserBaseInfoLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserBaseInfoLayout(Context context, @Nullable AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates with attachToRoot set to true, so the layout's children become children of this
        // LinearLayout and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.weight_user_base_info, this, true);



        mViewGenderAge =  findViewById(R.id.view_gender_age);
        mImgGender =  findViewById(R.id.img_gender);
        mTxtAge =  findViewById(R.id.txt_age);
        mTxtConstellation =  findViewById(R.id.txt_constellation);
        mTxtAddress =  findViewById(R.id.txt_address);
    }

    // 根据数据，填充界面
    public void fillUserInfo(MomentsEnterEntity entity){
        // Reads its fields from entity.data, so both entity and its data must be non-null.
        fillUserInfo(entity.data.sex, entity.data.birth, entity.data.province, entity.data.city, entity.data.zodiac);
    }
    public void fillUserInfo(int sex, String birth, String province, String city){
        // Passes an empty zodiac, which hides the constellation text.
        fillUserInfo(sex, birth, province, city, "");
    }

    public void fillUserInfo(int sex, String birth, String province, String city, String zodiac){
        Context context = getContext();

        if(sex == 1){// 1 男，2 女
            mViewGenderAge.setVisibility(View.VISIBLE);
            mImgGender.setVisibility(View.VISIBLE);
            mImgGender.setImageResource(R.drawable.personal_info_male_blue);// male
        }else if(sex == 2){
            mViewGenderAge.setVisibility(View.VISIBLE);
            mImgGender.setVisibility(View.VISIBLE);
            mImgGender.setImageResource(R.drawable.personal_info_female_red);// female
        }else{
            // Any sex value other than 1 or 2 removes the icon. The gender/age group is hidden
            // here only when birth is also empty, because the birth block below shows it again.
            mImgGender.setVisibility(View.GONE);
            if(TextUtils.isEmpty(birth)){
                mViewGenderAge.setVisibility(View.GONE);
            }
        }

        // Joins province and city with a space and drops empty parts: province "A" with city "B"
        // gives "A B", an empty province with city "B" gives " B", and both empty give "".
        String txtAddress = (TextUtils.isEmpty(province)?"":province)+(TextUtils.isEmpty(city)?"":" " + city);
        if(TextUtils.isEmpty(province) && TextUtils.isEmpty(txtAddress)){
            // INVISIBLE keeps the address slot's space, unlike GONE; the last block turns it GONE
            // when other items are shown.
            mTxtAddress.setVisibility(INVISIBLE);
        }else{
            mTxtAddress.setVisibility(View.VISIBLE);
            mTxtAddress.setText(txtAddress);
        }

        if(!TextUtils.isEmpty(birth)){
            mViewGenderAge.setVisibility(View.VISIBLE);
            mTxtAge.setVisibility(View.VISIBLE);
            // 没有性别图标情况下，年龄和居住地要靠左对齐
            if (sex == 0) {
                // Only sex 0 removes the 2dp left padding; sex 1 or 2 keeps it as a gap after the
                // icon.
                mTxtAge.setPadding(0,0,0,0);
            }else{
                mTxtAge.setPadding(DensityUtils.dp2px(context,2),0,0,0);
            }
            // The age text is whatever DateUtils.getOneYearLater returns for the birth string.
            String age = DateUtils.getOneYearLater(context, birth);
            mTxtAge.setText(age);
        }else{
            mTxtAge.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(zodiac)){
            mTxtConstellation.setVisibility(View.VISIBLE);
            mTxtConstellation.setText(zodiac);
        }else{
            mTxtConstellation.setVisibility(View.GONE);
        }

        // Runs last because it reads the visibilities set above. If the constellation or the
        // gender/age group is showing, an empty address collapses to GONE. It stays INVISIBLE, and
        // keeps the row's space, only when nothing else is shown.
        if(mTxtConstellation.getVisibility() != View.GONE || mViewGenderAge.getVisibility() != View.GONE){
            if(mTxtAddress.getVisibility() == View.INVISIBLE) {
                mTxtAddress.setVisibility(View.GONE);
            }
        }
    }

}
