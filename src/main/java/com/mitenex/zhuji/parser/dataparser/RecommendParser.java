/*
 * Turns a JSON response whose "data" object holds two arrays, "bannar" and "digest", into a
 * DataEntry holding a RecommendExt with a banner list and a digest list. _parse converts the
 * string, attaches the ResponseFilter, and calls parse only if doFilter returns false. parse runs
 * initialParse first, then walks each array separately and converts its elements through
 * parseRecommend into Recommend objects.
 */
package com.mitenex.zhuji.parser.dataparser;

import com.mitenex.zhuji.data.Recommend;
import com.mitenex.zhuji.data.RecommendExt;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;
import com.mitenex.zhuji.parser.ResponseFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendParser extends DataParser<RecommendExt> {
  private JSONObject json;

  public RecommendParser(JSONObject json) {
    this.json = json;
  }

  @Override
  public DataEntry<RecommendExt> parse() {
    if (json == null) return null;

    DataEntry<RecommendExt> e = new DataEntry<RecommendExt>();
    boolean ok = initialParse(json, e);
    // When initialParse fails, the entry comes back without a RecommendExt.
    if (!ok) return e;

    List<Recommend> digest = null;
    List<Recommend> banner = null;
    JSONObject data = null;
    try {
      // A missing or non-object "data" throws JSONException. Catching it leaves data null, so no
      // RecommendExt is created and the entity stays unset.
      data = json.getJSONObject("data");
    } catch (JSONException e1) {
      data = null;
    }
    if (data != null) {
      // The array is read under the key "bannar" exactly as written, and it fills the banner list.
      JSONArray bannerArray = data.optJSONArray("bannar");
      JSONArray digestArray = data.optJSONArray("digest");

      for (int i = 0; bannerArray != null && i < bannerArray.length(); ++i) {
        // Each list is created lazily and independently. An absent or empty array leaves that list
        // null inside the RecommendExt, while the other list can still be filled.
        if (banner == null) {
          banner = new ArrayList<Recommend>();
        }
        JSONObject obj = bannerArray.optJSONObject(i);
        // optJSONObject gives null for non-object elements, and parseRecommend returns null for
        // them, so they are skipped.
        Recommend info = parseRecommend(obj);
        if (info != null) {
          banner.add(info);
        }
      }

      for (int i = 0; digestArray != null && i < digestArray.length(); ++i) {
        if (digest == null) {
          digest = new ArrayList<Recommend>();
        }
        JSONObject obj = digestArray.optJSONObject(i);
        Recommend info = parseRecommend(obj);
        if (info != null) {
          digest.add(info);
        }
      }
      // The RecommendExt is built whenever "data" is an object, even if both lists end up null.
      RecommendExt ext = new RecommendExt();
      ext.mBanner = banner;
      ext.mDigest = digest;
      e.setEntity(ext);
    }

    return e;
  }

  /**
   * Copies twelve string fields from one element. Unlike the post parsers, it reads no nested
   * arrays.
   */
  private Recommend parseRecommend(JSONObject obj) {
    if (obj == null) return null;

    Recommend info = new Recommend();
    info.mID       = parseField(obj, "id");
    info.mTitle    = parseField(obj, "title");
    info.mImageUrl = parseField(obj, "imageurl");
    info.mImageLink= parseField(obj, "imagelink");
    info.mType     = parseField(obj, "type");
    info.mClass    = parseField(obj, "class");
    info.mCategory    = parseField(obj, "category");
    info.mReplies  = parseField(obj, "replies");
    info.mDateline = parseField(obj, "dateline");
    info.mTid      = parseField(obj, "tid");
    info.mSharetimes = parseField(obj, "sharetimes");
    info.mViews    = parseField(obj, "views");
    return info;
  }

  public static DataEntry<RecommendExt> _parse(String json, ResponseFilter rf) {
    JSONObject obj = str2json(json);
    RecommendParser p = new RecommendParser(obj);
    p.setResponseFilter(rf);
    boolean filted = p.doFilter(obj);
    // null signals that the filter took the response; otherwise the caller gets parse's result.
    return filted ? null : p.parse();
  }
}
