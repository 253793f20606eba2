package com.caltetra.mjzww.common.utils;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;

public class ShareUtils {

    /**
     * 填充分享内容
     */
    public static void fillShareContext(TextView tv_content, MomentListEntity.DataBean dataList) {
        // With an activity name, the text is parsed as HTML with a blue "#name# " prefix; the
        // name and content are escaped so their markup shows as text. Without one, content is shown as plain text.
        if (!TextUtils.isEmpty(dataList.actName)) {
            tv_content.setText(Html.fromHtml("<font color='#00aaff'>#" + TextUtils.htmlEncode(dataList.actName) + "# </font>"
                    + (dataList.content == null ? "" : TextUtils.htmlEncode(dataList.content))));
        } else {
            tv_content.setText(dataList.content);
        }
    }
}
