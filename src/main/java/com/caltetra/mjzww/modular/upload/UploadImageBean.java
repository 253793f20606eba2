/*
 * Holds one image to upload: its local file path and, optionally, an avatar value sent with it,
 * plus a helper that turns a list of paths into beans.
 */
package com.caltetra.mjzww.modular.upload;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片Bean
 */
public class UploadImageBean {
    // 上传文件路径
    public String localUrl;
    // 头像，单独上传
    public String avatarUrl;

    public UploadImageBean(String localUrl) {
        this.localUrl = localUrl;
    }

    public UploadImageBean(String localUrl, String avatarUrl) {
        this.localUrl = localUrl;
        this.avatarUrl = avatarUrl;
    }

    /**
     * Each path becomes a bean with no avatar value, in the same order as the input.
     */
    public static List<UploadImageBean> string2List(List<String> list) {
        List<UploadImageBean> result = new ArrayList<>();
        for (String url : list) {
            result.add(new UploadImageBean(url));
        }

        return result;
    }
}
