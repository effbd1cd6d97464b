/*
 * Parses only the common part of a response, with no entity, for replies whose payload does not
 * need its own type.
 */
package com.mitenex.zhuji.parser.dataparser;

import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.DataParser;
import com.mitenex.zhuji.parser.ResponseFilter;

import org.json.JSONObject;

public class SimpleParser<T> extends DataParser<T> {
  private JSONObject json;

  public SimpleParser(JSONObject json) {
    this.json = json;
  }

  @Override
  public DataEntry<T> parse() {
    if (json == null) return null;

    DataEntry<T> e = new DataEntry<T>();
    // The result of initialParse is ignored, so whatever it filled in is returned either way and
    // the entity is never set.
    initialParse(json, e);

    return e;
  }

  /**
   * Raw types are used here because T is unknown to a static method. Callers receive an untyped
   * DataEntry, or null when the JSON is null or the filter fires.
   */
  public static DataEntry _parse(String json, ResponseFilter rf) {
    JSONObject obj = str2json(json);
    SimpleParser p = new SimpleParser(obj);
    p.setResponseFilter(rf);
    boolean filted = p.doFilter(obj);
    return filted ? null : p.parse();
  }
}
