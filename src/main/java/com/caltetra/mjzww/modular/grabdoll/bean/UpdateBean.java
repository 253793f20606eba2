package com.caltetra.mjzww.modular.grabdoll.bean;

import java.io.Serializable;

/**
 * 升级数据
 */
public class UpdateBean implements Serializable {
    /**
     * 是否有新版本
     */
    public boolean update;

    /**
     * 是否需要强制更新
     */
    public boolean force;

    /**
     * 更新内容
     */
    public String content;

    /**
     * 新版本号
     */
    public String version;

    /**
     * 链接地址
     */
    public String url;

    /**
     * 应用市场
     */
    public String market;
}
