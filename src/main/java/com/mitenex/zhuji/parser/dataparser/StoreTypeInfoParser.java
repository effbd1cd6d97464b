/*
 * Turns a JSON response whose "data" object holds a "catlist" array into a DataEntry holding a
 * list of StoreTypeInfo. _parse converts the string and calls parse directly, with no
 * ResponseFilter or doFilter step. parse runs initialParse, then maps each category object through
 * parseActivity, which reads only "icon", "fid" and "name".
 */
package com.mitenex.zhuji.parser.dataparser;

import com.mitenex.zhuji.data.StoreTypeInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreTypeInfoParser extends DataParser<List<StoreTypeInfo>> {
  private JSONObject json;

  public StoreTypeInfoParser(JSONObject json) {
    this.json = json;
  }

  @Override
  public DataEntry<List<StoreTypeInfo>> parse() {
    if (json == null) return null;

    DataEntry<List<StoreTypeInfo>> e = new DataEntry<List<StoreTypeInfo>>();
    boolean ok = initialParse(json, e);
    // A false result from initialParse returns the entry without categories.
    if (!ok) return e;

    List<StoreTypeInfo> items = null;
    JSONObject data = null;
    try {
      // A missing or non-object "data" throws JSONException. It is caught as null, so the entity
      // is left unset.
      data = json.getJSONObject("data");
    } catch (JSONException e1) {
      data = null;
    }
    if (data != null) {
      JSONArray activities = data.optJSONArray("catlist");
      for (int i = 0; activities != null && i < activities.length(); ++i) {
        // The list is created lazily, so an empty or absent "catlist" sets the entity to null
        // rather than to an empty list.
        if (items == null) {
          items = new ArrayList<StoreTypeInfo>();
        }
        // Non-object elements produce null and are not added.
        StoreTypeInfo item = parseActivity(activities.optJSONObject(i));
        if (item != null) {
          items.add(item);
        }
      }
      e.setEntity(items);
    }

    return e;
  }

  private StoreTypeInfo parseActivity(JSONObject obj) {
    if (obj == null) return null;

    StoreTypeInfo info = new StoreTypeInfo();
    info.mIconUrl    = parseField(obj, "icon");
    info.mFid  = parseField(obj, "fid");
    info.mName = parseField(obj, "name");

    return info;
  }

  /**
   * No filter is applied, so this returns null only when the JSON object is null.
   */
  public static DataEntry<List<StoreTypeInfo>> _parse(String json) {
    JSONObject obj = str2json(json);
    StoreTypeInfoParser p = new StoreTypeInfoParser(obj);
    return p.parse();
  }
}
