package mezz.jei;

import mezz.jei.ingredients.IngredientFilter;
import mezz.jei.runtime.JeiRuntime;

/**
 * Stand-in for JEI's holder of its ingredient filter and runtime.
 */
public class Internal {

    private static IngredientFilter ingredientFilter;
    private static JeiRuntime runtime;

    public static IngredientFilter getIngredientFilter() {
        return ingredientFilter;
    }

    public static void setIngredientFilter(IngredientFilter filter) {
        ingredientFilter = filter;
    }

    public static JeiRuntime getRuntime() {
        return runtime;
    }

    public static void setRuntime(JeiRuntime jeiRuntime) {
        runtime = jeiRuntime;
    }
}
