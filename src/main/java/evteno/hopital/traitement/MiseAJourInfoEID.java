/*
 * Lets a user correct the data of the child attached to the current prestation: identification
 * number, name, birth date, mother's name and sampling date. readParams fills the parameter form
 * with the current values, read from the child's person row, the mother's row in sp1 and the
 * prestation's prelevement row. okPerformed reads the edited values back and hands them to
 * process. process writes only the non-empty values, with autosave and autovalidation switched
 * off, and sends every touched dataset to the database in a single saveChanges call before
 * restoring the previous flags.
 */
package evteno.hopital.traitement;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.datasets.PersonneDataSet;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Set;

import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.dataset.PrelevementDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fpersonne;
import evteno.hopital.ffiles.Fprelevement;
import evteno.hopital.ffiles.Fprestation;

import org.apache.lucene.util.Parameter;

public class MiseAJourInfoEID extends TraitementAdapter {
    /**
     * Parameter names, used both to declare the form fields in init and as column keys when
     * reading and writing the parameters dataset.
     */
    private static final  String codification_via_origine = "identification_enfant";
    private static final String nom_prenom = "nom_prenom";
    private static final String date_naissanceE = "date_naissance";
    private static final String nom_mere = "nom_mere";
    private static final String date_prelevement = Fprelevement.Date_prelevement;
   Parameter param;
   BordereaudeprestationsDataSet bdpds ;
   PersonneDataSet persds;
   PrestationDataSet presds;
   PrelevementDataSet prelds;
   SimpleDataSet splpp;
   SimpleDataSet sppt;
   Boolean autobdpds;
   Boolean autopersds;
   Boolean autopresds;
   Boolean autoprelds;
   Boolean autobtds;
   Boolean autoinfoac;
   Boolean autoinfosclenf;
   Boolean autosplpp;
   Boolean autoptds;
   Boolean autofm;
   String ancien_nom;
   String ancien_id;
   String ancien_mere;
   String ancien_date_prel;


/**
 * Separate view over "personne" that holds the mother's row, so persds can stay on the child's
 * row. readParams must run before process, because process reads sp1 and writes the mother's name
 * at whatever row sp1 stands on.
 */
SimpleDataSet sp1;


    public MiseAJourInfoEID() {

    }

    public MiseAJourInfoEID(LocalFindModule lfm) {
        init(lfm);
    }

    /* lecture des parametres*/
    @Override
    public void readParams() throws Exception{
        super.readParams();
        // The parameters dataset must be open before the setString calls below can fill it.
        getParametersDataSet().open();
        if (sp1==null)
            sp1 = new SimpleDataSet(fm,"personne",false,false);
        if (!sp1.isOpen())
         sp1.open();
        ////prestation
        if(presds == null)
         presds = (PrestationDataSet)getDataSet();
       ////prelevement
        if(prelds == null)
        prelds =(PrelevementDataSet) fm.getDataSet(10137);
        ///recuperer les information de la personne patient
        if(persds ==null)
            persds = (PersonneDataSet) fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
        ////les autres informations de l'enfant
        persds.locateById(presds.getPersonnePatient(),true);
        // The mother's code is read before sp1 is moved, and sp1 is then located on it to show her
        // current name.
        String idmere = persds.getString(Fpersonne.code_mere);
        ////recuperer l'ancien numero
        getParametersDataSet().setString(codification_via_origine,persds.getString(Fpersonne.Numero_identification));
        ///recuperer l'ancien nom
        getParametersDataSet().setString(nom_prenom,persds.getString(Fpersonne.Nom));
        ///recuperer l'ancienne date de naissance
        getParametersDataSet().setString(date_naissanceE,persds.getString(Fpersonne.Date_naissance));
        ///recuperer l'ancienne date de naissance
        getParametersDataSet().setString(date_naissanceE,persds.getString(Fpersonne.Date_naissance));
        ///recuperer l'ancien nom de mere

        sp1.locateById(idmere,true);

        getParametersDataSet().setString(nom_mere,sp1.getString(Fpersonne.Nom));

        ////recuperer l'ancienne date de prelevement
        prelds.locateById(presds.getString(Fprestation.Code_prelevement),true);
        // Prefills the sampling date from the prelevement row that the prestation points to.
        getParametersDataSet().setString(date_prelevement,prelds.getDatePrelevement());

    }
    @Override
	public void init(LocalFindModule lfm) {
        // When the no-argument constructor is used, init can be called with null and keeps the fm
        // it already has.
        if (lfm!=null)
            fm = lfm;
        setLibelle("Mise à jour des données de l'enfant");
        setDescription(fm.getDefaultResourceValue("br.description"));
        // The five fields appear in this order on the form, and readParams and okPerformed read
        // them under the same names.
        setParametres(new String[]{codification_via_origine,nom_prenom, date_naissanceE,nom_mere,Fprelevement.Date_prelevement},true);
        // No field is required, because an empty value means leave that data unchanged.
        setRequiredParameters(new String[0]);
        setProcessListener(new HtmlViewProcessListener(fm));
    }

