/*
 * A bottom-tab item. It inflates its layout and binds a GIF-capable icon and two badge views, and
 * XML can set the icon through the tab_icon attribute. Callers then switch the unread and
 * settlement badges on or off.
 */
package caltetra.com.coinparty.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import caltetra.com.coinparty.R;

import pl.droidsonroids.gif.GifImageView;

public class HomeTabView extends FrameLayout {

    private GifImageView mImg;
    private View mViewUnread;
    private View mViewTab;
    private View mViewSettlement;

    public HomeTabView(@NonNull Context context) {
        this(context,null);
    }

    public HomeTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.weight_home_tab,this);
        mImg = findViewById(R.id.img);
        mViewUnread = findViewById(R.id.img_unread);
        mViewTab = findViewById(R.id.fyt_tab);
        mViewSettlement = findViewById(R.id.img_settlement);

        // Only XML inflation supplies attrs. A result of -1 marks a missing icon and leaves the
        // layout's default image in place.
        if(attrs!=null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HomeTabView);
            int icResourceId = ta.getResourceId(R.styleable.HomeTabView_tab_icon,-1);
            if(icResourceId!=-1){
                mImg.setImageResource(icResourceId);
            }
            ta.recycle();
        }
    }

    /**
     * Both badges use GONE rather than INVISIBLE, so a hidden badge takes no space in the tab.
     */
    public void setShowUnread(boolean show){
        mViewUnread.setVisibility(show?VISIBLE:GONE);
    }

    public void setSettleVisible(boolean show) {
        mViewSettlement.setVisibility(show?VISIBLE:GONE);
    }
}
