/*
 * Serializable holder for one hot topic: an id plus content, image, name, title, template and hot
 * status strings.
 */
package com.caltetra.mjzww.modular.moments.bean;

import java.io.Serializable;

public class MomentsHotTopicBean implements Serializable {
    public String actContent;
    public long actId;
    public String actImg;
    public String actName;
    public String actTitle;
    public String defaultTemplate;
    public String hotStatus;
}
