package evteno.hopital.utils;

/**
 * cette classe contient les valeurs et constante 
 * type ARV mere
 * code
=====
10004	Rien	
10005	HAART	
10006	AZT-3TC-EFV	
10007	TDF-3TC-NVP	
10008	AZT-3TC-NVP	
 * 
 */
public class ValeurARVMere {

   /**
    * Codes must match the table in the class comment. They are stored as strings, not numbers.
    */
   public static  final String RIEN="10004";
   public static  final String HAART="10005";
   public static  final String AZT_3TC_EFV="10006";
   public static  final String TDF_3TC_NVP="10007";
   public static  final String AZT_3TC_NVP="10008";

}
