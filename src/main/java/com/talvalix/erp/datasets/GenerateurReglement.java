/*
 * Creates one payment row in the ReglementDataSet for each member of a chosen person list, using
 * values entered in a parameter dialog. okPerformed reads the dialog values, turns the amount into
 * a number and passes everything to creerReglements. creerReglements finds the list, walks its
 * members, and inserts and posts one row per member. init must run first, because it sets fm and
 * declares the parameter names that okPerformed reads back. Failures are logged and shown to the
 * user. Success triggers the end-of-process notice.
 */
package com.talvalix.erp.datasets;

import com.borland.dx.dataset.DataSet;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.TraitementAdapter;

import evteno.ReglementDataSet;

/**
 * Génère les reglements pour la liste selectionnée
 * 
 */
public class GenerateurReglement extends TraitementAdapter{
	
	/**
	 * This constructor leaves fm unset, so init must be called before okPerformed or
	 * creerReglements.
	 */
	public GenerateurReglement() {
    }
	
	public GenerateurReglement(LocalFindModule lfm) {
           init(lfm);
    }
	
	@Override
	public void init(LocalFindModule lfm) {
          fm = lfm;
	       setLibelle(fm.getDefaultResourceValue("generer_les_reglements"));
		   setDescription("Genere les reglements pour les membres de la liste choisie");
		   // Order matters here: okPerformed reads "bool_descendants" by index 0 and every other
		   // parameter by name.
		   setParametres(new String[] {"bool_descendants","montant","type_reglement","mode_reglement","code_fournisseur","CODE_CLIENT","compte_reglement_client","compte_reglement_fournisseur","DATE_REGLEMENT","code_liste_personne"}, true);
                   // Only the date is mandatory, so any other parameter may arrive blank and is
                   // handled as empty further down.
                   setRequiredParameters(new String[] {"DATE_REGLEMENT"});
        }
       
       public void okPerformed(ActionEvent e) {
              // Index 0 is "bool_descendants", the first name declared in init.
              boolean descendants =  getParametersDataSet().getBoolean(0);
              double montant = 0;
              try {
              montant =  getParametersDataSet().getDouble("montant");
              }catch (Exception ig) {
            	  // This is reached when the field cannot be read as a double. A blank value
            	  // becomes 0, which creerReglements treats as "use each member's own amount".
            	  String mt = getParametersDataSet().getString("montant") ;
            	  if (mt == null || mt.trim().length() == 0) {
            		  mt = "0";
            	  }
            	  // Non-numeric text is reported to the user and stops the process.
            	  try {
            	  montant = Double.valueOf(mt.trim());
            	  }catch (NumberFormatException nfe) {
            		  notifyError("erreur", nfe);
            		  return;
            	  }
              }
              String type =         getParametersDataSet().getString("type_reglement");
              String mode =         getParametersDataSet().getString("mode_reglement");
              String fournisseur =  getParametersDataSet().getString("code_fournisseur");
              String client =       getParametersDataSet().getString("CODE_CLIENT");
              String compteclient =       getParametersDataSet().getString("compte_reglement_client");
              String comptefournisseur =  getParametersDataSet().getString("compte_reglement_fournisseur");
              String date =  getParametersDataSet().getString("DATE_REGLEMENT");
              String liste =         getParametersDataSet().getString("code_liste_personne");
              try {
                     creerReglements(descendants ,  montant ,  type ,  mode ,  fournisseur ,  client ,  compteclient ,  comptefournisseur , date ,  liste);
              notifyUserCorrectProcessEnd();
              }catch(Exception ex) {
                     Logger.getLogger(GenerateurReglement.class.getName()).log(Level.SEVERE, null, ex);
                     notifyError("erreur", ex);
              }
       }

       
       public  void creerReglements(boolean descendants, double montant, String type, String mode, String fournisseur, String client, String compteclient, String comptefournisseur,String date, String liste) throws Exception{
              ReglementDataSet rds = (ReglementDataSet) fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
              ListepersonneDataSet lpd = (ListepersonneDataSet) fm.getDataSet(ListepersonneDataSet.CODE_CATEGORIE);
              // When the list id is not found, the row count is 0 and the exception is shown to
              // the user by okPerformed.
              lpd.locateById(liste, true);
              if (lpd.getRowCount() == 0) throw new Exception("liste inconnue");
              DataSet membres = lpd.getMembres(descendants);
              // For example, montant 150 gives every row ENTREE 150, while 0 or a negative value
              // copies each member's "montant" column instead.
              boolean useMontant = montant > 0;
              // An existing but empty list creates no rows, and okPerformed still reports a normal
              // end.
              if(membres == null || membres.getRowCount() == 0) return;
              String champmembre = "";
              String champParam = null;
              String valeurParam = null;
              // With type "1" the member is written as the client and the fixed counterpart is the
              // supplier parameter. Any other type swaps the two roles.
              if (type.compareTo("1") == 0 ) {
                        champmembre = "CODE_CLIENT";
                        champParam = "code_fournisseur";
                        valeurParam = fournisseur;
              }else {
                        champmembre = "code_fournisseur";
                        champParam = "CODE_CLIENT";
                        valeurParam = client;
              }
              
              // The source field names come from an application parameter. When it is empty, no
              // extra fields are copied.
              String schampsACopier = fm.getAppliParameters().getParameter("mserp.copy.generationreglements.fields.src");
              String[]  champsACopier = null;
              if (!fm.estVide(schampsACopier)){
            	  champsACopier =  AwtUtils.getValues(schampsACopier);
              }
              // When no destination list is configured, fields are copied into columns with the
              // same names as the source.
              String[]  champsDest = champsACopier;
              schampsACopier = fm.getAppliParameters().getParameter("mserp.copy.generationreglements.fields.dest");
              if (!fm.estVide(schampsACopier)){
            	 champsDest =  AwtUtils.getValues(schampsACopier);
              }
              // The do-while writes the current membres row before advancing, so the cursor must
              // already be on the first member.
              do {
                     rds.insertRow(false);
                     rds.setString(champmembre, membres.getString("code_personne"));
                     // A blank counterpart leaves that column unset instead of writing an empty
                     // value.
                     if (!fm.estVide(valeurParam)) rds.setString(champParam,valeurParam);
                     if (useMontant) {
                         rds.setDouble("ENTREE",montant);
                     }else rds.setDouble("ENTREE",membres.getDouble("montant"));
                     rds.setString("mode_reglement", mode);
                     rds.setString("type_reglement", type);
                     rds.setString("DATE_REGLEMENT", date);
                     if (!fm.estVide(compteclient)) {
                              rds.setString("compte_reglement_client",compteclient);
                              if (!fm.estVide(membres.getString("code_compte"))) rds.setString("compte_reglement_fournisseur",membres.getString("code_compte"));
                     }
                     // When both accounts are given, this block runs second and wins. For example,
                     // with client "C" and supplier "F", the row ends with supplier account F and
                     // client account set to the member's code_compte, or "C" if that code is
                     // blank.
                     if (!fm.estVide(comptefournisseur)) { 
                              rds.setString("compte_reglement_fournisseur",comptefournisseur);
                              if (!fm.estVide(membres.getString("code_compte")))  rds.setString("compte_reglement_client",membres.getString("code_compte"));

                     }
                     if (champsACopier != null)
                         ReglementDataSet.copyTo(champsACopier, membres, champsDest, rds);
                     // Each row is posted before the next insert, so rows created before a failing
                     // member remain in the dataset.
                     rds.post();
              }
              while (membres.next());
       }
	
}
