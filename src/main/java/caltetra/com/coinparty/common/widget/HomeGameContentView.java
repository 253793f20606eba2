/*
 * Renders one home-screen game card: a background, a game-art image that can play GIFs, a name
 * image, an online count with avatar thumbnails, and a few badge views. The constructor inflates
 * the layout and binds each child once, and optional XML attributes set the first images. Callers
 * then push data through the setters. The unified and H5 setup methods replace the background, art
 * and name for a given game. The name image's XML resource id is kept in drawableName and reused
 * as the placeholder whenever a name or logo is later loaded from a URL or an id.
 */
package caltetra.com.coinparty.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.home.MainGameBean;
import caltetra.com.coinparty.common.utils.FontsUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.utils.DimensionUtils;
import caltetra.com.coinparty.utils.GameTypeUtils;

import pl.droidsonroids.gif.GifImageView;

public class HomeGameContentView extends ConstraintLayout {

    private ImageView mImgBG;
    private ImageView mImgName;
    private GifImageView mImgContent;
    private GifImageView mViewGif;
    private TextView mTxtCount;
    private ViewGroup mViewGroupGame;
    private View mViewNew;
    private ImageView imgNormal;
    private Guideline mGuideLineName;
    private View mViewPushTaskReward;

    public HomeGameContentView(@NonNull Context context) {
        this(context,null);
    }

