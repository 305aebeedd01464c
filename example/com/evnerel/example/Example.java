/*
 * Builds a client with twelve item stacks and two fluids, blacklists the barrier through JEI's
 * API, then loads the mod and drives it only through the Forge event bus: a world load, then key
 * presses on the open screen. The mod reaches JEI through the static Internal holders set here,
 * and the printed list is always the overlay's last layout. Item stacks print with the proxy's
 * print (id, damage and tag) and fluids with the proxy's getId of their Fluid.
 */
package com.evnerel.example;

import com.evnerel.EvneRel;

import java.io.File;
import java.util.ArrayList;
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
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.common.Loader;

import org.lwjgl.input.Keyboard;

/**
 * Plays the host's part: the game, Forge and JEI, with the mod loaded into them. Prints what JEI's
 * ingredient list shows after each step. The first argument is the configuration directory.
 */
public class Example {

    private static IngredientListOverlay overlay;

    public static void main(String[] args) throws Exception {
        // With no argument the directory is example/config, relative to the working directory.
        File config = new File(args.length > 0 ? args[0] : "example/config");

        // The game registers its items and fluids; JEI lists their stacks.
        List<Object> ingredients = new ArrayList<Object>();
        Item wool = new Item("minecraft:wool");
        // Six separate wool stacks that differ only in damage, which is what a filter's damage
        // list compares against.
        for (int damage : new int[] {0, 1, 2, 3, 12, 14}) {
            ingredients.add(new ItemStack(wool, damage, null));
        }
        Item potion = new Item("minecraft:potion");
        for (String type : new String[] {"water", "healing", "strong_healing"}) {
            // All three potions have damage 0 and differ only in their Potion tag, so only the nbt
            // column can tell them apart.
            ingredients.add(new ItemStack(potion, 0, tag("Potion", "minecraft:" + type)));
        }
        ingredients.add(new ItemStack(new Item("minecraft:enchanted_book"), 0, tag("StoredEnchantments", "sharpness")));
        ingredients.add(new ItemStack(new Item("minecraft:stone"), 0, null));
        ingredients.add(new ItemStack(new Item("minecraft:stone_slab"), 0, null));
        // Kept in a variable because the API blacklist below must be given this same stack object.
        ItemStack barrier = new ItemStack(new Item("minecraft:barrier"), 0, null);
        ingredients.add(barrier);
        for (String name : new String[] {"water", "lava"}) {
            Fluid fluid = new Fluid("minecraft", name);
            FluidRegistry.registerFluid(fluid);
            ingredients.add(new FluidStack(fluid));
        }
        // Another mod hides the barrier through JEI's API.
        IngredientBlacklistInternal apiBlacklist = new IngredientBlacklistInternal();
        // The helper argument is null, and the blacklist holds this exact object.
        apiBlacklist.addIngredientToBlacklist(barrier, null);
        // The filter computes its shown list here, so the barrier is already missing from the
        // first printout.
        IngredientFilter filter = new IngredientFilter(apiBlacklist, ingredients);
        overlay = new IngredientListOverlay(filter);
        Internal.setIngredientFilter(filter);
        // The runtime hands out the same overlay that show reads.
        Internal.setRuntime(new JeiRuntime(overlay));

        // The mod's own files are read from the evnerel folder under this directory, as
        // EvneRel.preInit sets up.
        Loader.loadMod(EvneRel.class, config);
        show("Forge loaded the mod from " + config);

        // The client player stays null until this point; chat lines logged earlier have no
        // receiver.
        Minecraft.func_71410_x().field_71439_g = new EntityPlayer();
        // The world load makes the mod read its files, but the printed list does not change until
        // something refreshes it.
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load());
        show("A player joined and the world loaded");

        // Until the list is marked displayed, key events do not refresh it or toggle filtering.
        overlay.setListDisplayed(true);
        // This key event, the first with the list displayed, is the one that refreshes the list
        // with the mod's filters.
        key(18);
        show("The player opened the inventory and pressed E");
        // Each call is a full press and release, so the next call counts as a fresh press and
        // toggles back.
        key(Keyboard.KEY_APOSTROPHE);
        show("Toggle key: filtering off");
        key(Keyboard.KEY_APOSTROPHE);
        show("Toggle key: filtering on");
        key(Keyboard.KEY_MULTIPLY);
        show("Reload key");
    }

    private static NBTTagCompound tag(String key, String value) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.setString(key, value);
        return tag;
    }

    /** A key goes down, then up, each a keyboard event of the open screen. */
    private static void key(int key) {
        // Down then up, because a second down without a release is ignored by the toggle key.
        for (boolean down : new boolean[] {true, false}) {
            Keyboard.setEvent(key, down);
            MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.KeyboardInputEvent());
        }
    }

    /**
     * Reads the overlay's last layout, so it can lag the mod's filters until a refresh.
     */
    private static void show(String step) {
        System.out.println("== " + step + ": JEI shows");
        for (Object ingredient : overlay.getShown()) {
            // Any ingredient that is not an ItemStack is cast to FluidStack, so only these two
            // types may be listed.
            System.out.println("   " + (ingredient instanceof ItemStack ? EvneRel.proxy.print((ItemStack) ingredient)
                    : EvneRel.proxy.getId(((FluidStack) ingredient).getFluid())));
        }
    }
}
