/*
 * Wraps the first module in its list and forwards every decide call to it unchanged, under the
 * fixed name default.
 */
package com.evnerel.filter.modules;

import com.evnerel.filter.Module;
import com.evnerel.filter.Vote;

import java.util.List;

public class Default extends Module {
  private Module Default;

  public Default(List<Module> modules) {
    super("default");
    // Only the first element is read, so an empty list makes get(0) throw.
    Default = modules.get(0);
  }

  @Override
  public Vote decide(String name, int damage, String nbt, String idPattern, String nbtPattern) {
    return Default.decide(name, damage, nbt, idPattern, nbtPattern);
  }

  @Override
  public String toString() {
    return getName() + ": |" + Default.getName() + "|";
  }
}
