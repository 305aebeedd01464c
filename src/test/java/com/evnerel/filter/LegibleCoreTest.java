/*
 * Tests the filter engine through the proxy: how rules expand to nine slots, errors that name
 * their place, how filter files pick items, priorities, damage and nbt slots, grouping modules,
 * locked filters under the toggle, chat lines and item descriptions.
 */
package com.evnerel.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evnerel.EvneRel;
import com.evnerel.ModTest;
import com.evnerel.filter.rule.JsonFilter;
import com.evnerel.proxy.CommonProxy;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.minecraftforge.fluids.FluidStack;

import org.junit.Test;

public class LegibleCoreTest extends ModTest {

  @Test
  public void rulesExpandToNineSlots() throws Exception {
    // Replaces the one rule with a two-module and a nine-module rule so every accepted count
    // appears in the dump.
    write("rules.json", RULES.replace("'one':['one']", "'two':['show','hide'],'nine':['show','hide','keep','drop','show','hide','keep','drop','show']"));
    JsonFilter json = new JsonFilter();
    Module def = json.loadRules(new File(config.getRoot(), "evnerel/rules.json"));
    assertEquals("default: |show|", def.toString());
    String dump = json.toString();
    // A one-module rule fills slots 0, 1, 3 and 4, where neither list fails, and leaves the other
    // slots to the default.
    assertTrue(dump, dump.contains("hide: |hide|hide|default|hide|hide|default|default|default|default|"));
    // Two modules: the first where nothing fails, the second wherever damage or nbt fails.
    assertTrue(dump, dump.contains("two: |show|show|hide|show|show|hide|hide|hide|hide|"));
    // Four modules: show where nothing fails, hide where only the nbt fails, keep where only the
    // damage fails, drop where both fail.
    assertTrue(dump, dump.contains("grid: |show|show|hide|show|show|hide|keep|keep|drop|"));
    assertTrue(dump, dump.contains("nine: |show|hide|keep|drop|show|hide|keep|drop|show|"));
    assertTrue(dump, dump.contains("one: |show|hide|") && dump.contains("keep: [5, false]"));
  }

  @Test
  public void rulesErrorsNameWhere() throws Exception {
    LegibleCore core = LegibleCore.instance;
    // Each case swaps one fragment of RULES and expects the exact error line, naming the section
    // and entry.
    String[][] cases = {
      {"'Votes'", "'Voted'", "- missing Votes section"},
      {"'default':['show']", "'x':['show']", "- missing default Module: for(Modules) default"},
      {"'one':['show','hide']", "'one':['show','nope']", "- Unknown module nope: for(Modules) one"},
      {"'oneid':['show','hide']", "'oneid':['show']", "- Wrong number: requires 2 modules: for(Modules) oneid"},
      {"'keep':['keep']", "'keep':['keep','hide','drop']", "- invalid module number only 1, 2, 4, 9 allowed: for(Rules) keep=[\"keep\",\"hide\",\"drop\"]"},
    };
    for (String[] c : cases) {
      write("rules.json", RULES.replace(c[0], c[1]));
      assertEquals(c[2], core.reload());
    }
  }

  @Test
  public void filterFilesPickItems() throws Exception {
    // Not even valid JSON, yet the reload succeeds because othermod is not loaded.
    write("filters/othermod.json", "{ not read: othermod is not loaded");
    // In keep, 'w' and 'ol' wrap the choices x and o, so the id pattern reaches wool; the damage
    // entries take 3 to 5, 15 and 7 but not 2 or 20. The leading underscore in _hide marks a
    // locked filter.
    assertEquals("3 filters loaded", reload("{'minecraft':[null,{'keep':['w',['x','o'],'ol',['3-5','1*',7]]},"
        + "{'_hide':[['enchanted_book','st.*'],[]]},{'hide':[['water'],[]]}],'nomod':[{'nosuch':[]}]}"));
    // wool:2 and wool:20 fail keep's damage list, and keep's failing-damage slot is the default
    // show.
    assertEquals("show keep keep keep keep show hide hide",
        votes(stack(wool, 2, null), stack(wool, 3, null), stack(wool, 5, null), stack(wool, 15, null),
            stack(wool, 7, null), stack(wool, 20, null), stack(stone, 0, null), stack(book, 0, "x")));
    // Fluids are decided too: water has its own hide filter, lava has none and gets the default
    // show.
    assertFalse(EvneRel.proxy.matches(new FluidStack(water)));
    assertTrue(EvneRel.proxy.matches(new FluidStack(lava)));
  }

  @Test
  public void failingReloadKeepsFilters() throws Exception {
    reload("{'minecraft':[{'hide':[['stone'],[]]}]}");
    // Neither failing reload replaces the stone filter from the first one, as the last assertion
    // checks.
    assertEquals("- nosuch: Unknown rule: for {\"nosuch\":[[\"stone\"],[]]}", reload("{'minecraft':[{'nosuch':[['stone'],[]]}]}"));
    // A damage entry that is not a number fails with the NumberFormatException message, followed
    // by the offending line.
    assertEquals("- For input string: \"a\": for {\"hide\":[[\"stone\"],[\"a\"]]}", reload("{'minecraft':[{'hide':[['stone'],['a']]}]}"));
    assertFalse(EvneRel.proxy.matches(stack(stone, 0, null)));
  }

