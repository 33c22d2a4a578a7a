package evteno.hopital.utils;

/**
 * portes d'entrées possibles pour les prestations
 * 
 */
public class ValeurPorteEntree {
     /**
      * PTME and Soins_Postnataux_enfant share "10", so a stored "10" cannot tell them apart.
      */
     public static  final String PTME = "10";//liste des porte d'entrées
    public static final String Soins_Postnataux_enfant = "10";
    public static final String Hospitalisation = "20";
    public static final String Consultation = "30";
    public static final String PEV = "40";
    public static final String Autre = "50";
    
}
