package budget.exceptions;

/**
 * Refus d'une regle du budget (ligne inactive, credit insuffisant, acte introuvable...) : les
 * traitements ne relancent pas l'operation qui l'a levee.
 */
public class BudgetException extends Exception
{

    public BudgetException(String message)
    {
        super(message);
    }
}
