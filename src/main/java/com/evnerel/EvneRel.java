/*
 * Registers the mod with Forge: Forge fills proxy with the client or the common class named below,
 * and preInit creates the single LegibleCore that the rest of the mod and the tests reach through
 * LegibleCore.instance.
 */
package com.evnerel;

import com.evnerel.filter.LegibleCore;
import com.evnerel.proxy.CommonProxy;

import java.io.File;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = EvneRel.MODID, name = EvneRel.NAME)
public class EvneRel {

    public static final String MODID = "evnerel";
    public static final String NAME = "EvneRel";

    /**
     * The class names are plain strings, so they must match the proxy classes exactly.
     */
    @SidedProxy(clientSide = "com.evnerel.proxy.ClientProxy", serverSide = "com.evnerel.proxy.CommonProxy")
    public static CommonProxy proxy;

    /**
     * The rules and filter files live in the mod's own folder of the configuration directory.
     */
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        LegibleCore.instance = new LegibleCore(new File(event.getModConfigurationDirectory(), MODID));
    }
}
