/*
 * Turns a JSON response whose top-level "data" field is an array of post objects into a DataEntry
 * holding a list of LifeInfo. The static _parse is the entry point: it converts the string with
 * str2json, attaches the ResponseFilter, and calls parse only when doFilter returns false. parse
 * first lets the inherited initialParse fill the entry and stops there if it returns false.
 * Otherwise each array element goes through parseActivity, which copies string fields key by key
 * and collects the "imagelist" and "comment" arrays through getStrings.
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

public class Life1InfoParser extends DataParser<List<LifeInfo>> {
  private JSONObject json;

  public Life1InfoParser(JSONObject json) {
    this.json = json;
  }

  @Override
  public DataEntry<List<LifeInfo>> parse() {
    // A null JSON object yields null rather than an entry, so callers of _parse can get null from
    // here as well as from the filter.
    if (json == null) return null;

    DataEntry<List<LifeInfo>> e = new DataEntry<List<LifeInfo>>();
    boolean ok = initialParse(json, e);
    // When initialParse returns false, the entry is returned without an entity.
    if (!ok) return e;

    // items is created lazily. A missing or empty "data" array leaves the entity null rather than
    // an empty list, while an array holding only non-object elements gives an empty list.
    List<LifeInfo> items = null;
    JSONArray activities = json.optJSONArray("data");
    for (int i = 0; activities != null && i < activities.length(); ++i) {
      if (items == null) {
        items = new ArrayList<LifeInfo>();
      }
      // optJSONObject returns null for elements that are not objects, and parseActivity passes
      // that null back, so such elements are skipped.
      LifeInfo item = parseActivity(activities.optJSONObject(i));
      if (item != null) {
        items.add(item);
      }
    }
    e.setEntity(items);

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
      // getStrings always returns a list, so mImagelist and mComment are empty rather than null
      // when the key is absent or not an array.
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
    Life1InfoParser p = new Life1InfoParser(obj);
    p.setResponseFilter(rf);
    boolean filted = p.doFilter(obj);
    // A true result from doFilter drops the response, and the caller gets null instead of a parsed
    // entry.
    return filted ? null : p.parse();
  }
}
