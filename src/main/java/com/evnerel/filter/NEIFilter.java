/*
 * Binds one filter line to one item. decide works out the table slot from the damage and nbt, then
 * hands the item, the line's id pattern and the first nbt pattern that matched to the module in
 * that slot.
 */
package com.evnerel.filter;

import java.util.List;

/**
 * One filter line applied to one registered item. Its nine module slots are a 3 x 3 table: the row
 * comes from the damage and the column from the nbt, each 0 when the line gives none, 1 when the
 * item passes and 2 when it fails.
 */
public class NEIFilter {

  private String rule;
  private List<Integer> metas;
  private List<String> nbts;
  private List<Module> modules;
  private String pattern;
  public final boolean lock;

  public NEIFilter(String rule, List<Integer> metas, List<String> nbts, List<Module> modules, String pattern,
      boolean lock) {
    this.rule = rule;
    this.metas = metas;
    this.nbts = nbts;
    this.modules = modules;
    this.pattern = pattern;
    this.lock = lock;
  }

  /**
   * Returns the first pattern that, between prefix and suffix, matches the whole item name.
   */
  public static String matches(List<String> patterns, String item, String prefix, String suffix) {
    for (String pattern : patterns) {
      // String.matches anchors the whole expression, so prefix and suffix become part of the
      // pattern the value must fill completely.
      if (matches(prefix + pattern + suffix, item)) {
        return pattern;
      }
    }
    return null;
  }

  /**
   * Patterns are regular expressions matched against the whole value.
   */
  public static boolean matches(String pattern, String value) {
    // A malformed pattern throws PatternSyntaxException.
    return value.matches(pattern);
  }

  public Vote decide(String name, int damage, String nbt) {
    // Example: metas [2] with damage 3 gives row 2; an empty list gives row 0 whatever the damage.
    int row = metas.isEmpty() ? 0 : metas.contains(damage) ? 1 : 2;
    String nbtPattern = matches(nbts, nbt, "", "");
    // Example: nbts [".*heal.*"] against a healing potion's nbt gives column 1, against a water
    // potion's gives column 2.
    int column = nbts.isEmpty() ? 0 : nbtPattern != null ? 1 : 2;
    // Slot is 3 * row + column, so modules must hold nine entries; row 2 and column 2 give slot 8.
    return modules.get(3 * row + column).decide(name, damage, nbt, pattern, nbtPattern);
  }
}
