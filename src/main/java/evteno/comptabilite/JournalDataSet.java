/*
 * Writes accounting entries into the journal table through two prepared insert statements that the
 * constructor builds, one for a short general-entry column set and one for a detailed set with
 * direction, reference, due date and creator. The constructor also seeds a row counter from the
 * table's current highest code plus one, and stamps a creation date. Both insert paths draw their
 * code from that same counter, so an instance must be built before any insert.
 */
package evteno.comptabilite;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.dbu;

public class JournalDataSet {
	public static final int CODE_CATEGORIE=3217816;
	LocalFindModule fm;
	// Ecriture normalement dans le journal
	PreparedStatement ps;
	// Ecriture detaillee dans le journal (libelle, sens, reference, echeance...)
	PreparedStatement ps2;
	/**
	 * Next journal code to use; both insert methods take it and then increment it.
	 */
	int codJour = 0 ;
	evteno.ffiles.Fjournal fj = new evteno.ffiles.Fjournal();
	/**
	 * Column order here must match the parameter indexes set in the short InsertJournal.
	 */
	String[] colonesJournal={
		"code",
		"code_code_libelle_compte_compte",
		"debit",
		"credit",
		"annee",
		"date_creation",
		"date_ecriture",
		"mois",
		"racine",
		"valide",
		"code_code_libelle_journal_journal",
		"numero_piece"
		};
	/**
	 * Column order here must match the parameter indexes 1 to 19 set in the detailed
	 * InsertJournal.
	 */
	String[] colonnes2 = new String[]{
							"code",//1
							"journal",//2
							"date_ecriture",//3
							"numero_compte",//4
							"libelle",//5
							"debit",//6
							"credit",//7
							"sens",//8
							"reference",//9
							"date_echeance",//10
							"date_deversement",//11
							"code_ecriture",//12
							"agence",//13
							"date_creation",//14
							"periode_ecriture",//15
							"annee",//16
							"code_createur",//17
							"piece",//18
							"compte_regroupement" //19
	};

	/**
	 * Default journal codes that the getters below return and the setters replace.
	 */
	private String codeAchat="100";
	private String codeVente="200";	
	private String codeOpDiverses="300";
    String dateCreation;

public JournalDataSet(LocalFindModule lfm) throws Exception{
	super();
	if ( lfm != null )
		fm = lfm;
	else
		fm = (LocalFindModule) FindModuleProvider.getFindModule();
	// One placeholder is added per column, so the twelve columns give "?" followed by eleven ",?".
	String insertQuery = "insert into journal (" + LocalFindModule.getQuerySelectedFields(colonesJournal, "", "") + ") values(" ;
	String vals = "?" ;
	for (int i=1;i < colonesJournal.length;i++)
		vals += ",?";
	vals += ")" ; 
	insertQuery += vals ;
	dbu.print(insertQuery) ;
	ps = fm.getDatabase().createPreparedStatement(insertQuery);
	
	Statement st = fm.getDatabase().createStatement();
	insertQuery = "insert into journal (" + LocalFindModule.getQuerySelectedFields(colonnes2, "", "") + ") values(" ;
	vals = "?" ;
	for (int i=1;i < colonnes2.length;i++)
		vals += ",?";
	vals += ")" ; 
	insertQuery += vals ;
	dbu.print(insertQuery) ;
	ps2 = fm.getDatabase().createPreparedStatement(insertQuery);
	
	// The statement is closed in finally even if the max query fails.
	try {
	ResultSet rs = st.executeQuery("select max(code) from journal ");
	if ( rs.next() ) {
		try {
			// On an empty table max(code) yields null and trim throws, as does a non-numeric code;
			// the exception is caught and codJour stays 0.
			codJour = Integer.parseInt(rs.getString(1).trim());
			codJour++;
			rs.close() ;
		} catch ( Exception exp ) {
			rs.close() ;
		}
	}
	} finally {
		st.close();
	}
    // Taken once, so every row written by this instance carries the same creation date.
    dateCreation= AwtUtils.dbToday();
}

