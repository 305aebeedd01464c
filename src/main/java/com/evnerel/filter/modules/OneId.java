/*
 * Sends each item to one of two modules by remembering, per idPattern, the first item name seen
 * with it. Later items with that name go to the first module, and other names go to the second.
 */
package com.evnerel.filter.modules;

import com.evnerel.filter.Module;
import com.evnerel.filter.Vote;

import java.util.List;
import java.util.TreeMap;

public class OneId extends Module {

  private TreeMap<String, String> models;
  private Module One;
  private Module Others;

  public OneId(List<Module> modules) {
    super("oneid");
    models = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    One = modules.get(0);
    Others = modules.get(1);
  }

  @Override
  public Vote decide(String name, int damage, String nbt, String idPattern, String nbtPattern) {
    // Pattern keys ignore case, but the name check below uses equals and does not. A pattern first
    // seen with name a goes to One for a and to Others for any other name.
    String model = models.get(idPattern);
    if (model == null) {
      model = name;
      models.put(idPattern, model);
    }
    if (model.equals(name)) {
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
