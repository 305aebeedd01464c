/*
 * Sends each item to one of two modules by comparing it with a remembered model item. The model is
 * stored under the item's name and picked by damage and, when given, an nbt pattern. An item that
 * exactly equals its model goes to the first module, and anything else goes to the second.
 * Registered under the name one.
 */
package com.evnerel.filter.modules;

import com.evnerel.filter.DoubleMap;
import com.evnerel.filter.Module;
import com.evnerel.filter.NEIFilter;
import com.evnerel.filter.Vote;
import com.evnerel.filter.rule.ItemModel;

import java.util.Iterator;
import java.util.List;

public class OneNbt extends Module {

  private DoubleMap<ItemModel> models;
  private Module One;
  private Module Others;

  public OneNbt(List<Module> modules) {
    super("one");
    models = new DoubleMap<ItemModel>();
    One = modules.get(0);
    Others = modules.get(1);
  }

  @Override
  public Vote decide(String name, int damage, String nbt, String idPattern, String nbtPattern) {
    // The model stays null until a stored entry with the same damage is found, and the loop stops
    // at the first such entry.
    ItemModel model = null;
    List<ItemModel> modelist = models.get2(name, true);
    // When no list is returned for this name, nothing is remembered and the item goes straight to
    // Others.
    if (modelist == null) {
      return Others.decide(name, damage, nbt, idPattern, nbtPattern);
    }
    Iterator<ItemModel> iter = modelist.iterator();
    while (model == null && iter.hasNext()) {
      ItemModel next = iter.next();
      // A null nbtPattern accepts any stored nbt, so only damage has to agree.
      if (next.damage == damage
           && (nbtPattern == null || NEIFilter.matches(nbtPattern, next.nbt))) {
        model = next;
      }
    }
    // The first item seen for a damage (and pattern) becomes the model, so it always matches
    // itself and goes to One.
    if (model == null) {
      model = new ItemModel(name, damage, nbt);
      modelist.add(model);
    }
    // Suppose the model has damage 0 and nbt {a}, and nbtPattern is null. A later item with damage
    // 0 and nbt {b} picks that model, fails the exact match and goes to Others.
    if (model.matches(name, damage, nbt)) {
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
