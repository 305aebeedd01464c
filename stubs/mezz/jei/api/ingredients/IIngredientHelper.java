package mezz.jei.api.ingredients;

/**
 * Stand-in for JEI's helper of one ingredient type; nothing here asks it anything.
 */
public interface IIngredientHelper<V> {
}
