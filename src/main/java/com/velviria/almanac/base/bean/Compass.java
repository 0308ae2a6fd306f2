package com.velviria.almanac.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A compass (luopan) skin: id, tag (what unlocks it), title, picture and thumbnail, and whether it has a detail page. */
public class Compass implements Parcelable {
    private String id;
    private String tag;
    private String title;
    private String img;
    private String thumbnail;
    private String type;
    /** Place of the skin in its list (lower first), as the server sends it. */
    private String sort;
    private boolean isHaveDetails;

    public Compass() {
    }

    protected Compass(Parcel in) {
        id = in.readString();
        tag = in.readString();
        title = in.readString();
        img = in.readString();
        thumbnail = in.readString();
        type = in.readString();
        sort = in.readString();
        isHaveDetails = in.readByte() != 0;
    }

    public static final Creator<Compass> CREATOR = new Creator<Compass>() {
        @Override
        public Compass createFromParcel(Parcel in) {
            return new Compass(in);
        }

        @Override
        public Compass[] newArray(int size) {
            return new Compass[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tag);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(thumbnail);
        dest.writeString(type);
        dest.writeString(sort);
        dest.writeByte((byte) (isHaveDetails ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /** Fills what the skin list shows from what the server sent: without a thumbnail, the picture stands in. */
    public void parse() {
        if (thumbnail == null || thumbnail.isEmpty()) {
            thumbnail = img;
        }
    }

    /** A skin without a picture. */
    public boolean isEmpty() {
        return img == null || img.isEmpty();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isHaveDetails() {
        return isHaveDetails;
    }

    public void setHaveDetails(boolean haveDetails) {
        isHaveDetails = haveDetails;
    }
}
