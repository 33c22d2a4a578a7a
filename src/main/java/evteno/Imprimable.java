package evteno;

public interface Imprimable
{
    /**
     * <p>Impression d'un rapport ,d'un état,d'un tableau</p>
     * @throws Exception
     */
    public void imprimer(Object source)throws Exception;
}
