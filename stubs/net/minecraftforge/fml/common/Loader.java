package net.minecraftforge.fml.common;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * Stand-in for Forge's mod loader on the client.
 */
public class Loader {

    private static final Set<String> loaded = new HashSet<String>();

    public static boolean isModLoaded(String modId) {
        return loaded.contains(modId);
    }

    /**
     * Loads a mod class: makes it, sets each @SidedProxy field to its client-side class and hands
     * the configuration directory to its @Mod.EventHandler for pre-init.
     */
    public static Object loadMod(Class<?> modClass, File configDir) throws ReflectiveOperationException {
        Object mod = modClass.getConstructor().newInstance();
        for (Field field : modClass.getFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                // Always makes the client-side class here, where Forge picks it by the running
                // side.
                field.set(mod, Class.forName(proxy.clientSide()).getConstructor().newInstance());
            }
        }
        loaded.add(modClass.getAnnotation(Mod.class).modid());
        for (Method method : modClass.getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class)
                    && method.getParameterTypes()[0] == FMLPreInitializationEvent.class) {
                // Only pre-init is run, where Forge also fires the init and post-init stages.
                method.invoke(mod, new FMLPreInitializationEvent(configDir));
            }
        }
        return mod;
    }
}
