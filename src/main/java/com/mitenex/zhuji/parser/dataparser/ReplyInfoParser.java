/*
 * Turns a JSON response whose "data" object holds a "reply" array into a DataEntry holding a list
 * of ReplyInfo. _parse builds the JSON with str2json, hands the ResponseFilter to the parser, and
 * calls parse only when doFilter returns false. parse lets initialParse fill the entry, then
 * converts each reply object through parseActivity. parseActivity copies ten string fields,
 * including the quoted content and date, and uses getStrings for "imagelist".
 */
package com.mitenex.zhuji.parser.dataparser;

import com.mitenex.zhuji.data.ReplyInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;
import com.mitenex.zhuji.parser.ResponseFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyInfoParser extends DataParser<List<ReplyInfo>> {
  private JSONObject json;

  public ReplyInfoParser(JSONObject json) {
    this.json = json;
  }

  @Override
  public DataEntry<List<ReplyInfo>> parse() {
    if (json == null) return null;

    DataEntry<List<ReplyInfo>> e = new DataEntry<List<ReplyInfo>>();
    boolean ok = initialParse(json, e);
    // A false result from initialParse returns the entry without any replies.
    if (!ok) return e;

    List<ReplyInfo> items = null;
    JSONObject data = null;
    try {
      // getJSONObject throws for a missing or non-object "data". The catch turns this into null,
      // and the entity is then never set.
      data = json.getJSONObject("data");
    } catch (JSONException e1) {
      data = null;
    }
    if (data != null) {
      JSONArray activities = data.optJSONArray("reply");
      for (int i = 0; activities != null && i < activities.length(); ++i) {
        // The list is made only on the first element, so an empty "reply" array gives a null
        // entity rather than an empty list.
        if (items == null) {
          items = new ArrayList<ReplyInfo>();
        }
        // Array elements that are not objects become null and are not added.
        ReplyInfo item = parseActivity(activities.optJSONObject(i));
        if (item != null) {
          items.add(item);
        }
      }
      e.setEntity(items);
    }

    return e;
  }

  private ReplyInfo parseActivity(JSONObject obj) {
    if (obj == null) return null;

    ReplyInfo info = new ReplyInfo();
    info.mMessage = parseField(obj, "message");
    info.mPid = parseField(obj, "pid");
    info.mAuthor = parseField(obj, "author");
    info.mAuthorid = parseField(obj, "authorid");
    info.mDateline = parseField(obj, "dateline");
    info.mLcid = parseField(obj, "lcid");
    info.mAvatar = parseField(obj, "avatar");
    info.mTid = parseField(obj, "tid");
    info.mQuoteContent = parseField(obj, "quote_content");
    info.mQuoteDate = parseField(obj, "quote_date");

    {
      JSONArray list = obj.optJSONArray("imagelist");
      // mImageList is always a list, empty when "imagelist" is absent or not an array.
      info.mImageList = getStrings(list);
    }

    return info;
  }

  private List<String> getStrings(JSONArray list) {
    List<String> ret = new ArrayList<String>();

    for (int i = 0; list != null && i < list.length(); ++i) {
      String str = null;
      try {
        // A JSONException from getString drops just that element, and the loop carries on with the
        // next index.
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

  public static DataEntry<List<ReplyInfo>> _parse(String json, ResponseFilter rf) {
    JSONObject obj = str2json(json);
    ReplyInfoParser p = new ReplyInfoParser(obj);
    p.setResponseFilter(rf);
    boolean filted = p.doFilter(obj);
    // A filtered response yields null; otherwise parse's entry is returned.
    return filted ? null : p.parse();
  }
}
