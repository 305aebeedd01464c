/*
 * Client-side proxy that registers two key bindings and handles Forge GUI keyboard and world-load
 * events. World load reloads the filter core and installs the blacklist without refreshing, then
 * re-arms firstDisplay. The first keyboard event while JEI's list is shown then does the full
 * refresh. Key presses toggle a vote or reload the core and re-apply the blacklist, only on the
 * press edge and while the list is shown.
 */
package com.evnerel.proxy;

import com.evnerel.EvneRel;
import com.evnerel.filter.LegibleCore;
import com.evnerel.jei.PluginLegible;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.input.Keyboard;

@SuppressWarnings("unused")
public class ClientProxy extends CommonProxy {

    private KeyBinding toggle, reload;

    /**
     * Last seen key states, so each action fires once per press rather than on repeated events.
     */
    private boolean toggleDown, reloadDown;

    private boolean firstDisplay = true;

    public ClientProxy() {
        super();
        toggle = new KeyBinding("nei.options.keys.gui.filters", Keyboard.KEY_APOSTROPHE, "EvneRel");
        ClientRegistry.registerKeyBinding(this.toggle);
        reload = new KeyBinding("nei.options.keys.gui.lgbneireload", Keyboard.KEY_MULTIPLY, "EvneRel");
        ClientRegistry.registerKeyBinding(this.reload);
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    public void log(String log) {
        // CommonProxy's one-argument log does nothing, so chat output happens only through this
        // override.
        log(log, Minecraft.func_71410_x().field_71439_g);
    }

    @SubscribeEvent
    public void onGuiKeyboardEvent(GuiScreenEvent.KeyboardInputEvent event) {
        if (PluginLegible.onScreen() && firstDisplay) {
            PluginLegible.update();
            firstDisplay = false;
        }
        int eventKey = Keyboard.getEventKey();
        boolean down = Keyboard.isKeyDown(eventKey);
        if (this.toggle.isActiveAndMatches(eventKey)) {
            // Fires only on an up-to-down transition, but toggleDown is updated even off-screen so
            // releases are still tracked.
            if (down && !toggleDown && PluginLegible.onScreen()) {
                LegibleCore.instance.toggleVote();
                PluginLegible.update();
            }
            toggleDown = down;
        } else if (this.reload.isActiveAndMatches(eventKey)) {
            if (down && !reloadDown && PluginLegible.onScreen()) {
                // The string returned by reload is echoed to chat.
                EvneRel.proxy.log(LegibleCore.instance.reload());
                PluginLegible.update();
            }
            reloadDown = down;
        }
    }

    @SubscribeEvent
    public void onWorldLoaded(WorldEvent.Load worldEvent) {
        try {
            LegibleCore.instance.reload();
            PluginLegible.update(false);
            firstDisplay = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
