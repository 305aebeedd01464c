/*
 * Wraps whatever JEI helpers are installed globally when it is constructed and installs itself in
 * their place, forwarding every accessor to them except the item blacklist, which it serves from a
 * LegibleBlackList built around the original one. Construction must come after the original
 * helpers are set, because the constructor reads them before replacing them.
 */
package com.evnerel.jei;

import mezz.jei.Internal;
import mezz.jei.ItemBlacklist;
import mezz.jei.JeiHelpers;
import mezz.jei.NbtIgnoreList;
import mezz.jei.api.INbtRegistry;
import mezz.jei.api.ISubtypeRegistry;
import mezz.jei.gui.GuiHelper;
import mezz.jei.transfer.RecipeTransferHandlerHelper;
import mezz.jei.util.StackHelper;

/**
 * Delegates to the previously installed JEI helpers, but supplies its own item blacklist.
 */
public class LegibleHelpers extends JeiHelpers {

    /**
     * Served in place of the original blacklist, which it receives on construction.
     */
    private LegibleBlackList blacklist;

    /**
     * The helpers that were global before this wrapper was installed; every other accessor
     * forwards here.
     */
    private JeiHelpers originalHelpers;

    public LegibleHelpers() {
        originalHelpers = Internal.getHelpers();
        // Reading the original before setHelpers keeps the wrapper from capturing itself.
        blacklist = new LegibleBlackList(originalHelpers.getItemBlacklist());
        // Replace the global helpers with this wrapper
        Internal.setHelpers(this);
    }

    @Override
    public GuiHelper getGuiHelper() {
        return originalHelpers.getGuiHelper();
    }

    @Override
    public StackHelper getStackHelper() {
        return originalHelpers.getStackHelper();
    }

    @Override
    public RecipeTransferHandlerHelper recipeTransferHandlerHelper() {
        return originalHelpers.recipeTransferHandlerHelper();
    }

    @Override
    public ItemBlacklist getItemBlacklist() {
        return blacklist;
    }

    @Override
    public NbtIgnoreList getNbtIgnoreList() {
        return originalHelpers.getNbtIgnoreList();
    }

    @Override
    public INbtRegistry getNbtRegistry() {
        return originalHelpers.getNbtRegistry();
    }

    @Override
    public ISubtypeRegistry getSubtypeRegistry() {
        return originalHelpers.getSubtypeRegistry();
    }

    @Override
    public int hashCode() {
        return originalHelpers.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check lets the wrapper equal itself; any other object is judged by the
        // wrapped helpers.
        return obj == this || originalHelpers.equals(obj);
    }

    @Override
    public String toString() {
        return originalHelpers.toString();
    }
}
