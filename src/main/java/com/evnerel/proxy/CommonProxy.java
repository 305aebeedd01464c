/*
 * Turns Minecraft items and fluids into string keys and hands them to LegibleCore for matching and
 * vote choice, and also does chat logging. getId is the shared key: an Item's registry name, an
 * ItemStack's item id, a Fluid's default name, and ":" for anything else. matches and choose add
 * an int value and NBT text to that id. fillItems feeds every registered item and fluid id into a
 * DoubleMap. ClientProxy overrides log to reach the player.
 */
package com.evnerel.proxy;

import com.evnerel.filter.DoubleMap;
import com.evnerel.filter.LegibleCore;
import com.evnerel.filter.Vote;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.common.Loader;

public class CommonProxy {

    /**
     * Non-static inner class, so creating one needs an enclosing CommonProxy.
     */
    public class Ingredient {
        public final String id;
        public final int value;
        public final String nbt;

        public Ingredient(String id, int value, String nbt) {
            this.id = id;
            this.value = value;
            this.nbt = nbt;
        }
    }

    /**
     * Deliberately empty here; ClientProxy supplies the player.
     */
    public void log(String log) {
    }

    public void log(String log, EntityPlayer player) {
        try {
            if (log != null && !log.isEmpty()) {
                // A message starting with "-" gets a dark red prefix and any other a dark green
                // one, with the body in white.
                TextFormatting color = log.startsWith("-") ? TextFormatting.DARK_RED : TextFormatting.DARK_GREEN;
                player.func_145747_a(new TextComponentString(color + "[EvneRel]:").func_150258_a(TextFormatting.WHITE + log));
            }
        } catch (Throwable ignored) {
        }
    }

    public <V> String getId(V stack) {
        if (stack instanceof Item) {
            Item item = (Item) stack;
            return item.getRegistryName().toString();
        } else if (stack instanceof ItemStack) {
            ItemStack item = (ItemStack) stack;
            return getId(item.func_77973_b());
        } else if (stack instanceof Fluid) {
            Fluid fluid = (Fluid) stack;
            return FluidRegistry.getDefaultFluidName(fluid);
        }
        // Unsupported types all share this fallback id.
        return ":";
    }

    public void fillItems(DoubleMap<String> itemMap) {
        for (Item item : Item.field_150901_e) {
            itemMap.get2(getId(item), false);
        }
        for (Fluid fluid : FluidRegistry.getRegisteredFluids().values()) {
            itemMap.get2(getId(fluid), false);
        }
    }

    private String nbt(NBTTagCompound tag) {
        // A missing tag becomes "", otherwise the tag's string form. A stack without NBT therefore
        // yields "minecraft:stone:0 / " in print for id "minecraft:stone" and value 0.
        if (tag == null) {
            return "";
        }
        return "" + tag;
    }

    public String print(ItemStack stack) {
        return getId(stack.func_77973_b()) + ":" + stack.func_77952_i() + " / " + nbt(stack.func_77978_p());
    }

    public String choice(ItemStack stack) {
        // String concatenation prints a null Vote as "null".
        return getId(stack.func_77973_b()) + "=" + choose(stack);
    }

    public boolean isLoaded(String modId) {
        // "minecraft" counts as loaded without asking Loader; a null modId throws.
        return modId.equals("minecraft") || Loader.isModLoaded(modId);
    }

    public <V> boolean matches(V stack) {
        if (stack instanceof ItemStack) {
            ItemStack item = (ItemStack) stack;
            return LegibleCore.instance.matches(getId(item.func_77973_b()), item.func_77952_i(), nbt(item.func_77978_p()));
        } else if (stack instanceof FluidStack) {
            FluidStack fluid = (FluidStack) stack;
            // Fluids always use value 0 and their own tag field as the NBT text.
            return LegibleCore.instance.matches(getId(fluid.getFluid()), 0, nbt(fluid.tag));
        }
        // False here makes EvneRelBlackList hide the ingredient.
        return false;
    }

    public <V> Vote choose(V stack) {
        if (stack instanceof ItemStack) {
            ItemStack item = (ItemStack) stack;
            return LegibleCore.instance.choose(getId(item.func_77973_b()), item.func_77952_i(), nbt(item.func_77978_p()));
        }
        // FluidStacks and every other non-ItemStack get no Vote.
        return null;
    }
}
