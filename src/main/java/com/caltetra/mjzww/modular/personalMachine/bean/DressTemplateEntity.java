/*
 * Holds the response of a dress-up template query: the success flag and error fields, plus four
 * lists of templates for portrait, banner, pendant and background choices.
 */
package com.caltetra.mjzww.modular.personalMachine.bean;

import java.util.List;

public class DressTemplateEntity {

    public DataBean data;
    public boolean success;
    public String errorCode;
    public String errorInfo;

    public static class DataBean {
        public List<TemplatePortraitListBean> templatePortraitList;
        public List<TemplateBannerListBean> templateBannerList;
        public List<TemplatePendantListBean> templatePendantList;
        public List<TemplateBackgroundListBean> templateBackgroundList;

        /**
         * All four template types share the same three fields; selected and templateType are ints,
         * and templatePic is kept as a string.
         */
        public static class TemplatePortraitListBean {
            public int selected;
            public String templatePic;
            public int templateType;
        }

        public static class TemplateBannerListBean {
            public int selected;
            public String templatePic;
            public int templateType;
        }

        public static class TemplatePendantListBean {
            public int selected;
            public String templatePic;
            public int templateType;
        }

        public static class TemplateBackgroundListBean {
            public int selected;
            public String templatePic;
            public int templateType;
        }
    }
}
