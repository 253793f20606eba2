/*
 * Shows a list of chat strings, setting each one as the text of the tv_content view in an
 * item_send_chat_danmu row.
 */
package caltetra.com.coinparty.modular.grabdoll.adapter;

import android.view.View;
import android.widget.TextView;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseRecycleAdapter;

public class SendChatDanmuAdapter extends BaseRecycleAdapter<String>
{
    @Override
    protected int getLayout()
    {
        return R.layout.item_send_chat_danmu;
    }

    @Override
    protected void bindView(int position, View view, String data)
    {
        ((TextView)view.findViewById(R.id.tv_content)).setText(data);
    }
}
