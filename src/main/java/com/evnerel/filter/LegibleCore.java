/*
 * Holds the current rules and per-item filters and answers, for an item's id, damage and nbt text,
 * which Vote decides it. reload builds everything into local variables and swaps both fields only
 * at the end, so a failing reload leaves the previous filters working. choose walks the filters
 * registered for the item's id, or falls back to the default module, and matches turns the result
 * into shown or hidden.
 */
package com.evnerel.filter;

import com.evnerel.EvneRel;
import com.evnerel.filter.rule.JsonFilter;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Decides which items are shown, from "rules.json" and the per-mod filter files
 * "filters/<modid>.json" of its folder.
 */
public class LegibleCore {

  /**
   * Set by EvneRel.preInit; null before the mod is loaded.
   */
  public static LegibleCore instance;

  private File folder;
  // Both stay null until the first successful reload, so nothing is hidden before it.
  private Module defaultModule;
  private DoubleMap<NEIFilter> filters;
  // While false only locked filters vote.
  private boolean vote = true;

  public LegibleCore(File folder) {
    this.folder = folder;
  }

  /**
   * Reads the files again. The filters in use are replaced only when all of them load. Returns the
   * line for the chat: a summary, or the error starting with "-".
   */
  public String reload() {
    try {
      JsonFilter json = new JsonFilter();
      Module module = json.loadRules(new File(folder, "rules.json"));
      DoubleMap<NEIFilter> loaded = new DoubleMap<NEIFilter>();
      // listFiles gives null when the folder is missing, and then no item has filters and the
      // default module decides everything.
      File[] files = new File(folder, "filters").listFiles();
      if (files != null) {
        // Sorted by name so the filter order, and with it the winner on a priority tie, does not
        // depend on the file system.
        Arrays.sort(files);
        for (File file : files) {
          String name = file.getName();
          // Drops the five characters of ".json"; a file for a mod that is not loaded is never
          // parsed, so even invalid JSON there does no harm.
          if (name.endsWith(".json") && EvneRel.proxy.isLoaded(name.substring(0, name.length() - 5))) {
            json.addFilters(file, loaded);
          }
        }
      }
      System.out.println(json);
      // Reached only after every file parsed, so an exception above keeps both old fields.
      defaultModule = module;
      filters = loaded;
      return json.ruleSize() + " filters loaded";
    } catch (Throwable t) {
      // Any Throwable becomes the chat line; a null message gives "- null".
      return "- " + t.getMessage();
    }
  }

  /**
   * Each filter on the item decides, and the highest priority wins, the earlier one on a tie.
   * Without a filter the default module decides, with the item's id for the pattern, unless
   * filtering is off.
   */
  public Vote choose(String id, int damage, String nbt) {
    Vote chosen = null;
    // Looked up with create false, so no list is made for an item without filters.
    List<NEIFilter> list = filters == null ? null : filters.get2(id, false);
    if (list != null) {
      for (NEIFilter filter : list) {
        if (vote || filter.lock) {
          Vote next = filter.decide(id, damage, nbt);
          // Strict greater-than keeps the earlier filter on equal priority. Example: stone:1 with
          // hide (priority 1) then keep (priority 5) gives keep.
          if (chosen == null || next.priority > chosen.priority) {
            chosen = next;
          }
        }
      }
    }
    // The default is used only when the item has no filter list at all; if voting is off and every
    // filter in the list is unlocked, chosen stays null.
    if (list == null && vote && defaultModule != null) {
      chosen = defaultModule.decide(id, damage, nbt, id, null);
    }
    return chosen;
  }

  /**
   * True when the item is shown.
   */
  public boolean matches(String id, int damage, String nbt) {
    Vote chosen = choose(id, damage, nbt);
    // A null vote means nothing decided, and the item is shown.
    return chosen == null || !chosen.hide;
  }

  public void toggleVote() {
    // While off, the default module is skipped as well as unlocked filters.
    vote = !vote;
  }
}
