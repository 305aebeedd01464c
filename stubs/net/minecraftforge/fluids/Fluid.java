package net.minecraftforge.fluids;

/**
 * Stand-in for Forge's fluid: a name, given by the mod that adds it.
 */
public class Fluid {

    final String modId;
    final String name;

    /**
     * Forge's constructor takes the fluid name and textures, not a mod id.
     */
    public Fluid(String modId, String name) {
        this.modId = modId;
        this.name = name;
    }
}
