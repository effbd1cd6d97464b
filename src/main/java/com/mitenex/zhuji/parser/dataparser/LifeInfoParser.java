/*
 * Turns a JSON response whose "data" object holds a "forumlist" array into a DataEntry holding a
 * list of LifeInfo. _parse builds the JSON with str2json, attaches the ResponseFilter, and runs
 * parse only if doFilter returns false. parse lets initialParse fill the entry and returns early
 * when it fails. It then maps each list element through parseActivity, which reads the same keys
 * as the top-level-array variant, with getStrings turning the "imagelist" and "comment" arrays
 * into string lists.
 */
package com.mitenex.zhuji.parser.dataparser;

import com.mitenex.zhuji.data.LifeInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;
import com.mitenex.zhuji.parser.ResponseFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeInfoParser extends DataParser<List<LifeInfo>> {
  private JSONObject json;

  public LifeInfoParser(JSONObject json) {
    this.json = json;
  }

  @Override
  public DataEntry<List<LifeInfo>> parse() {
    if (json == null) return null;

    DataEntry<List<LifeInfo>> e = new DataEntry<List<LifeInfo>>();
    boolean ok = initialParse(json, e);
    // If initialParse returns false, the entity is never set.
    if (!ok) return e;

    List<LifeInfo> items = null;
    JSONObject data = null;
    // getJSONObject throws JSONException when "data" is missing or not an object. The catch turns
    // that into null, so the entity is simply left unset instead of the parse failing.
    try {
      data = json.getJSONObject("data");
    } catch (JSONException e1) {
      data = null;
    }
    if (data != null) {
      JSONArray activities = data.optJSONArray("forumlist");
      for (int i = 0; activities != null && i < activities.length(); ++i) {
        // The list exists only once at least one element is visited. A "data" object with no
        // usable "forumlist" therefore sets the entity to null.
        if (items == null) {
          items = new ArrayList<LifeInfo>();
        }
        LifeInfo item = parseActivity(activities.optJSONObject(i));
        if (item != null) {
          items.add(item);
        }
      }
      // setEntity runs only inside this branch, so a response without a "data" object never sets
      // the entity at all.
      e.setEntity(items);
    }

    return e;
  }

  private LifeInfo parseActivity(JSONObject obj) {
    if (obj == null) return null;

    LifeInfo info = new LifeInfo();
    info.mMessage  = parseField(obj, "message");
    info.mPid = parseField(obj, "pid");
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
    info.mImageLink = parseField(obj, "imagelink");

    {
      JSONArray list = obj.optJSONArray("imagelist");
      // getStrings never returns null, so an absent "imagelist" or "comment" becomes an empty
      // list.
      info.mImagelist = getStrings(list);
    }

    {
      JSONArray list = obj.optJSONArray("comment");
      info.mComment = getStrings(list);
    }

    info.mName = parseField(obj, "name");
    
    info.mRecommendAdd = parseField(obj, "recommend_add");
    info.mRecommended = parseField(obj, "recommend_duplicate");
    info.mFollow = parseField(obj, "follow");
    return info;
  }

  private List<String> getStrings(JSONArray list) {
    List<String> ret = new ArrayList<String>();

    for (int i = 0; list != null && i < list.length(); ++i) {
      String str = null;
      try {
        // An element that getString rejects with JSONException is dropped, so one bad entry
        // shortens the list rather than failing the whole post.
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

  public static DataEntry<List<LifeInfo>> _parse(String json, ResponseFilter rf) {
    JSONObject obj = str2json(json);
    LifeInfoParser p = new LifeInfoParser(obj);
    p.setResponseFilter(rf);
    boolean filted = p.doFilter(obj);
    // null means the filter consumed the response. Otherwise the caller gets parse's result, which
    // may itself be null for a null JSON object.
    return filted ? null : p.parse();
  }
}
