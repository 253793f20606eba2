/*
 * Holds one image's thumbnail URL, full-size URL and on-screen bounds, and can travel in a Bundle
 * as a Parcelable. The fields are written and read in the same fixed order. Adding a field
 * therefore means changing writeToParcel and the Parcel constructor together.
 */
package com.caltetra.mjzww.modular.moments.view.photo;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class MomentsImageInfo implements Parcelable {
    private String thumbUrl;
    private String bigImgUrl;
    /**
     * Screen rectangle of the thumbnail. The preview fragment passes it to the photo view as its
     * thumb rectangle.
     */
    private Rect bounds;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thumbUrl);
        dest.writeString(this.bigImgUrl);
        dest.writeParcelable(this.bounds, flags);
    }

    public MomentsImageInfo() {
    }

    /**
     * Must read strings and bounds in exactly the order writeToParcel wrote them.
     */
    protected MomentsImageInfo(Parcel in) {
        this.thumbUrl = in.readString();
        this.bigImgUrl = in.readString();
        this.bounds = in.readParcelable(Rect.class.getClassLoader());
    }

    /**
     * Static creator that Parcel and Bundle use to rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<MomentsImageInfo> CREATOR = new Parcelable.Creator<MomentsImageInfo>() {
        @Override
        public MomentsImageInfo createFromParcel(Parcel source) {
            return new MomentsImageInfo(source);
        }

        @Override
        public MomentsImageInfo[] newArray(int size) {
            return new MomentsImageInfo[size];
        }
    };
}