 /**
  * Writes a validated general entry with the source tag "gen", using dateEcriture shaped like
  * yyyy-MM-dd.
  */
 public void InsertJournal(String compte, double debit, double credit,String dateEcriture,String journal) throws Exception {
 	
	ps.setString(1,AwtUtils.lpad(codJour++, 10, '0'));
	ps.setString(2,compte);
	ps.setDouble(3,debit);
	ps.setDouble(4,credit);
	// Characters 0 to 3 give the year and 5 to 6 the month, so a shorter dateEcriture throws.
	ps.setString(5,dateEcriture.substring(0,4));
	ps.setString(6,dateCreation);
	ps.setString(7,dateEcriture);
	ps.setString(8,dateEcriture.substring(5,7));
	String bas = "1";
	// The root is the account's first character; a null account falls back to "1".
	if ( compte != null )
		bas = compte.substring(0, 1);
	ps.setString(9,bas);	
	ps.setString(10,"1");
	ps.setString(11,journal);
	ps.setString(12,"gen");
	ps.executeUpdate(); 
	
 }

 public void InsertJournal(String journal,String dateEcriture,String compte, String libelle,
         double montant, String sens, String reference, String dateecheance, String dateDeversement, 
         String codeEcriture, String cite) throws Exception {	
 	
    // Same entry with no piece and no grouping account.
    InsertJournal(journal,dateEcriture,compte, libelle,	
         montant, sens, reference, dateecheance, dateDeversement, 
         codeEcriture, cite,null,null);	
 }

 public void InsertJournal(String journal,String dateEcriture,String compte, String libelle,
         double montant, String sens, String reference, String dateecheance, String dateDeversement, 
         String codeEcriture, String cite ,String piece,String compteregroupement) throws Exception {
 	
	ps2.setString(1,AwtUtils.lpad(codJour++, 10, '0'));
	ps2.setString(2,journal);
	ps2.setString(3,dateEcriture);
	ps2.setString(4,compte);
        ps2.setString(5,libelle);
	// Direction picks the column case-insensitively: montant 150 with sens "c" writes debit 0 and
	// credit 150; any other letter writes 0 to both, and a null sens throws.
	ps2.setDouble(6,sens.equalsIgnoreCase("d")?montant:0);
	ps2.setDouble(7,sens.equalsIgnoreCase("C")?montant:0);
	ps2.setString(8,sens);
	// La reference est tronquee a 40 caracteres
        if ( reference != null && 40 < reference.length() )
            reference = reference.substring(0, 40);
	ps2.setString(9,reference);
	ps2.setString(10,dateecheance);
	ps2.setString(11,dateDeversement);	
	ps2.setString(12,codeEcriture);
	ps2.setString(13,cite);
	ps2.setString(14,dateCreation);
	// The period joins year and month into six characters, the yyyy part followed by the MM part.
	ps2.setString(15,dateEcriture.substring(0, 4)+dateEcriture.substring(5, 7)); //Periode_ecriture
	ps2.setString(16,dateEcriture.substring(0,4));	
	// The creator is the current user of the find module.
	ps2.setInt(17,fm.getUser().getUserCode());
	ps2.setString(18,piece); 
        ps2.setString(19,compteregroupement); 
	ps2.executeUpdate(); 
	
 }
    /**
     * Retour la valeur de l'attribut codeAchat.
     * @return String
     */
    public String getCodeAchat()
    {
        return codeAchat;
    }

    /**
     * Modifie la valeur de l'attribut codeAchat.
     * @param newCodeAchat
     *            The codeAchat to set
     */

    public void setCodeAchat(String newCodeAchat)
    {
        codeAchat = newCodeAchat;
    }

	/**
	 * Modifie la valeur de l'attribut codeVente.
	 * @param newCodeVente The codeVente to set
	 */
	public void setCodeVente(String newCodeVente) {
		this.codeVente = newCodeVente;
	}

	/**
	 * Retour la valeur de l'attribut codeVente.
	 * @return String
	 */
	public String getCodeVente() {
		return codeVente;
	}

	/**
	 * Modifie la valeur de l'attribut codeOpDiverses.
	 * @param newCodeOpDiverses The codeOpDiverses to set
	 */
	public void setCodeOpDiverses(String newCodeOpDiverses) {
		this.codeOpDiverses = newCodeOpDiverses;
	}

	/**
	 * Retour la valeur de l'attribut codeOpDiverses.
	 * @return String
	 */
	public String getCodeOpDiverses() {
		return codeOpDiverses;
	}
}
