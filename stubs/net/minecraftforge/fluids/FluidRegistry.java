package net.minecraftforge.fluids;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Forge's fluid registry.
 */
public class FluidRegistry {

    private static final Map<String, Fluid> fluids = new LinkedHashMap<String, Fluid>();

    public static void registerFluid(Fluid fluid) {
        fluids.put(fluid.name, fluid);
    }

    /** Fluid name to fluid. */
    public static Map<String, Fluid> getRegisteredFluids() {
        // The live map is returned here, where Forge returns an immutable copy.
        return fluids;
    }

    /** "modid:name" */
    public static String getDefaultFluidName(Fluid fluid) {
        return fluid.modId + ":" + fluid.name;
    }
}
