/*
 * Names the columns of the previsionpolynomialemensuelle table as constants, which
 * PrevisionPolynomiale uses as field keys when it fills forecast rows.
 */
package evteno.previsions;

public class Fprevisionpolynomialemensuelle  {

   public final static String codeproduit="codeproduit";
   public final static String annee="annee";

   public final static String mois="mois";
   public final static String CA="CA";


   public final static String qte="qte";
   public final static String erreurca="erreurca";

   public final static String erreurqte="erreurqte";





}
