/*
 * Checks that PluginLegible.update puts the mod's blacklist into JEI once: before it only the
 * API-hidden stone and book are missing, after it the wool filter also hides wool, and a second
 * update adds no further entry to ingredientOld.
 */
package com.evnerel.jei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnerel.ModTest;

import org.junit.Test;

public class PluginLegibleTest extends ModTest {

  @Test
  public void updateInstallsBlacklistOnce() throws Exception {
    reload("{'minecraft':[{'hide':[['wool'],[]]}]}");
    jei(2, stack(stone, 0, null), stack(book, 0, "x"), stack(wool, 0, null), stack(potion, 0, null));
    assertEquals("wool potion", shown());
    assertFalse(PluginLegible.checkBlacklist());
    PluginLegible.update();
    assertTrue(PluginLegible.checkBlacklist());
    assertEquals("potion", shown());
    PluginLegible.update();
    assertEquals(1, PluginLegible.ingredientOld.size());
  }
}
