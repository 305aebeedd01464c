/*
 * Loads a rules file into one shared name-to-module map for votes and modules, plus a name-to-rule
 * map. It then reads filter files that turn each entry into NEIFilter objects for every registered
 * item whose name matches. loadRules must run before addFilters, because updateFilters resolves
 * rule names through Rules. Within loadRules, the sections are read as Votes, then Modules, then
 * Rules, so each step can refer only to names added before it. Any failure becomes a
 * JsonParseException that carries the offending entry.
 */
package com.evnerel.filter.rule;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.evnerel.EvneRel;
import com.evnerel.filter.DoubleMap;
import com.evnerel.filter.Module;
import com.evnerel.filter.NEIFilter;
import com.evnerel.filter.Vote;
import com.evnerel.filter.modules.Default;
import com.evnerel.filter.modules.OneDamage;
import com.evnerel.filter.modules.OneId;
import com.evnerel.filter.modules.OneNbt;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class JsonFilter {

  /**
   * Maps a rule name to its Rule. addRule fills it and updateFilters reads it.
   */
  private Map<String, Rule> Rules;
  /**
   * Votes and built modules share one namespace, so any argument may name either. A later put
   * under the same name replaces the earlier one; for example, a vote called default would be
   * replaced by the Default module.
   */
  private Map<String, Module> Modules;

  private JsonParser parser;
  /**
   * Counts non-null filter entries across all addFilters calls. It is incremented before parsing,
   * so an entry that fails is counted too.
   */
  private int rules;
  /**
   * Maps each mod id to its item names and is filled once from the proxy. Only mod ids for which
   * get returns non-null receive filters.
   */
  private DoubleMap<String> registered;

  public JsonFilter() {
    parser = new JsonParser();
    Rules = new HashMap<String, Rule>();
    Modules = new HashMap<String, Module>();
    rules = 0;
    registered = new DoubleMap<String>();
    EvneRel.proxy.fillItems(registered);
  }

  private Module getModule(String name) {
    Module m = Modules.get(name);
    if (m == null) {
      throw new JsonParseException("Unknown module " + name);
    }
    return m;
  }

  private Module getModule(JsonElement json) {
    return getModule(json.getAsString());
  }

  /**
   * Returns null when the key is absent, which lets optional modules be skipped. Otherwise every
   * element must name a known module, and the count must equal require, so one listing three names
   * throws.
   */
  private List<Module> getModules(JsonObject modules, String name, int require) {
    List<Module> list = new LinkedList<Module>();
    if (modules.get(name) == null) {
      return null;
    }
    for (JsonElement json : modules.getAsJsonArray(name)) {
      list.add(getModule(json));
    }
    if (list.size() != require) {
      throw new JsonParseException("Wrong number: requires " + require + " modules");
    }
    return list;
  }

  /**
   * Returns the default module. loadModules throws if it is missing, so a normal return is never
   * null.
   */
  public Module loadRules(File file) throws IOException {
    FileReader reader = new FileReader(file);
    try {
      JsonObject map = parser.parse(reader).getAsJsonObject();
      if (map.get("Votes") == null) {
        throw new JsonParseException("missing Votes section");
      }
      for (Entry<String, JsonElement> entry : map.getAsJsonObject("Votes").entrySet()) {
        try {
          JsonArray l = entry.getValue().getAsJsonArray();
          String name = entry.getKey();
          // Each vote is written as [priority, hide], for example "x": [5, false]. Any extra
          // elements are ignored.
          int priority = l.get(0).getAsInt();
          boolean hide = l.get(1).getAsBoolean();
          Modules.put(name, new Vote(name, priority, hide));
        } catch (Throwable t) {
          // The failing entry is appended to the message, and the whole load stops at the first
          // bad vote.
          throw new JsonParseException(t.getMessage() + ": for(Votes) " + entry);
        }
      }
      if (map.get("Modules") == null) {
        throw new JsonParseException("missing Modules section");
      }
      loadModules(map.getAsJsonObject("Modules"));
      if (map.get("Rules") == null) {
        throw new JsonParseException("missing Rules section");
      }
      for (Entry<String, JsonElement> entry : map.getAsJsonObject("Rules").entrySet()) {
        try {
          addRule(entry.getKey(), entry.getValue().getAsJsonArray());
        } catch (Throwable t) {
          throw new JsonParseException(t.getMessage() + ": for(Rules) " + entry);
        }
      }
    } finally {
      // The reader is closed on success and on failure. It is opened before the try, so a missing
      // file throws before anything is read.
      reader.close();
    }
    return Modules.get("default");
  }

  /**
   * Modules are built in a fixed order, so each can name only votes and the modules built before
   * it. For example, onedamage may name one, but one cannot name oneid.
   */
  private void loadModules(JsonObject modules) {
    // Holds the module name currently being built, so the rethrown message points at the failing
    // entry.
    String name = null;
    try {
      name = "default";
      List<Module> args = getModules(modules, name, 1);
      if (args == null) {
        throw new JsonParseException("missing default Module");
      }
      Modules.put(name, new Default(args));
      name = "one";
      args = getModules(modules, name, 2);
      if (args != null) {
        Modules.put(name, new OneNbt(args));
      }
      name = "onedamage";
      args = getModules(modules, name, 2);
      if (args != null) {
        Modules.put(name, new OneDamage(args));
      }
      name = "oneid";
      args = getModules(modules, name, 2);
      if (args != null) {
        Modules.put(name, new OneId(args));
      }
    } catch (Throwable t) {
      throw new JsonParseException(t.getMessage() + ": for(Modules) " + name);
    }
  }

  /**
   * Expands a short list into nine module slots. One name a gives
   * a,a,default,a,a,default,default,default,default. Two names a,b put b where default was. Four
   * names a,b,c,d give a,a,b,a,a,b,c,c,d. Nine names are used in order, and any other length
   * throws.
   */
  private void addRule(String name, JsonArray array) {
    List<Module> modules = new ArrayList<Module>(9);
    int n = array.size();
    if (n == 1) {
      modules.add(getModule(array.get(0)));
      modules.add(getModule(array.get(0)));
      modules.add(getModule("default"));
      modules.add(getModule(array.get(0)));
      modules.add(getModule(array.get(0)));
      modules.add(getModule("default"));
      modules.add(getModule("default"));
      modules.add(getModule("default"));
      modules.add(getModule("default"));
    } else if (n == 2) {
      modules.add(getModule(array.get(0)));
      modules.add(getModule(array.get(0)));
      modules.add(getModule(array.get(1)));
      modules.add(getModule(array.get(0)));
      modules.add(getModule(array.get(0)));
      modules.add(getModule(array.get(1)));
      modules.add(getModule(array.get(1)));
      modules.add(getModule(array.get(1)));
      modules.add(getModule(array.get(1)));
    } else if (n == 4) {
      modules.add(getModule(array.get(0)));
      modules.add(getModule(array.get(0)));
      modules.add(getModule(array.get(1)));
      modules.add(getModule(array.get(0)));
      modules.add(getModule(array.get(0)));
      modules.add(getModule(array.get(1)));
      modules.add(getModule(array.get(2)));
      modules.add(getModule(array.get(2)));
      modules.add(getModule(array.get(3)));
    } else if (n == 9) {
      modules.add(getModule(array.get(0)));
      modules.add(getModule(array.get(1)));
      modules.add(getModule(array.get(2)));
      modules.add(getModule(array.get(3)));
      modules.add(getModule(array.get(4)));
      modules.add(getModule(array.get(5)));
      modules.add(getModule(array.get(6)));
      modules.add(getModule(array.get(7)));
      modules.add(getModule(array.get(8)));
    } else {
      throw new JsonParseException("invalid module number only 1, 2, 4, 9 allowed");
    }
    Rules.put(name, new Rule(name, modules));
  }

  /**
   * Reads an object whose keys are mod ids and whose values are arrays. Mod ids that are not
   * registered are skipped without error, and null elements inside an array are skipped as well.
   */
  public void addFilters(File file, DoubleMap<NEIFilter> filters) throws IOException {
    FileReader reader = new FileReader(file);
    try {
      JsonObject jsons = parser.parse(reader).getAsJsonObject();
      for (Entry<String, JsonElement> entry : jsons.entrySet()) {
        String modId = entry.getKey();

        if (registered.get(modId) != null) {
          for (JsonElement json : entry.getValue().getAsJsonArray()) {
            if (json != null && !(json instanceof JsonNull)) {
              try {
                rules++;
                updateFilters(modId, json, filters);
              } catch (Throwable t) {
                throw new JsonParseException(t.getMessage() + ": for " + json);
              }
            }
          }
        }
      }
    } finally {
      reader.close();
    }
  }

  private void updateFilters(String modId, JsonElement json, DoubleMap<NEIFilter> filters) {
    Set<Entry<String, JsonElement>> entries = json.getAsJsonObject().entrySet();
    // Only the first key is read, because it names the rule; an empty object throws here.
    Entry<String, JsonElement> entry = entries.iterator().next();
    JsonArray l = entry.getValue().getAsJsonArray();

    // a leading "_" on the rule name locks the filter
    boolean lock = false;
    String type = entry.getKey();
    if (type.startsWith("_")) {
      lock = true;
      type = type.substring(1);
    }
    Rule rule = Rules.get(type);
    if (rule == null) {
      throw new JsonParseException(type + ": Unknown rule");
    }
    // index walks the list because prefix and suffix are optional and are recognised as primitives
    // rather than arrays. For example, ["p", ["a"], [0, "2-4"]] gives prefix p, patterns a, suffix
    // empty, metas 0,2,3,4 and no nbts.
    int index = 0;

    // list layout: [prefix,] patterns, [suffix,] metas[, nbts]
    if (l.size() == index) {
      throw new JsonParseException("Excpected non-empty List");
    }
    String prefix;
    if (l.get(index).isJsonPrimitive()) {
      prefix = l.get(index).getAsString();
      index++;
    } else {
      prefix = "";
    }
    if (l.size() == index) {
      throw new JsonParseException("Excpected Patterns list");
    }
    List<String> patterns = new LinkedList<String>();
    for (JsonElement pattern : l.get(index).getAsJsonArray()) {
      patterns.add(pattern.getAsString());
    }
    index++;
    String suffix;
    // The size check lets a list end right after the patterns reach the clearer metas error below
    // instead of an index error.
    if (l.size() > index && l.get(index).isJsonPrimitive()) {
      suffix = l.get(index).getAsString();
      index++;
    } else {
      suffix = "";
    }
    if (l.size() == index) {
      throw new JsonParseException("Excpected Integer pattern List");
    }
    List<Integer> metas = new ArrayList<Integer>();
    for (JsonElement meta : l.get(index).getAsJsonArray()) {
      // A boolean entry passes this check but matches neither branch, so it is skipped.
      if (meta.isJsonPrimitive()) {
        if (meta.getAsJsonPrimitive().isNumber()) {
          metas.add(meta.getAsInt());
        } else if (meta.getAsJsonPrimitive().isString()) {
          String metaText = meta.getAsString();
          // A range such as "2-4" adds 2, 3 and 4, and a low bound above the high bound adds
          // nothing. Because the first minus sign is taken as the separator, negative values must
          // be given as JSON numbers.
          if (metaText.contains("-")) {

            int low = Integer.parseInt(metaText.substring(0, metaText.indexOf("-")));
            int high = Integer.parseInt(metaText.substring(metaText.indexOf("-") + 1));
            for (int i = low; i <= high; i++) {
              metas.add(i);
            }
          } else {
            getNumbers(metaText, metas);
          }
        }
      } else {
        throw new JsonParseException(meta + " is not a valid number");
      }
    }
    index++;
    List<String> nbts = new LinkedList<String>();
    // When no fourth part is present, nbts stays empty.
    if (l.size() > index) {
      for (JsonElement nbt : l.get(index).getAsJsonArray()) {
        nbts.add(nbt.getAsString());
      }
    }

    // scan registered items for names matching one of the patterns
    Set<String> items = registered.keySet(modId);
    // If keySet returns null for a mod id with no items, nothing is added.
    if (items != null) {
      for (String item : items) {
        // The returned pattern becomes part of the filter id as modId:pattern. Every matched item
        // is handed the same rule.modules list object.
        String pattern = NEIFilter.matches(patterns, item, prefix, suffix);
        if (pattern != null) {
          filters.put(modId, item, new NEIFilter(rule.getName(), metas, nbts, rule.modules, modId
              + ":" + pattern, lock));
        }
      }
    }
  }

  // expands every "*" into the digits 0-9
  private void getNumbers(String num, List<Integer> ints) {
    // Each call replaces the first star, so k stars yield 10^k numbers. For example, "1*" gives 10
    // to 19, and "0*" gives 0 to 9 because parseInt drops leading zeros.
    int index = num.indexOf("*");
    if (index > -1) {
      for (int i = 0; i < 10; i++) {
        getNumbers(num.substring(0, index) + i + num.substring(index + 1), ints);
      }
    } else {
      ints.add(Integer.parseInt(num));
    }
  }

  public int ruleSize() {
    return rules;
  }

  @Override
  public String toString() {
    // Prints every module and then every rule in HashMap order, followed by the registered item
    // count and the filter count.
    String nl = System.getProperty("line.separator");
    StringBuilder print = new StringBuilder();
    print.append("---- Votes and Modules ----");
    for (Module module : Modules.values()) {
      print.append(nl + module);
    }
    print.append(nl + "--------   Rules   --------");
    for (Rule rule : Rules.values()) {
      print.append(nl + rule);
    }
    print.append(nl + "----------------------------------------------------");
    print.append(nl + registered.size2() + " items registered");
    print.append(nl + rules + " filters loaded");
    return print.toString();
  }
}
