/*
 * Carries a community item between Android components through Parcelable. writeToParcel flattens
 * the fields into a Parcel, and CREATOR rebuilds them through the protected constructor.
 */
package com.mitenex.zhuji.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommunityShopBean implements Parcelable {

    public int nid;
    public String title;
    public String cover;
    public String video;
    public int like_num;
    public int post_num;
    public String author;
    public String dateline;
    public int uid;
    public String avatar;
    public int mylike;

    /**
     * Reads must follow exactly the order in which writeToParcel writes. Here dateline comes right
     * after title on both sides, not in declaration order. Reordering one side alone would shift
     * every later value into the wrong field.
     */
    protected CommunityShopBean(Parcel in) {
        nid = in.readInt();
        title = in.readString();
        dateline = in.readString();
        cover = in.readString();
        video = in.readString();
        like_num = in.readInt();
        post_num = in.readInt();
        author = in.readString();
        uid = in.readInt();
        avatar = in.readString();
        mylike = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nid);
        dest.writeString(title);
        dest.writeString(dateline);
        dest.writeString(cover);
        dest.writeString(video);
        dest.writeInt(like_num);
        dest.writeInt(post_num);
        dest.writeString(author);
        dest.writeInt(uid);
        dest.writeString(avatar);
        dest.writeInt(mylike);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name when it unparcels instances; newArray lets
     * typed arrays be recreated.
     */
    public static final Creator<CommunityShopBean> CREATOR = new Creator<CommunityShopBean>() {
        @Override
        public CommunityShopBean createFromParcel(Parcel in) {
            return new CommunityShopBean(in);
        }

        @Override
        public CommunityShopBean[] newArray(int size) {
            return new CommunityShopBean[size];
        }
    };
}
