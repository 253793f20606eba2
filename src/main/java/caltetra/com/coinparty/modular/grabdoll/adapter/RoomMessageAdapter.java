/*
 * Binds room chat messages as one styled line each. Nickname and text are formatted through a
 * string resource, and users at level 5 or above get a header whose first character becomes their
 * level badge image. The name is then coloured by level and set in bold. An invisible view sized
 * to the name's width sits over it, and a long press on it calls BaseDanmuLayout.forbidUser for
 * that message's user.
 */
package caltetra.com.coinparty.modular.grabdoll.adapter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.base.MBaseRecyclerAdapter;
import caltetra.com.coinparty.common.danmu.CenterAlignImageSpan;
import caltetra.com.coinparty.common.utils.DensityUtils;
import com.caltetra.mjzww.modular.grabdoll.bean.DanmuContentBean;
import caltetra.com.coinparty.modular.grabdoll.view.BaseDanmuLayout;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import org.jetbrains.annotations.NotNull;

public class RoomMessageAdapter extends MBaseRecyclerAdapter<RoomMessageAdapter.RoomMessageHolder, DanmuContentBean>
{
    @Override
    public RoomMessageHolder mOnCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new RoomMessageHolder(mInflater.inflate(R.layout.item_danmu_list, null));
    }

    @Override
    public void mOnBindViewHolder(RoomMessageHolder holder, int position)
    {
        // Declared final so the long-press listener below can use it.
        final DanmuContentBean danmuContentBean = getPositionData(position);

        String nickName = UserUtils.getShowUserName(danmuContentBean.nickName);
        String message = danmuContentBean.content;
        int userLevel = danmuContentBean.level;

        int endStringIndex = 0;

        String allMessage = mContext.getString(R.string.room_message_normal, nickName, message);

        // Level 5 and up get the badge header; name colours follow their own per-level table in
        // getUserNameColor.
        boolean isHighLevel = userLevel >= 5;

        if (isHighLevel)
        {
            allMessage = mContext.getString(R.string.room_message_high_level_header) + allMessage;
        }

        SpannableStringBuilder span = new SpannableStringBuilder(allMessage);
        if (isHighLevel)
        {
            // level badge replaces the first character of the header
            CenterAlignImageSpan span1 = new CenterAlignImageSpan(mContext, UserUtils.getUserLogo(userLevel));
            span.setSpan(span1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The offsets count on the header being two characters and the plain format starting with
        // the name, so the span covers the name plus the one character after it. Example: the name
        // "abcd" (4 characters) gives 0 to 5 normally, and 2 to 7 with the header.
        endStringIndex = nickName.length() + (isHighLevel ? 3 : 1);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, getUserNameColor(userLevel))), isHighLevel ? 2 : 0, endStringIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), isHighLevel ? 2 : 0, endStringIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.tv_content.setText(span);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.view_admin_click.getLayoutParams();
        if (isHighLevel)
        {
            // Larger offset for high-level lines, where the name starts after the header.
            layoutParams.leftMargin = DensityUtils.dp2px(34);
        } else
        {
            layoutParams.leftMargin = DensityUtils.dp2px(6);
        }

        // The width is the name's width measured with the content text's paint, so the touch area
        // spans the name only.
        layoutParams.width = (int) holder.tv_content.getPaint().measureText(nickName);

        holder.view_admin_click.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Needs the adapter's context to be a BaseActivity, or this cast throws. Returning
                // false leaves the long click unconsumed.
                BaseDanmuLayout.forbidUser((BaseActivity) mContext, danmuContentBean.userId);
                return false;
            }
        });
    }

    /**
     * Maps levels 2 through 10 to their own colours; level 1, anything lower and anything above 10
     * fall through to white.
     */
    private int getUserNameColor(int level)
    {
        if (level > 1)
        {
            if (level == 2)
            {
                return R.color.color_78C4FF;
            } else if (level == 3)
            {
                return R.color.color_C89AFF;
            } else if (level == 4)
            {
                return R.color.color_FF8889;
            } else if (level == 5)
            {
                return R.color.color_FF7D7C;
            } else if (level == 6)
            {
                return R.color.color_D8FF00;

            } else if (level == 7)
            {
                return R.color.color_00FDFF;

            } else if (level == 8)
            {
                return R.color.color_FF91CE;

            } else if (level == 9)
            {
                return R.color.color_FF47E3;

            } else if (level == 10)
            {
                return R.color.color_FFC600;

            }
        }
        return R.color.white;
    }


    class RoomMessageHolder extends RecyclerView.ViewHolder
    {
        TextView tv_content;
        View view_admin_click;

        public RoomMessageHolder(@NonNull @NotNull View itemView)
        {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            view_admin_click = itemView.findViewById(R.id.view_admin_click);
        }
    }
}
