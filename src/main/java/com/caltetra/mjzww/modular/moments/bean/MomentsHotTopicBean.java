package com.caltetra.mjzww.modular.moments.bean;

/**
 * Plain data holder for one hot topic. It has public fields and no logic.
 */
public class MomentsHotTopicBean {
    public String actContent;
    public long actId;
    public String actImg;
    public String actName;
    public String actTitle;
    public String defaultTemplate;
    public String hotStatus;
}