  @Test
  public void highestPriorityWinsElseDefault() throws Exception {
    // Stone gets hide at priority 1 and, for damage 1 only, keep at 5; wool has no filter and goes
    // to the default.
    reload("{'minecraft':[{'hide':[['stone'],[]]},{'keep':[['st.*'],[1]]}]}");
    // stone:0 stays hide because keep's failing-damage slot is the default show, priority 0.
    assertEquals("hide keep show", votes(stack(stone, 0, null), stack(stone, 1, null), stack(wool, 0, null)));
    assertFalse(EvneRel.proxy.matches(stack(stone, 0, null)));
    assertTrue(EvneRel.proxy.matches(stack(stone, 1, null)));
  }

  @Test
  public void slotsByDamageAndNbt() throws Exception {
    // potion:2 healing passes both lists, potion:2 water fails the nbt, potion:3 healing fails the
    // damage, and untagged potion:3 fails both.
    reload("{'minecraft':[{'grid':[['potion'],[2],['.*heal.*']]}]}");
    assertEquals("show hide keep drop", votes(stack(potion, 2, "healing"), stack(potion, 2, "water"),
        stack(potion, 3, "healing"), stack(potion, 3, null)));
  }

  @Test
  public void modulesGroupItems() throws Exception {
    reload("{'minecraft':[{'one':[['potion'],[]]},{'onedamage':[['wool'],[]]},{'oneid':[['stone|enchanted_book'],[]]}]}");
    // The same stack asked twice gets the same vote both times.
    assertEquals("show hide show show", votes(stack(potion, 0, "healing"), stack(potion, 0, "water"),
        stack(potion, 0, "healing"), stack(potion, 1, "water")));
    assertEquals("show hide show", votes(stack(wool, 3, null), stack(wool, 5, null), stack(wool, 3, "x")));
    assertEquals("show hide show", votes(stack(stone, 0, null), stack(book, 0, null), stack(stone, 4, null)));
  }

  @Test
  public void toggleKeepsLockedFilters() throws Exception {
    // Only stone's filter is locked.
    reload("{'minecraft':[{'_hide':[['stone'],[]]},{'hide':[['wool'],[]]}]}");
    LegibleCore.instance.toggleVote();
    assertFalse(EvneRel.proxy.matches(stack(stone, 0, null)));
    assertTrue(EvneRel.proxy.matches(stack(wool, 0, null)));
    // Potion has no filter and the default is skipped while voting is off, so choose gives null.
    assertNull(EvneRel.proxy.choose(stack(potion, 0, null)));
    // Turned back on because LegibleCore.instance is shared by the other tests of this class.
    LegibleCore.instance.toggleVote();
    assertFalse(EvneRel.proxy.matches(stack(wool, 0, null)));
  }

  @Test
  public void chatLog() {
    // Logged before any player exists, so it does not reach the list.
    EvneRel.proxy.log("no player yet");
    List<String> chat = chat();
    EvneRel.proxy.log("3 filters loaded");
    EvneRel.proxy.log("- bad");
    // An empty line is not sent either.
    EvneRel.proxy.log("");
    // Summary lines and lines starting with "-" get different colour codes before the [EvneRel]
    // prefix.
    assertEquals(Arrays.asList("\u00a72[EvneRel]:\u00a7f3 filters loaded", "\u00a74[EvneRel]:\u00a7f- bad"), chat);
  }

  @Test
  public void describeItems() throws Exception {
    CommonProxy proxy = EvneRel.proxy;
    // getId gives the registry id for a Fluid but ":" for its FluidStack, and the damage is not
    // part of an id.
    assertEquals("minecraft:stone minecraft:potion minecraft:water :", proxy.getId(stone) + " "
        + proxy.getId(stack(potion, 1, null)) + " " + proxy.getId(water) + " " + proxy.getId(new FluidStack(water)));
    // print is the id, the damage, " / " and the tag's text, which is empty without a tag.
    assertEquals("minecraft:potion:2 / {n:\"healing\"}", proxy.print(stack(potion, 2, "healing")));
    assertEquals("minecraft:stone:0 / ", proxy.print(stack(stone, 0, null)));
    reload("{'minecraft':[{'hide':[['stone'],[]]}]}");
    // choice joins the id and the deciding vote's toString.
    assertEquals("minecraft:stone=hide: [1, true]", proxy.choice(stack(stone, 0, null)));
    DoubleMap<String> items = new DoubleMap<String>();
    proxy.fillItems(items);
    // Seven names over all mods, with gear the only othermod name.
    assertEquals(7, items.size2());
    assertEquals("[gear]", "" + items.keySet("othermod"));
    assertTrue(proxy.isLoaded("minecraft") && proxy.isLoaded("evnerel") && !proxy.isLoaded("othermod"));
  }
}