	/**
	 * Reads all five values as strings, whether or not they are empty. The choice of what to
	 * update is made in process, not here.
	 */
	public void okPerformed(ActionEvent e) {
        try {
            validateParameters();
                getParametersDataSet().open();
                DataSet ds = getParametersDataSet();
                String cod = ds.getString(codification_via_origine);
                String nomEnfant = ds.getString(nom_prenom);
                String dateN = ds.getString(date_naissanceE);
                String nomMere = ds.getString(nom_mere);
                String dateprel=ds.getString(date_prelevement);
                process(cod,nomEnfant,dateN,nomMere,dateprel);

        } catch (Exception er) {
            setUsePreviousParameters(true);
            er.printStackTrace();
            notifyError(trans("error"), er);
        }
    }

    private void process(String codifOrigine,String nom_prenom,
    String date_naissance_enfant,String nom_mere_,String date_prelevement
    ) throws Exception {
        // A set, so a dataset that is added more than once is still saved only once.
        Set<DataSet> tosave = new HashSet<DataSet>();
        if (persds==null){
            persds = (PersonneDataSet)fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
        }
        if (!persds.isOpen()) persds.open();
        if (bdpds==null){
            bdpds = (BordereaudeprestationsDataSet)fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
        }
        if (!bdpds.isOpen()) bdpds.open();
        if (prelds==null){
            prelds =(PrelevementDataSet)fm.getDataSet(10137);
       if (!prelds.isOpen()) prelds.open();
        }

        // sauvegarde automatique désactivée le temps de la mise à jour
        SimpleDataSet[] tabsp = new SimpleDataSet[] {bdpds,persds,presds,prelds,sp1};
        // The previous autosave and autovalid flags of the five datasets are kept in these arrays,
        // index for index with tabsp, and restored in the finally block. A failed update therefore
        // does not leave them switched off.
        boolean[] tabboolautosv = new boolean[tabsp.length];
        boolean[] tabboolautoval = new boolean[tabsp.length];
        for (int i = 0; i < tabsp.length; i++) {
            tabboolautosv[i] = tabsp[i].isAutoSave();
            tabboolautoval[i] = tabsp[i].isAutoValid();

            // With both off, each post() below stays pending until the single saveChanges call, so
            // the updates go to the database together.
            tabsp[i].setAutoSave(false);
            tabsp[i].setAutoValid(false);

        }


        try {
        String codeMere="";
        if(presds == null)
         presds = (PrestationDataSet)getDataSet();
         tosave.add(presds);
            // The person dataset is moved to the prestation's patient, and every child change
            // below applies to that row.
            persds.locateById(presds.getPersonnePatient(),true);
            // The child row is posted and queued for saving only if at least one of its three
            // fields was filled in. Each empty field keeps its old value.
            if (!fm.estVide(nom_prenom) || !fm.estVide(date_naissance_enfant) || !fm.estVide(codifOrigine)){
                if (!fm.estVide(nom_prenom)){
                    persds.setNom(nom_prenom);
                }
                if (!fm.estVide(date_naissance_enfant)){
                    persds.setDateNaissance(date_naissance_enfant);
                }
                if (!fm.estVide(codifOrigine)){
                    persds.setNumeroIdentification(codifOrigine);
                }
                codeMere = persds.getString("code_mere");
                persds.post();
                tosave.add(persds);
            }
            //nom de la mère à mettre à jour
            if (!fm.estVide(nom_mere_)){
                // Writes the mother's name on sp1's current row, which readParams located from the
                // child's code_mere.
                sp1.setString(Fpersonne.Nom,nom_mere_);

                sp1.post();
                tosave.add(sp1);
            }

            // The bordereau codification keeps up to its first 15 characters and then gets the new
            // number. For example, "ABCDEFGHIJKLMNOPQ" with "42" gives "ABCDEFGHIJKLMNO42". Only
            // codifications longer than 12 characters are touched.
            if (!fm.estVide(codifOrigine)){
                // Locates the bordereau of the current prestation, whose codification gets the new
                // identification number appended.
                bdpds.locateById(presds.getCodeBordereauPrestations(),true);
                String codif = bdpds.getString("codification_via_origine");
                if (codif.length()>12){
                    bdpds.setString("codification_via_origine",codif.substring(0,Math.min(15,codif.length()))+codifOrigine);
                    bdpds.post();
                    tosave.add(bdpds);
                }
            }
            // The sampling date is changed only when one is given. The prelevement dataset is
            // queued for saving either way.
            if (!fm.estVide(date_prelevement)){
              prelds.locateById(presds.getString(Fprestation.Prelevement),true);
              prelds.setDatePrelevement(date_prelevement);
              prelds.post();
            }
            tosave.add(prelds);


        //on enregistre les modifications
        DataSet[] tosave1 = null;

        tosave1 =tosave.toArray(new DataSet[tosave.size()]);


        // Holds the database object's monitor for the save, so other code that synchronizes on it
        // cannot save at the same moment.
        synchronized (fm.getDatabase()) {



            fm.getDatabase().saveChanges(tosave1);
        }
        } finally {
        // Runs even when a locate, post or save throws, so each dataset gets back the flags it had
        // before.
        for (int i = 0; i < tabsp.length; i++) {
            tabsp[i].setAutoSave(tabboolautosv[i]);
            tabsp[i].setAutoValid(tabboolautoval[i]);

        }
        }
    }


    /**
     * Builds the treatment on the application's find module, which runs init only. It then closes
     * the session and exits without running an update.
     */
    public static void main(String[] argv) {

        try {
            LocalFindModule lfm = MainClass.getFindModule();
            new MiseAJourInfoEID(lfm);
            lfm.closeSession();
            System.exit(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    }
