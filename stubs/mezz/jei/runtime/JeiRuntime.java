package mezz.jei.runtime;

import mezz.jei.gui.overlay.IngredientListOverlay;

/**
 * Stand-in for JEI's runtime.
 */
public class JeiRuntime {

    private final IngredientListOverlay overlay;

    public JeiRuntime(IngredientListOverlay overlay) {
        this.overlay = overlay;
    }

    public IngredientListOverlay getIngredientListOverlay() {
        return overlay;
    }
}
