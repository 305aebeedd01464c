/*
 * Ends the rule tree: decide returns the vote itself whatever the item, so priority and hide come
 * straight from the rules, and toString prints the name with [priority, hide].
 */
package com.evnerel.filter;

/**
 * A leaf of the rules, [priority, hide]. The vote with the highest priority decides an item.
 */
public class Vote extends Module {

  public final int priority;
  public final boolean hide;

  public Vote(String name, int priority, boolean hide) {
    super(name);
    this.priority = priority;
    this.hide = hide;
  }

  @Override
  public Vote decide(String name, int damage, String nbt, String idPattern, String nbtPattern) {
    return this;
  }

  @Override
  public String toString() {
    return getName() + ": [" + priority + ", " + hide + "]";
  }
}
