/*
 * Pairs a rule name with its module list, which JsonFilter always fills with nine entries.
 * toString prints the name followed by each module name between bars.
 */
package com.evnerel.filter.rule;

import com.evnerel.filter.Module;

import java.util.List;

public class Rule {

  private String name;
  public final List<Module> modules;

  public Rule(String name, List<Module> modules) {
    this.name = name;
    this.modules = modules;
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    String module = "|";
    for (Module m : modules) {
      module += m.getName() + "|";
    }
    return name + ": " + module;
  }
}
