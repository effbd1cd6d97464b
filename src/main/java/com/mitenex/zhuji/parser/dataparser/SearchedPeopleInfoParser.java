/*
 * Turns a JSON response whose top-level "data" array lists people into a DataEntry holding a list
 * of SearchedPeopleInfo. _parse converts the string, applies the ResponseFilter, and calls parse
 * only when doFilter returns false. parse runs initialParse and then reads four fields per element
 * inline, without a helper method.
 */
package com.mitenex.zhuji.parser.dataparser;

import com.mitenex.zhuji.data.SearchedPeopleInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;
import com.mitenex.zhuji.parser.ResponseFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchedPeopleInfoParser extends DataParser<List<SearchedPeopleInfo>> {
  private JSONObject json;

  public SearchedPeopleInfoParser(JSONObject json) {
    this.json = json;
  }

  @Override
  public DataEntry<List<SearchedPeopleInfo>> parse() {
    if (json == null) return null;

    DataEntry<List<SearchedPeopleInfo>> e = new DataEntry<List<SearchedPeopleInfo>>();
    boolean ok = initialParse(json, e);
    // If initialParse fails, the entry is returned with no list.
    if (!ok) return e;

    List<SearchedPeopleInfo> list = null;

    JSONArray data = json.optJSONArray("data");
    if (data != null) {
      // Unlike the other list parsers, the list is created as soon as the array exists. An empty
      // "data" array therefore gives an empty list, while a missing or non-array "data" gives
      // null.
      list = new ArrayList<SearchedPeopleInfo>();
      for (int i = 0; i < data.length(); ++i) {
        JSONObject obj = data.optJSONObject(i);
        // Elements that are not objects are skipped rather than added as empty entries.
        if (obj == null) continue;
        SearchedPeopleInfo info = new SearchedPeopleInfo();
        // The keys "fuid" and "fuername" are read as written into mUid and mName.
        info.mUid = parseField(obj, "fuid");
        info.mName = parseField(obj, "fuername");
        info.mAvatar = parseField(obj, "avatar");
        info.mFollow = parseField(obj, "follow");
        list.add(info);
      }
    }

    // setEntity runs even when list is null, so the entity is always assigned once initialParse
    // succeeds.
    e.setEntity(list);

    return e;
  }

  public static DataEntry<List<SearchedPeopleInfo>> _parse(String json, ResponseFilter rf) {
    JSONObject obj = str2json(json);
    SearchedPeopleInfoParser p = new SearchedPeopleInfoParser(obj);
    p.setResponseFilter(rf);
    boolean filted = p.doFilter(obj);
    return filted ? null : p.parse();
  }
}
