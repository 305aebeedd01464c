/*
 * Holds an immutable item name, damage and nbt, which OneNbt keeps as the reference that later
 * items are compared against.
 */
package com.evnerel.filter.rule;

public class ItemModel {

  public final int damage;
  public final String name;
  public final String nbt;

  public ItemModel(String name, int damage, String nbt) {
    this.name = name;
    this.damage = damage;
    this.nbt = nbt;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof ItemModel) {
      ItemModel temp = (ItemModel) obj;
      // The name and nbt fields of this instance must be non-null, because equals is called on
      // them directly.
      return damage == temp.damage && name.equals(temp.name) && nbt.equals(temp.nbt);
    }
    return false;
  }

  /**
   * This is the same test as equals, but it takes loose values, so callers need not build an
   * ItemModel first.
   */
  public boolean matches(String name, int damage, String nbt) {
    return this.name.equals(name) && this.damage == damage && this.nbt.equals(nbt);
  }

  @Override
  public String toString() {
    return name + ":" + damage + " / " + nbt;
  }
}
