/*
 * Hides only what the API blacklist names; JEI's own filter also applies the search text.
 */
package mezz.jei.ingredients;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for JEI's ingredient filter: all ingredients, and those its blacklist leaves shown.
 */
public class IngredientFilter {

    private final IngredientBlacklistInternal blacklist;
    private final List<Object> ingredients;
    private final List<Object> shown = new ArrayList<Object>();

    public IngredientFilter(IngredientBlacklistInternal blacklist, List<?> ingredients) {
        this.blacklist = blacklist;
        this.ingredients = new ArrayList<Object>(ingredients);
        updateHidden();
    }

    /** Asks the blacklist again which ingredients are hidden. */
    public void updateHidden() {
        shown.clear();
        for (Object ingredient : ingredients) {
            if (!blacklist.isIngredientBlacklistedByApi(ingredient, null)) {
                shown.add(ingredient);
            }
        }
    }

    public List<Object> getIngredientList() {
        return new ArrayList<Object>(shown);
    }
}
