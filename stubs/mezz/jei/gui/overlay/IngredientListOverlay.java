package mezz.jei.gui.overlay;

import java.util.List;

import mezz.jei.ingredients.IngredientFilter;

/**
 * Stand-in for JEI's ingredient list beside an open screen. It shows what its filter left shown at
 * the last layout.
 */
public class IngredientListOverlay {

    private final IngredientFilter filter;
    private List<Object> shown;
    private boolean displayed;

    public IngredientListOverlay(IngredientFilter filter) {
        this.filter = filter;
        updateLayout(true);
    }

    /**
     * A plain flag here; JEI derives it from the screen and config.
     */
    public boolean isListDisplayed() {
        return displayed;
    }

    /** The player opens or closes a screen with the list. */
    public void setListDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    public void updateLayout(boolean filterChanged) {
        shown = filter.getIngredientList();
    }

    public List<Object> getShown() {
        return shown;
    }
}
