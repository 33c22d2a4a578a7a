package budget;

/**type de ligne*/
public class LigneRecap
{
    /**ligne faisant la recapitulation d'autres lignes**/
    public static final byte LIGNE_RECAP = 1;
    public static final byte LIGNE_FEUILLE = 0;
}
