/*
 * Turns a JSON response whose "data" object holds a "forumlist" array into a DataEntry holding a
 * list of MakingFriendsInfo. _parse converts the string, applies the ResponseFilter through
 * doFilter, and calls parse only when nothing was filtered. parse relies on initialParse for the
 * common fields, then maps each object through parseActivity. Besides the post fields,
 * parseActivity reads "sortid" and a nested "sort" object whose four keys fill mSex, mSalary,
 * mDegree and mAge. getStrings gathers the "imagelist" and "comment" arrays.
 */
package com.mitenex.zhuji.parser.dataparser;

import com.mitenex.zhuji.data.MakingFriendsInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;
import com.mitenex.zhuji.parser.ResponseFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakingFriendsInfoParser extends DataParser<List<MakingFriendsInfo>> {
  private JSONObject json;

  public MakingFriendsInfoParser(JSONObject json) {
    this.json = json;
  }

  @Override
  public DataEntry<List<MakingFriendsInfo>> parse() {
    if (json == null) return null;

    DataEntry<List<MakingFriendsInfo>> e = new DataEntry<List<MakingFriendsInfo>>();
    boolean ok = initialParse(json, e);
    // A false result from initialParse ends parsing with no entity set.
    if (!ok) return e;

    List<MakingFriendsInfo> items = null;
    JSONObject data = null;
    try {
      // A missing or non-object "data" throws JSONException here. It is caught as null, which
      // skips list building and leaves the entity unset.
      data = json.getJSONObject("data");
    } catch (JSONException e1) {
      data = null;
    }
    if (data != null) {
      JSONArray activities = data.optJSONArray("forumlist");
      for (int i = 0; activities != null && i < activities.length(); ++i) {
        // The list is created only when the array has at least one element, so an empty or absent
        // "forumlist" sets the entity to null.
        if (items == null) {
          items = new ArrayList<MakingFriendsInfo>();
        }
        // Non-object array elements come back null from optJSONObject and parseActivity, and are
        // left out of the list.
        MakingFriendsInfo item = parseActivity(activities.optJSONObject(i));
        if (item != null) {
          items.add(item);
        }
      }
      e.setEntity(items);
    }

    return e;
  }

  private MakingFriendsInfo parseActivity(JSONObject obj) {
    if (obj == null) return null;

    MakingFriendsInfo info = new MakingFriendsInfo();
    info.mMessage  = parseField(obj, "message");
    info.mPid = parseField(obj, "pid");
    info.mSortId = parseField(obj, "sortid");
    info.mTid = parseField(obj, "tid");
    info.mFid = parseField(obj, "fid");
    info.mAuthor = parseField(obj, "author");
    info.mAuthorid = parseField(obj, "authorid");
    info.mDisplayorder = parseField(obj, "displayorder");
    info.mSubject = parseField(obj, "subject");
    info.mDateline = parseField(obj, "dateline");
    info.mLastpost = parseField(obj, "lastpost");
    info.mViews = parseField(obj, "views");
    info.mReplies = parseField(obj, "replies");
    info.mDigest = parseField(obj, "digest");
    info.mSharetimes = parseField(obj, "sharetimes");
    info.mAttachment = parseField(obj, "attachment");
    info.mAvatar = parseField(obj, "avatar");
    info.mAttachments = parseField(obj, "attachments");
    info.mAttachlist = parseField(obj, "attachlist");

    {
      JSONArray list = obj.optJSONArray("imagelist");
      // getStrings always returns a list, so these fields are empty rather than null when their
      // arrays are missing.
      info.mImagelist = getStrings(list);
    }

    {
      JSONArray list = obj.optJSONArray("comment");
      info.mComment = getStrings(list);
    }

    info.mName = parseField(obj, "name");
    info.mRecommendAdd = parseField(obj, "recommend_add");

    {
      JSONObject sort = null;
      try {
        // getJSONObject throws when "sort" is missing or not an object. The catch leaves those
        // four fields at whatever a new MakingFriendsInfo holds.
        sort = obj.getJSONObject("sort");
      } catch (JSONException e) {
        sort = null;
      }
      if (sort != null) {
        // The short keys xb, nx, xl and nl are read as they stand and stored in the field each
        // line assigns.
        info.mSex    = parseField(sort, "xb");
        info.mSalary = parseField(sort, "nx");
        info.mDegree = parseField(sort, "xl");
        info.mAge    = parseField(sort, "nl");
      }
    }

    info.mFollow = parseField(obj, "follow");
    return info;
  }

  private List<String> getStrings(JSONArray list) {
    List<String> ret = new ArrayList<String>();

    for (int i = 0; list != null && i < list.length(); ++i) {
      String str = null;
      try {
        // Elements that getString rejects are skipped, so the result holds only the entries that
        // read as strings.
        str = list.getString(i);
      } catch (JSONException e) {
        str = null;
      }
      if (str != null) {
        ret.add(str);
      }
    }

    return ret;
  }

  public static DataEntry<List<MakingFriendsInfo>> _parse(String json, ResponseFilter rf) {
    JSONObject obj = str2json(json);
    MakingFriendsInfoParser p = new MakingFriendsInfoParser(obj);
    p.setResponseFilter(rf);
    boolean filted = p.doFilter(obj);
    // A filtered response returns null. Otherwise the caller gets parse's entry.
    return filted ? null : p.parse();
  }
}
