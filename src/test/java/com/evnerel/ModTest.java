/*
 * Shared setup for the test classes: a fresh configuration directory per class, four minecraft
 * items, one othermod item and two fluids, and the mod loaded once. Tests write rule and filter
 * files, reload through LegibleCore.instance, build JEI's list with jei, and read results with
 * votes, shown and chat. All state is static, so tests in one class see each other's files,
 * reloads and toggles.
 */
package com.evnerel;

import com.evnerel.filter.LegibleCore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mezz.jei.Internal;
import mezz.jei.gui.overlay.IngredientListOverlay;
import mezz.jei.ingredients.IngredientBlacklistInternal;
import mezz.jei.ingredients.IngredientFilter;
import mezz.jei.runtime.JeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fml.common.Loader;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

/**
 * A game with a few items and fluids, and the mod loaded into it as Forge does, with its folder in
 * a temporary configuration directory. Each test class runs in its own JVM.
 */
public abstract class ModTest {

  @ClassRule
  public static TemporaryFolder config = new TemporaryFolder();

  /**
   * Four votes with priorities 0, 1, 5 and 9; Rules give names that filter lines use, each with
   * one, two, four or nine modules, the counts the loader accepts.
   */
  protected static final String RULES = "{'Votes':{'show':[0,false],'hide':[1,true],'keep':[5,false],'drop':[9,true]},"
      + "'Modules':{'default':['show'],'one':['show','hide'],'onedamage':['show','hide'],'oneid':['show','hide']},"
      + "'Rules':{'hide':['hide'],'keep':['keep'],'grid':['show','hide','keep','drop'],"
      + "'one':['one'],'onedamage':['onedamage'],'oneid':['oneid']}}";

  protected static Item stone, wool, potion, book;
  protected static Fluid water, lava;
  protected static IngredientListOverlay overlay;

  @BeforeClass
  public static void start() throws Exception {
    stone = new Item("minecraft:stone");
    wool = new Item("minecraft:wool");
    potion = new Item("minecraft:potion");
    book = new Item("minecraft:enchanted_book");
    // Registered but not in a loaded mod, so its filter file is skipped; fillItems still lists
    // gear under othermod.
    new Item("othermod:gear");
    water = new Fluid("minecraft", "water");
    lava = new Fluid("minecraft", "lava");
    FluidRegistry.registerFluid(water);
    FluidRegistry.registerFluid(lava);
    // The filters folder is made after loading, inside the evnerel folder that preInit gave
    // LegibleCore.
    Loader.loadMod(EvneRel.class, config.getRoot());
    new File(config.getRoot(), "evnerel/filters").mkdirs();
  }

  protected static void write(String file, String json) throws IOException {
    // Overwrites any earlier file of that name; paths are relative to the evnerel folder.
    Files.write(new File(config.getRoot(), "evnerel/" + file).toPath(), json.getBytes(StandardCharsets.UTF_8));
  }

  /** Writes RULES and the filter file of minecraft, and reloads. */
  protected static String reload(String filters) throws IOException {
    // Rewrites RULES every time because an earlier test may have left a changed or broken rules
    // file.
    write("rules.json", RULES);
    write("filters/minecraft.json", filters);
    return LegibleCore.instance.reload();
  }

  protected static ItemStack stack(Item item, int damage, String nbt) {
    NBTTagCompound tag = null;
    if (nbt != null) {
      tag = new NBTTagCompound();
      // One string under key n, so print shows the tag as {n:"healing"}.
      tag.setString("n", nbt);
    }
    return new ItemStack(item, damage, tag);
  }

  /** The names of the votes that decide the stacks. */
  protected static String votes(ItemStack... stacks) {
    StringBuilder names = new StringBuilder();
    for (ItemStack stack : stacks) {
      // choose may give null, and getName would then throw, so votes suits only stacks that some
      // filter or the default decides.
      names.append(names.length() > 0 ? " " : "").append(EvneRel.proxy.choose(stack).getName());
    }
    return names.toString();
  }

  /** JEI lists the stacks, and its API blacklist hides the first apiHidden of them. */
  protected static void jei(int apiHidden, Object... stacks) {
    // A fresh blacklist, filter and overlay each call, so nothing from an earlier call carries
    // over.
    IngredientBlacklistInternal api = new IngredientBlacklistInternal();
    for (int i = 0; i < apiHidden; i++) {
      api.addIngredientToBlacklist(stacks[i], null);
    }
    // The blacklist compares the stack objects themselves, so only the first apiHidden instances
    // passed here are hidden.
    IngredientFilter filter = new IngredientFilter(api, Arrays.asList(stacks));
    overlay = new IngredientListOverlay(filter);
    Internal.setIngredientFilter(filter);
    Internal.setRuntime(new JeiRuntime(overlay));
  }

  /** What JEI's list shows. */
  protected static String shown() {
    StringBuilder names = new StringBuilder();
    for (Object stack : overlay.getShown()) {
      // Strips the minecraft: prefix, so stone prints as stone while other mods keep theirs.
      names.append(names.length() > 0 ? " " : "").append(EvneRel.proxy.getId(stack).replace("minecraft:", ""));
    }
    return names.toString();
  }

  /** A player joins; the lines of its chat. */
  protected static List<String> chat() {
    final List<String> chat = new ArrayList<String>();
    // A player that records each chat message in order; it replaces any earlier player.
    Minecraft.func_71410_x().field_71439_g = new EntityPlayer() {
      @Override
      public void func_145747_a(TextComponentString message) {
        chat.add(message.toString());
      }
    };
    // The list fills as messages arrive, so callers read it after acting.
    return chat;
  }
}
