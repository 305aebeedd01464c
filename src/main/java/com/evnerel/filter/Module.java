/*
 * Base of the rule tree: decide takes the item plus the id and nbt patterns that matched, and
 * returns the Vote that settles it.
 */
package com.evnerel.filter;

/**
 * A named step of the rules: modules hand an item on until a vote decides it.
 */
public abstract class Module {

  private String name;

  public Module(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public abstract Vote decide(String name, int damage, String nbt, String idPattern, String nbtPattern);
}
