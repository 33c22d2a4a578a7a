/*
 * Builds and shows an HTML sheet of EID exam results from the vuestatistiqueexameneid view. The
 * rows are filtered by result date, by a range of codes, and by lists of codes to include or
 * exclude. okPerformed reads the seven form parameters declared in init and hands them to process.
 * process combines them into one LogicalTerm, selects into a cached SimpleDataSet, and renders a
 * header, a ten-column grid and the comment line. Short codes typed as plain digits are normalized
 * to a four-character prefix plus eight padded digits before comparison. init has to have run
 * before okPerformed, since it declares the parameters read there and the listener used to show
 * the page.
 */
package evteno.hopital.reports;

import com.borland.dx.text.DoubleFormatter;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.SetTerm;
import megasoft.util.AwtUtils;
import megasoft.util.DateTextFormatter;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.Text;

import evteno.hopital.MainClass;
import evteno.hopital.reports.entete.Entete;
import evteno.hopital.traitement.RecherchePrestationEIDAdapter;

public class FeuilleExamenEid extends ReportableAdapter{

    private static String codeBordereau = "zoom_code_10136_Bordereau";
    /**
     * Names of the parameter fields declared in init and read back in okPerformed; main also
     * writes three of them directly.
     */
    private static final String date_debut = "date_debut";
    private static final String date_fin = "date_fin";
    private static final String debut_ancien_code = "debut_ancien_code";
    private static final String fin_ancien_code = "fin_ancien_code";
    private static final String liste_a_inclure = "liste_a_inclure";
    private static final String liste_a_exclure = "liste_a_exclure";
    private static final String commentaires = "memo_commentaires";
    private static final String personne_patient = "personne__patient";
    private static final String personne_provenance = "personne__provenance";
    /**
     * Result dataset, created on the first process call and reused by later calls, each of which
     * reselects it with a new term.
     */
    SimpleDataSet ds;
    public FeuilleExamenEid() {

    }

    /**
     * Runs init at once, so the instance is ready for okPerformed without a separate setup call.
     */
    public FeuilleExamenEid(LocalFindModule lfm) {
        init(lfm);
    }

    @Override
    public void init(LocalFindModule lfm) {
        // A null argument keeps the fm already held, so this only works with null if fm was set
        // earlier.
        if (lfm != null) {
            fm = lfm;
        }      
        setLibelle(fm.getDefaultResourceValue(trans("Imprission de la liste des examens")));
        setDescription(fm.getDefaultResourceValue(trans("Imprission de la liste des examens")));
        setParametres(new String[]{date_debut,date_fin,debut_ancien_code,fin_ancien_code,
                                    liste_a_inclure,liste_a_exclure,commentaires}, true);
        setProcessListener(new HtmlViewProcessListener(fm));
    }

    /**
     * Validation runs before anything is read. Any failure, including the empty-result exception
     * thrown by process, is printed and reported through notifyError instead of propagating.
     */
    public void okPerformed(ActionEvent e) {
        try {
            validateParameters();
            
            getParametersDataSet().open();
            HashMap map = new HashMap();
            String date_deb = getParameterValue(date_debut);
            String date_f = getParameterValue(date_fin);
            String debut_anc_cod = getParameterValue(debut_ancien_code);
            String fin_anc_cod = getParameterValue(fin_ancien_code);
            String st_list_inclu = getParameterValue(liste_a_inclure);
            String st_list_exclu = getParameterValue(liste_a_exclure);
            String commentaire = getParameterValue(commentaires);

            process(date_deb,date_f,debut_anc_cod,fin_anc_cod,
                    st_list_inclu,st_list_exclu,commentaire);
            
            // Reached only when process returns normally, so the adapter is told to reuse these
            // parameter values only after a successful report.
            setUsePreviousParameters(true); 
        }
        catch (Exception err) {
            err.printStackTrace();
            notifyError(fm.getDefaultResourceValue("erreur"), err);
        }
    }

