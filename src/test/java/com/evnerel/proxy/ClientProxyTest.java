/*
 * Drives the client proxy through Forge events. Each test starts from a world load with two
 * filters and a JEI list where the API hides stone, then sends key events to check when the list
 * refreshes, how the toggle and reload keys act, and what the chat reports.
 */
package com.evnerel.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnerel.EvneRel;
import com.evnerel.ModTest;
import com.evnerel.filter.LegibleCore;
import com.evnerel.jei.PluginLegible;

import java.util.List;

import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class ClientProxyTest extends ModTest {

  /** Wool hidden, potion hidden by a locked filter, stone by JEI's API; the world loads. */
  @Before
  public void loadWorld() throws Exception {
    // Written again before each test, since tests replace the filter file and may break
    // rules.json.
    write("rules.json", RULES);
    write("filters/minecraft.json", "{'minecraft':[{'hide':[['wool'],[]]},{'_hide':[['potion'],[]]}]}");
    jei(1, stack(stone, 0, null), stack(wool, 0, null), stack(potion, 0, null), stack(book, 0, null));
    // The world load loads these files; the list itself is not laid out again.
    MinecraftForge.EVENT_BUS.post(new WorldEvent.Load());
  }

  private static void key(int key, boolean down) {
    Keyboard.setEvent(key, down);
    MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.KeyboardInputEvent());
  }

  @Test
  public void startRegistersKeys() {
    assertTrue(EvneRel.proxy instanceof ClientProxy);
    // Two bindings, toggle first, then reload.
    assertEquals(2, ClientRegistry.keyBindings.size());
    assertTrue(ClientRegistry.keyBindings.get(0).isActiveAndMatches(Keyboard.KEY_APOSTROPHE));
    assertTrue(ClientRegistry.keyBindings.get(1).isActiveAndMatches(Keyboard.KEY_MULTIPLY));
    // The hide and _hide lines count as two filters.
    assertEquals("2 filters loaded", LegibleCore.instance.reload());
  }

  @Test
  public void worldLoadSwapsBlacklistWithoutRefresh() {
    assertTrue(PluginLegible.checkBlacklist());
    // Wool and potion are still listed because the new blacklist is installed but nothing has
    // refreshed the list.
    assertEquals("wool potion enchanted_book", shown());
    assertFalse(EvneRel.proxy.matches(stack(wool, 0, null)));
  }

  @Test
  public void firstDisplayRefreshes() throws Exception {
    // A key event while the list is not displayed refreshes nothing.
    key(18, true);
    assertEquals("wool potion enchanted_book", shown());
    overlay.setListDisplayed(true);
    // The first key event with the list displayed refreshes it, hiding wool and the locked potion.
    key(18, false);
    assertEquals("enchanted_book", shown());
    write("filters/minecraft.json", "{'minecraft':[{'hide':[['potion'],[]]}]}");
    // A later world load reads the new file but again leaves the list unchanged.
    MinecraftForge.EVENT_BUS.post(new WorldEvent.Load());
    assertEquals("enchanted_book", shown());
    key(18, true);
    // The next key event refreshes: only potion is filtered now, so wool returns, while stone
    // stays hidden by the API.
    assertEquals("wool enchanted_book", shown());
  }

  @Test
  public void toggleKeyActsOnceWhileShown() {
    overlay.setListDisplayed(true);
    // The first press turns voting off and refreshes at once; only the locked potion stays hidden.
    key(Keyboard.KEY_APOSTROPHE, true);
    assertEquals("wool enchanted_book", shown());
    // A second down without an up is ignored.
    key(Keyboard.KEY_APOSTROPHE, true);
    assertEquals("wool enchanted_book", shown());
    key(Keyboard.KEY_APOSTROPHE, false);
    // Released and pressed again, voting is back on and wool is hidden.
    key(Keyboard.KEY_APOSTROPHE, true);
    assertEquals("enchanted_book", shown());
    overlay.setListDisplayed(false);
    // With the list closed the press does nothing, so voting stays on.
    key(Keyboard.KEY_APOSTROPHE, false);
    key(Keyboard.KEY_APOSTROPHE, true);
    assertFalse(EvneRel.proxy.matches(stack(wool, 0, null)));
  }

  @Test
  public void reloadKeyReportsInChat() throws Exception {
    List<String> chat = chat();
    overlay.setListDisplayed(true);
    // The reload key rereads this file, now hiding only potion, and refreshes the list.
    write("filters/minecraft.json", "{'minecraft':[{'hide':[['potion'],[]]}]}");
    key(Keyboard.KEY_MULTIPLY, true);
    key(Keyboard.KEY_MULTIPLY, false);
    assertEquals("wool enchanted_book", shown());
    // A broken rules file makes the next reload fail, and the old filters and the list stay as
    // they were.
    write("rules.json", "{");
    key(Keyboard.KEY_MULTIPLY, true);
    assertEquals("wool enchanted_book", shown());
    // Each press of the reload key writes one chat line, and the release adds none.
    assertEquals("\u00a72[EvneRel]:\u00a7f1 filters loaded", chat.get(0));
    assertTrue(chat.get(1), chat.get(1).startsWith("\u00a74[EvneRel]:\u00a7f- "));
    assertEquals(2, chat.size());
  }
}
