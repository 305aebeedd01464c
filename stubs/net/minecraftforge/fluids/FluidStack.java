package net.minecraftforge.fluids;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Stand-in for Forge's fluid stack: a fluid and its tag.
 */
public class FluidStack {

    private final Fluid fluid;
    public NBTTagCompound tag;

    /**
     * No amount here, though Forge's constructor also takes one.
     */
    public FluidStack(Fluid fluid) {
        this.fluid = fluid;
    }

    public Fluid getFluid() {
        return fluid;
    }
}
