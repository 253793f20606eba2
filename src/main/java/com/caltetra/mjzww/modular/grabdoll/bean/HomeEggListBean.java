/*
 * Serializable entry for one home-page egg room. Almost every field is a String, including
 * numeric-looking ones such as roomId, type and amount, so callers must parse them. The exceptions
 * are config and roomType, which are ints, and images, a list.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeEggListBean implements Serializable {


    public int config;//1:蛋不可以点  时间还是可以点击的 正常跳转即可

    public String useType;
    public int roomType;//1:普通,2:超吸,3:三爪,4:测试间,5:三星
    public String roomId;
    public String type;//0 区分金蛋  2区分白蛋 3区分黑蛋
    public String bannerLinkUrl;
    public String whiteVideo;
    public String bannerLinkType;
    public String remark;
    public String status;
    public String bannerPic;
    public String blackVideo;
    public String roomName;
    public String displaySort;
    public String portrait;
    public String params;
    public String goldVideo;
    public String roomPic;
    public String amount;

    public String roleUserLevel;

    public List<String> images;

    public HomeEggListBean() {
    }

    /**
     * Builds a one-item entry: images becomes a new list holding only image, and all other fields
     * stay null or 0.
     */
    public HomeEggListBean(String roomName, String image) {
        this.roomName = roomName;
        images = new ArrayList<>();
        images.add(image);
    }


}