    public HomeGameContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeGameContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.weight_home_content,this);
        mImgBG = findViewById(R.id.img_bg);
        mImgName = findViewById(R.id.img_name);
        mImgContent = findViewById(R.id.img_content);
        mViewGroupGame = findViewById(R.id.lyt_online_avatar);
        mTxtCount = findViewById(R.id.txt_count);
        mViewGif = findViewById(R.id.img_gif);
        mViewPushTaskReward = findViewById(R.id.iv_push_task_reward);
        mViewNew = findViewById(R.id.ivNew);
        imgNormal = findViewById(R.id.imgNormal);
        mGuideLineName = findViewById(R.id.guide_name_x);

        // Attributes exist only when the view is inflated from XML. Each lookup uses -1 to mean
        // "not set", so a missing attribute leaves the image that the inflated layout already
        // shows.
        if (attrs!=null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HomeGameContentView);
            int icResourceId = ta.getResourceId(R.styleable.HomeGameContentView_game_bg,-1);
            if (icResourceId!=-1) {
                mImgBG.setImageResource(icResourceId);
            }

            icResourceId = ta.getResourceId(R.styleable.HomeGameContentView_game_content,-1);
            if (icResourceId!=-1) {
                mImgContent.setImageResource(icResourceId);
            }

            icResourceId = ta.getResourceId(R.styleable.HomeGameContentView_game_name,-1);
            // This is stored even when it is -1, and in that case later URL loads pass -1 as their
            // placeholder.
            drawableName = icResourceId;
            if (icResourceId!=-1) {
                mImgName.setImageResource(icResourceId);
            }

            icResourceId = ta.getResourceId(R.styleable.HomeGameContentView_game_gif,-1);
            if (icResourceId!=-1) {
                mViewGif.setImageResource(icResourceId);
            }

            // The TypedArray has to be recycled after the last read, so every attribute lookup
            // must come before this line.
            ta.recycle();
        }

        FontsUtils.getInstance(context).setTextViewTypeface(mTxtCount,0);
    }

    private int drawableName;

    public void setOnlineCount(int onlineCount) {
        mTxtCount.setText(String.valueOf(onlineCount));
    }

    /**
     * An empty list hides both the avatar row and the GIF beside it. Otherwise each child of the
     * row must be an ImageView, or the cast fails. Each child either shows the avatar at its own
     * index or is hidden. For example, 2 URLs with 3 child slots show slots 0 and 1 and hide slot
     * 2. URLs beyond the number of slots are ignored.
     */
    public void setOnlineAvatar(List<String> onlineAvatarList) {
        if (ListUtils.isEmpty(onlineAvatarList)){
            mViewGroupGame.setVisibility(GONE);
            mViewGif.setVisibility(GONE);
        }else {
            mViewGroupGame.setVisibility(VISIBLE);
            mViewGif.setVisibility(VISIBLE);
            int avatarCount = onlineAvatarList.size();
            int viewCount = mViewGroupGame.getChildCount();
            for (int i = 0; i < viewCount; i++) {
                ImageView view = (ImageView) mViewGroupGame.getChildAt(i);
                if (i<avatarCount){
                    view.setVisibility(VISIBLE);
                    ViewHelper.display(onlineAvatarList.get(i),view,R.drawable.holder_avatar);
                }else {
                    view.setVisibility(GONE);
                }
            }

        }
    }

    /**
     * The game art and the side GIF are always paused together, and startGameGif resumes both of
     * them together.
     */
    public void pauseGameGif(){
        ViewHelper.pauseGif(mImgContent,mViewGif);

    }

    public void startGameGif(){
        ViewHelper.startGif(mImgContent,mViewGif);
    }

    public void setPushTaskRewardVisible(boolean visible) {
        mViewPushTaskReward.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * An empty URL leaves the current name image as it is. Otherwise the image loads with
     * drawableName as its placeholder.
     */
    public void setNameIcon(String url){
        if (!StringUtil.isEmpty(url)) {
            ViewHelper.display(url, mImgName,drawableName);
        }
    }

    public void setNameIcon(int id){
        ViewHelper.display(id, mImgName,drawableName);
    }

    public void setNewVisible(boolean visible){
        mViewNew.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The art view is shown and imgNormal is hidden first, which restores a card that was earlier
     * set up through the default H5 branch. typeId 3 gets the candy art and background, and every
     * other id gets the single-game art.
     */
    public void setUnifiedSingleEnterBean(MainGameBean enterBean) {
        mImgContent.setVisibility(VISIBLE);
        imgNormal.setVisibility(GONE);
        if (enterBean.typeId == 3){
            mImgContent.setImageResource(R.drawable.main_unified_candy);
            mImgBG.setImageResource(R.drawable.main_unified_candy_bg);
        }else {
            mImgContent.setImageResource(R.drawable.main_unified_single_game);
            mImgBG.setImageResource(R.drawable.main_unified_single_game_bg);
        }
        // The params object is edited in place, and the edits take effect only when it is
        // reassigned at the end. For typeId 1 the name ends at a guideline at 90% with a fixed
        // height of 27dp. For 2 and 8 the end constraint is dropped (-1 means unset) and the
        // height is 20dp. Any other id ends at the guideline at 80% with height 0, which
        // ConstraintLayout sizes from the constraints. That last branch keeps whatever
        // dimensionRatio the params already held.
        LayoutParams nameLayoutParams = (LayoutParams) mImgName.getLayoutParams();
        if (enterBean.typeId == 1){
            mGuideLineName.setGuidelinePercent(0.9F);
            nameLayoutParams.height = DimensionUtils.dp2px(27);
            nameLayoutParams.dimensionRatio = "";

            nameLayoutParams.endToEnd = mGuideLineName.getId();
        }else if (enterBean.typeId == 2 || enterBean.typeId == 8){
            mGuideLineName.setGuidelinePercent(0.8F);
            nameLayoutParams.height = DimensionUtils.dp2px(20);
            nameLayoutParams.dimensionRatio = "";

            nameLayoutParams.endToEnd = -1;
        }else {
            nameLayoutParams.endToEnd = mGuideLineName.getId();

            mGuideLineName.setGuidelinePercent(0.8F);
            nameLayoutParams.height = DimensionUtils.dp2px(0);
        }

        mImgName.setImageResource(GameTypeUtils.getUnifiedGameNameDrawableRes(enterBean.typeId));
        // Reassigning the edited params is what makes the layout apply the new height, ratio and
        // end constraint.
        mImgName.setLayoutParams(nameLayoutParams);
    }

    /**
     * The name image always loads from the bean's icon URL. Known type codes pick built-in art and
     * one of two backgrounds. Any other type hides the art view, and INVISIBLE keeps its space in
     * the layout. It shows imgNormal loaded from the bean's logo URL instead.
     */
    public void setH5GameTypeBean(MainGameBean enterBean){
        ViewHelper.display(enterBean.icon, mImgName,drawableName);
        mImgContent.setVisibility(VISIBLE);
        imgNormal.setVisibility(GONE);
        switch (enterBean.type){
            case 15:
                mImgContent.setImageResource(R.drawable.main_devil_crush);
                mImgBG.setImageResource(R.drawable.main_h5_game_bg);
                break;
            case 20:
                mImgContent.setImageResource(R.drawable.main_escape_dungeon);
                mImgBG.setImageResource(R.drawable.main_h5_game_bg);
                break;
            case 19:
                mImgContent.setImageResource(R.drawable.main_tank_battle);
                mImgBG.setImageResource(R.drawable.main_h5_game_bg);
                break;
            case 21:
                mImgContent.setImageResource(R.drawable.main_gang_war);
                mImgBG.setImageResource(R.drawable.home_content_bg_grab);
                break;
            case 16:
                mImgContent.setImageResource(R.drawable.main_matchstick_man);
                mImgBG.setImageResource(R.drawable.home_content_bg_grab);
                break;
            default:
                mImgContent.setVisibility(INVISIBLE);
                imgNormal.setVisibility(VISIBLE);
                mImgBG.setImageResource(R.drawable.home_content_bg_grab);
                ViewHelper.display(enterBean.logo,imgNormal,drawableName);
                break;
        }
    }

    /**
     * The argument is used directly as a drawable resource id for the art view. Nothing happens if
     * that view was not bound.
     */
    public void setGifSource(int gameType) {
        if (mImgContent != null) {
            mImgContent.setImageResource(gameType);
        }
    }
}
