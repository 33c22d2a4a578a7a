/*
 * Declares an empty public class with no fields or methods.
 */
package budget;

public class NomenclatureBudgetDataSet
{
}
