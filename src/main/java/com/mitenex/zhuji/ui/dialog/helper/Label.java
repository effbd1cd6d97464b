/*
 * Holds one home channel as a plain bean that can travel as a Parcelable, as in the channel
 * editor's argument lists, and through Gson as JSON. Parceling writes and reads its seven fields
 * in one fixed order.
 */
package com.mitenex.zhuji.ui.dialog.helper;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 首页频道（以 JSON 存在 "config" 中，并在频道编辑框中传递）
 */
public class Label implements Parcelable, Serializable {

    /**
     * Label does not override equals, so List.contains and List.remove on Labels match only the
     * same instance.
     */
    private int id;
    private String name;
    private int dmode;
    private String url;
    private int ispost;
    private String fid;
    private String postTitle;

    /**
     * Gson uses a no-argument constructor when one exists, then fills the fields from JSON.
     */
    public Label() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. A new field must go in at
     * the same position in both methods, or every later field is read from the wrong slot.
     */
    protected Label(Parcel in) {
        id = in.readInt();
        name = in.readString();
        dmode = in.readInt();
        url = in.readString();
        ispost = in.readInt();
        fid = in.readString();
        postTitle = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDmode() {
        return dmode;
    }

    public void setDmode(int dmode) {
        this.dmode = dmode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIspost() {
        return ispost;
    }

    public void setIspost(int ispost) {
        this.ispost = ispost;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(dmode);
        dest.writeString(url);
        dest.writeInt(ispost);
        dest.writeString(fid);
        dest.writeString(postTitle);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    /**
     * getParcelableArrayList uses CREATOR to rebuild each Label from the parcel.
     */
    public static final Creator<Label> CREATOR = new Creator<Label>() {
        @Override
        public Label createFromParcel(Parcel in) {
            return new Label(in);
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    };
}
