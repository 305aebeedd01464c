/*
 * Stores lists under two levels, creating both on demand: put appends to the list of a mod and
 * name, get2 finds a list from a full id, and keySet and size2 report the recorded names.
 */
package com.evnerel.filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lists of values by mod id, then by name within that mod. A full id is "modid:name".
 */
public class DoubleMap<T> {

  private Map<String, Map<String, List<T>>> mods = new HashMap<String, Map<String, List<T>>>();

  public Map<String, List<T>> get(String modId) {
    return mods.get(modId);
  }

  public Set<String> keySet(String modId) {
    Map<String, List<T>> names = mods.get(modId);
    return names == null ? null : names.keySet();
  }

  public void put(String modId, String name, T value) {
    get(modId, name, true).add(value);
  }

  /**
   * Splits the id at its first ":". The mod and the name are recorded even when no list is made.
   */
  public List<T> get2(String id, boolean create) {
    // The id must contain a colon; without one indexOf gives -1 and substring(0, -1) throws.
    int colon = id.indexOf(':');
    return get(id.substring(0, colon), id.substring(colon + 1), create);
  }

  private List<T> get(String modId, String name, boolean create) {
    Map<String, List<T>> names = mods.get(modId);
    if (names == null) {
      names = new HashMap<String, List<T>>();
      mods.put(modId, names);
    }
    List<T> list = names.get(name);
    if (list == null && create) {
      list = new ArrayList<T>();
    }
    // This runs even when list is null, so a lookup with create false records the name with a null
    // list, and keySet and size2 then count it.
    names.put(name, list);
    return list;
  }

  /**
   * Counts names over all mods.
   */
  public int size2() {
    int size = 0;
    for (Map<String, List<T>> names : mods.values()) {
      size += names.size();
    }
    return size;
  }
}
