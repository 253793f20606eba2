/*
 * One picked media item. The no-argument constructor leaves type -1, which the upload adapter uses
 * for its placeholder. The one-path constructor makes an image with type 0, and the five-argument
 * one makes a video with type 1, size and duration.
 */
package com.caltetra.mjzww.modular.moments.bean;

public class SelectMediaBean {
  public int type = -1; // -1空 0图片 1视频
  public String thumbPath;  // 一般显示用
  public String videoPath;
  public int width;
  public int height;
  public int duration;

  public SelectMediaBean() {
  }

  public SelectMediaBean(String thumbPath) {
    this.type = 0;
    this.thumbPath = thumbPath;
  }

  public SelectMediaBean(String thumbPath, String videoPath, int width, int height, int duration) {
    this.type = 1;
    this.thumbPath = thumbPath;
    this.videoPath = videoPath;
    this.width = width;
    this.height = height;
    this.duration = duration;
  }
}
