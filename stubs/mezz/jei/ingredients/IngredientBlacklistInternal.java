package mezz.jei.ingredients;

import java.util.HashSet;
import java.util.Set;

import mezz.jei.api.ingredients.IIngredientHelper;

/**
 * Stand-in for JEI's blacklist of the ingredients that mods hide through its API.
 */
public class IngredientBlacklistInternal {

    private final Set<Object> blacklist = new HashSet<Object>();

    /**
     * Ignores the helper; JEI keys entries by its unique id.
     */
    public <V> void addIngredientToBlacklist(V ingredient, IIngredientHelper<V> ingredientHelper) {
        blacklist.add(ingredient);
    }

    public <V> boolean isIngredientBlacklistedByApi(V ingredient, IIngredientHelper<V> ingredientHelper) {
        return blacklist.contains(ingredient);
    }
}
