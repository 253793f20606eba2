/*
 * Attachment for gift type 16 whose payload is a GiftWawaBean. Gson maps the bean to and from the
 * data object's JSON text in both directions.
 */
package com.caltetra.mjzww.nim.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.nim.entity.GiftWawaBean;

public class CustomGiftWawaAttachment extends CustomAttachment {

    private GiftWawaBean wawaBean;

    public CustomGiftWawaAttachment() {
        super(CustomAttachmentType.giftwawa);
    }

    @Override
    protected void parseData(JSONObject data) {
        //提取属性
        String jsonstr = data.toJSONString();
        // Guards against empty text before Gson parses it, which leaves wawaBean unchanged.
        if (StringUtil.isEmpty(jsonstr)) {
            return;
        }
        Gson gson = new Gson();
        wawaBean = gson.fromJson(jsonstr, GiftWawaBean.class);

    }

    @Override
    protected JSONObject packData() {

        // With no bean set, or when the conversion throws, null is returned and the packed JSON
        // carries type only.
        if (null != wawaBean) {
            try {
                Gson gson = new Gson();
                return JSONObject.parseObject(gson.toJson(wawaBean));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }


    public GiftWawaBean getWawaBean() {
        return wawaBean;
    }

    public void setWawaBean(GiftWawaBean wawaBean) {
        this.wawaBean = wawaBean;
    }
}