    String tableName = "vuestatistiqueexameneid";
    public void process(String date_debut, String date_fin,
                        String debut_anc_code, String fin_anc_code,
                    String liste_inclure,String liste_exclure,String comment)
                            throws Exception{
        // lt is the root term: the date bounds, the exclusions and, when present, the include
        // group are all added to it, and ds.select applies it at the end.
        LogicalTerm lt = LT.getLogicalTerm("", tableName);
        LT.getLogicalTerm("", tableName);
        if(ds == null){
            ds = new SimpleDataSet(fm,tableName,false,false);
        }
        if(! ds.open()){ ds.open();}

        // The two date bounds are inclusive and independent: an empty start or end just leaves
        // that side open.
        if(!fm.estVide(date_debut)){
            lt.add("date_resultat", ">=", date_debut, tableName);
        }
        if(!fm.estVide(date_fin)){
            lt.add("date_resultat", "<=", date_fin, tableName);
        }

        // When an include list is given, ltor gathers the alternatives: the listed codes, plus
        // ltor1 holding the range bounds.
        LogicalTerm ltor = LT.getLogicalTerm("", tableName);
        LogicalTerm ltor1 = LT.getLogicalTerm("", tableName);
        List<String> list_inclu = new ArrayList<String>();
        if(!fm.estVide(liste_inclure)){
            ltor.setOperator(" or ");
            String [] tab = liste_inclure.trim().split("\\s*,\\s*");
            // Each entry's own length picks its format. "23025" becomes "08DP" + "00023025" =
            // "08DP00023025". Spaces around commas are dropped from the entries.
            for(int i=0;i<tab.length;i++){
                // Entries of eight characters or more keep their first four characters as prefix,
                // and the rest is left-padded to eight, e.g. "S030022022" becomes "S030" +
                // "00022022" = "S03000022022".
                if(tab[i].length() <8){//cas où on rentre juste la chaine de chiffre
                    tab[i] = "08DP"+AwtUtils.lpad(tab[i], 8, '0');
                }
                else{//quand on rentre le code complet, on force les zeros
                    //pour corriger les codes tels que S030022022
                    tab[i] = tab[i].substring(0,4)+AwtUtils.lpad(tab[i].substring(4),
                                                                  8, '0');
                }
                list_inclu.add(tab[i]);
            }

            ltor.add(new SetTerm("numero_circb_formate", list_inclu,
                                " in "));
        }
        // Unlike the list entries, the range bounds are normalized only below twelve characters; a
        // bound of twelve or more is used as typed. For example, "23013" becomes "08DP00023013".
        if(!fm.estVide(debut_anc_code)){
            //on corrige les 0
             //cas où on rentre juste la chaine de chiffre
            if(debut_anc_code.length() <8){
                    debut_anc_code = "08DP"+
                                      AwtUtils.lpad(debut_anc_code, 8, '0');
            }
            else if(debut_anc_code.length() < 12)
                    //pour corriger les codes tels que S030022022
                 {debut_anc_code = debut_anc_code.substring(0,4)+
                                   AwtUtils.lpad(debut_anc_code.substring(4),
                                                  8, '0');}
            // Without an include list, the bound joins the root term directly. With one, it goes
            // into ltor1, so the range becomes an alternative next to the listed codes rather than
            // a restriction on them.
            if(list_inclu.isEmpty()){
                lt.add("numero_circb_formate", ">=", debut_anc_code,
                   tableName);
            }
            else{
                ltor1.add("numero_circb_formate", ">=", debut_anc_code,
                   tableName);
            }
        }
        // Same normalization and placement as the start bound; this upper bound is inclusive.
        if(!fm.estVide(fin_anc_code)){
            //on corrige les 0
             //cas où on rentre juste la chaine de chiffre
            if(fin_anc_code.length() <8){
                    fin_anc_code = "08DP"+
                                      AwtUtils.lpad(fin_anc_code, 8, '0');
            }
            else if(fin_anc_code.length() < 12)
                    //pour corriger les codes tels que S030022022
                 {fin_anc_code = fin_anc_code.substring(0,4)+
                                   AwtUtils.lpad(fin_anc_code.substring(4),
                                                  8, '0');}
            if(list_inclu.isEmpty()){
                lt.add("numero_circb_formate", "<=", fin_anc_code,
                   tableName);
            }
            else{
                ltor1.add("numero_circb_formate", "<=", fin_anc_code,
                   tableName);
            }
        }
        // ltor1 is nested in ltor, and ltor in lt, only here, once both bounds are known, so the
        // whole or-group becomes a single condition of the root term.
        if(!list_inclu.isEmpty()){//s'il y a des codes à inclure
            ltor.add(ltor1);
            lt.add(ltor);
        }
        List<String> list_exclu = new ArrayList<String>();
        // Excluded codes get the same normalization as the include list and go into the root term
        // itself, outside the or-group.
        if(!fm.estVide(liste_exclure)){
            String [] tab = liste_exclure.trim().split("\\s*,\\s*");
            for(int i=0;i<tab.length;i++){
                if(tab[i].length() <8){//cas où on rentre juste la chaine de chiffre
                    tab[i] = "08DP"+AwtUtils.lpad(tab[i], 8, '0');
                }
                else{//quand on rentre le code complet, on force les zeros
                    //pour corriger les codes tels que S030022022
                    tab[i] = tab[i].substring(0,4)+AwtUtils.lpad(tab[i].substring(4),
                                                                  8, '0');
                }
                list_exclu.add(tab[i]);
            }

            lt.add(new SetTerm("numero_circb_formate", list_exclu,
                                " not in "));
        }

        // An empty result becomes an exception, which okPerformed reports, so no empty page is
        // shown.
        ds.select(lt);//on applique la condition de recherche sur le dataset
        if (ds.getRowCount() == 0) throw new Exception("Ensemble de données vides !!!");
        //On commence par les entêtes
        String titre = trans("Fiche d'examen");
        HtmlPage hp = HtmlPage.getHtmlPage(titre);
        hp.addBodyPart(new Entete(fm).getTeteHtmlReport());
        hp.addBodyPart(HtmlElement.NEWLINE);
        //On met ds la grille
        String[] colonnes = new String[]{"numero_circb","numero_test","codification_via_origine",
            "nom_prenoms_enfant","date_naissance_enfant","nom_prenoms_mere","date_prelevement",
            "resultat_test","date_resultat","statut_serologique"};
        // colonnes and capts are parallel arrays: the i-th caption heads the i-th dataset column,
        // so both must keep the same length and order.
        String[] capts = new String[]{"Code CIRCB","N° PCR","Code Site","Nom enfant",
        "Date naissance","Nom mère","Date prelevement","Résultat","Date rendu résultat",
        "Statut Sériologique"};

        // Formatters are set on the dataset columns themselves before the grid is built from them:
        // the three dates share one DateTextFormatter setting, and the test result gets a
        // DoubleFormatter.
        ds.getColumn("date_naissance_enfant").setFormatter(new DateTextFormatter(16));
        ds.getColumn("date_prelevement").setFormatter(new DateTextFormatter(16));
        ds.getColumn("date_resultat").setFormatter(new DateTextFormatter(16));
        ds.getColumn("resultat_test").setFormatter(new com.borland.dx.text.DoubleFormatter(7));
        // Puts the cursor on the first selected row before the grid model is built from the
        // dataset.
        ds.first();

        HtmlGrid hg = HtmlGrid.getDetailGridModel(ds, colonnes, capts,true);
        hp.addBodyPart(hg,"CENTER");
        hp.addBodyPart(HtmlElement.NEWLINE);
        hp.addBodyPart(HtmlElement.NEWLINE);
        hp.addBodyPart(HtmlElement.NEWLINE);
        // The free comment is passed through trans and printed in bold, centred under the grid.
        hp.addBodyPart(Text.getText(HtmlElement.BOLD, trans(comment)),"center");
        try {
            showPage(titre, hp);
        } catch (Exception ex) {
            throw ex;
        }
        
    }
    
    /**
     * Runs the report without the form by setting the code range and the include list directly,
     * then calling okPerformed with no event. Here the list becomes 08DP00023025, 08DP00023026 and
     * 08DP00023027, and the range 08DP00023013 to 08DP00023023 goes into ltor1 as an alternative
     * to that list.
     */
    public static void main(String[] argv){
        try{
            LocalFindModule lfm = MainClass.getFindModule();
            FeuilleExamenEid valpres = new FeuilleExamenEid(lfm);
            HashMap map = new HashMap();
            valpres.getParametersDataSet().open();
            valpres.getParametersDataSet().setString(debut_ancien_code, "23013");
            valpres.getParametersDataSet().setString(fin_ancien_code, "23023");
            valpres.getParametersDataSet().setString(liste_a_inclure, "23025,23026,23027");
            valpres.okPerformed(null);
            
            lfm.closeSession();            
            // Reached only on success; an exception is logged and main returns without exiting.
            System.exit(0);
        }
        catch(Exception ex){
              Logger.getLogger(RecherchePrestationEIDAdapter.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
