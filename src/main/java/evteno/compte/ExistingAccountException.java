/*
 * Signals that an account or warehouse already exists for the requested person.
 */
package evteno.compte;

public class ExistingAccountException extends Exception
{

    public ExistingAccountException(String message)
    {
        super(message);
    }
}
