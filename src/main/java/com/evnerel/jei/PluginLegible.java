/*
 * Swaps JEI's private ingredient blacklist for one that also hides every ingredient the mod's
 * proxy does not match. update installs it through reflection and can then recompute the hidden
 * set and re-lay out the overlay. The replaced blacklists are kept in ingredientOld so the new one
 * still honours them. checkBlacklist reports whether ours is installed, and onScreen reports
 * whether JEI's list is shown. Every JEI call is wrapped so that any failure yields false or does
 * nothing.
 */
package com.evnerel.jei;

import com.evnerel.EvneRel;

import java.lang.reflect.Field;
import java.util.LinkedList;

import mezz.jei.Internal;
import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.ingredients.IngredientBlacklistInternal;
import mezz.jei.ingredients.IngredientFilter;

public class PluginLegible {

    /**
     * Each blacklist displaced by modifyBlacklist, in order of replacement; it is shared
     * statically and never cleared.
     */
    public static LinkedList<IngredientBlacklistInternal> ingredientOld = new LinkedList<>();

    public static class EvneRelBlackList extends IngredientBlacklistInternal {

        @Override
        public <V> boolean isIngredientBlacklistedByApi(V ingredient, IIngredientHelper<V> ingredientHelper) {
            // CommonProxy.matches is false for anything but an ItemStack or FluidStack, so all
            // other ingredient types are hidden.
            boolean blacklisted = !EvneRel.proxy.matches(ingredient);
            blacklisted |= super.isIngredientBlacklistedByApi(ingredient, ingredientHelper);
            for (IngredientBlacklistInternal ib : ingredientOld) {
                // Non-short-circuit OR: any one source can hide an ingredient, and null entries
                // are skipped.
                blacklisted |= ib != null && ib.isIngredientBlacklistedByApi(ingredient, ingredientHelper);
            }
            return blacklisted;
        }
    }

    public static boolean checkBlacklist() {
        boolean result = false;
        try {
            IngredientFilter filter = Internal.getIngredientFilter();
            // If the runtime filter class lacks this field, the exception is caught and the result
            // stays false.
            Field blacklistField = filter.getClass().getDeclaredField("blacklist");

            // The field is private, so make it accessible before reading it
            blacklistField.setAccessible(true);
            result = blacklistField.get(filter) instanceof PluginLegible.EvneRelBlackList;
        } catch (Throwable ignored) {
        }
        return result;
    }

    private static boolean modifyBlacklist() {
        boolean result = false;
        try {
            IngredientFilter filter = Internal.getIngredientFilter();
            Field blacklistField = filter.getClass().getDeclaredField("blacklist");

            // The field is private and final; once accessible it can be replaced
            blacklistField.setAccessible(true);
            // Only a foreign blacklist is pushed and replaced, so repeat calls never chain our
            // instance into ingredientOld.
            if (!(blacklistField.get(filter) instanceof PluginLegible.EvneRelBlackList)) {
                ingredientOld.add((IngredientBlacklistInternal) blacklistField.get(filter));
                blacklistField.set(filter, new EvneRelBlackList());
            }
            // Re-reads the field to confirm the swap took; a failed set is caught and leaves
            // false.
            result = blacklistField.get(filter) instanceof PluginLegible.EvneRelBlackList;
        } catch (Throwable ignored) {
        }
        return result;
    }

    public static boolean onScreen() {
        try {
            return Internal.getRuntime().getIngredientListOverlay().isListDisplayed();
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static void update() {
        update(true);
    }

    /**
     * With refresh false only the swap happens. Otherwise the hidden set is recomputed before the
     * overlay layout so the layout reflects it.
     */
    public static void update(boolean refresh) {
        try {
            modifyBlacklist();
            if (refresh) {
                Internal.getIngredientFilter().updateHidden();
                Internal.getRuntime().getIngredientListOverlay().updateLayout(true);
            }
        } catch (Throwable ignored) {
        }
    }
}
