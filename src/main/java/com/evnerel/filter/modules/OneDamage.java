/*
 * Sends each item to one of two modules by remembering, per item name, the first damage value
 * seen. Later calls with that same damage go to the first module, and any other damage goes to the
 * second.
 */
package com.evnerel.filter.modules;

import com.evnerel.filter.Module;
import com.evnerel.filter.Vote;

import java.util.List;
import java.util.TreeMap;

public class OneDamage extends Module {

  private TreeMap<String, Integer> models;
  private Module One;
  private Module Others;

  public OneDamage(List<Module> modules) {
    super("onedamage");
    // Names that differ only in case share one remembered damage.
    models = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
    One = modules.get(0);
    Others = modules.get(1);
  }

  @Override
  public Vote decide(String name, int damage, String nbt, String idPattern, String nbtPattern) {
    Integer model = models.get(name);
    if (model == null) {
      model = damage;
      models.put(name, model);
    }
    // This unboxes the stored value and compares numbers, so a first damage 3 is stored and a
    // later damage 5 for that name goes to Others.
    if (model == damage) {
      return One.decide(name, damage, nbt, idPattern, nbtPattern);
    } else {
      return Others.decide(name, damage, nbt, idPattern, nbtPattern);
    }
  }

  @Override
  public String toString() {
    return getName() + ": |" + One.getName() + "|" + Others.getName() + "|";
  }

}
