/*
 * Keeps each prestation row in step with a detail line of a quote (devis) held in the invoice
 * dataset, by reacting to the edit events of the prestation dataset. When a row is added, or its
 * product, quantity, coverage rate or discount changes, the code finds the parent bordereau and
 * opens or creates its current quote. It then inserts or edits the detail line and copies the
 * computed amounts back into the row. Edits are made with autosave off during the adding and
 * updating events and saved in added and updated, which also restore the autosave flags and ask
 * the bordereau to report its totals; canceling cancels them instead. The datasets fds, dfds, bds
 * and bpds and the flags savebord and save_updating carry state from one event to the next.
 */
package evteno.hopital.dataset;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.talvalix.util.MdalUtils;

import java.util.Calendar;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.security.UpdateEditListener;
import megasoft.util.AwtUtils;
import megasoft.util.SimpleDataSet;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.ValeurModeReglement;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fdetailfacture;
import evteno.hopital.ffiles.Fpersonne;
import evteno.hopital.ffiles.Fprelevement;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.ffiles.Fproduit;

public class PrestationUpdaterEditListener extends UpdateEditListener {

    /**
     * Invoice dataset taken from the find module in the constructor; quotes are rows of it.
     */
    FactureDataSet fds;

    /**
     * Detail lines of the quote fds is on; replaced in enableDevis by the detail dataset of the
     * quote just located or created.
     */
    DetailFactureDataSet dfds;

    LocalFindModule lfm;

    /**
     * Set by createDevis once the bordereau's current quote code has been changed; tells
     * saveDatasetDevis to save bds and canceling to cancel it, then reset.
     */
    boolean savebord = false;

    /**
     * Autosave flags captured just before autosave is switched off, so saveDatasetDevis and
     * canceling can put them back.
     */
    boolean autodevis;

    boolean autodetail;

    /**
     * Starts true so saveDatasetDevis turns autosave on for a bordereau whose flag was never
     * captured.
     */
    boolean autobord = true;

    boolean autovdevis;

    boolean autovdetail;

    /**
     * Bordereau worked on; each path assigns it from bpds right after initBordereauPrestation.
     */
    BordereaudeprestationsDataSet bds;

    /**
     * Errors are printed, not thrown, so fds and dfds can stay null; canceling checks for null
     * before using them.
     */
    public PrestationUpdaterEditListener(KeyProvider key, LocalFindModule lfm, int codecat) {
        super(key, lfm, codecat);
        try {
            this.lfm = lfm;
            this.fds = (FactureDataSet) lfm.getDataSet(FactureDataSet.CODE_CATEGORIE);
            autodevis = fds.isAutoSave();
            dfds = fds.getDetailFactureDataSet();
            autodetail = dfds.isAutoSave();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void canceling(DataSet dataSet) throws Exception {
        super.canceling(dataSet);
        if (dfds != null && dfds.isOpen()) {
            dfds.cancel();
            dfds.setAutoSave(autodetail);
        }
        if (fds != null && fds.isOpen()) {
            fds.cancel();
            fds.setAutoSave(autodevis);
        }
        if (bds != null && bds.isOpen() && savebord) {
            bds.cancel();
            bds.setAutoSave(autobord);
            savebord = false;
        }
    }

    boolean updating = false;

    /**
     * Set by updating when the quote or bordereau holds changes to save; consumed and reset by
     * updated.
     */
    boolean save_updating = false;

    /**
     * Bordereau dataset found once by initBordereauPrestation and then kept for the life of the
     * listener.
     */
    BordereaudeprestationsDataSet bpds;

    /**
     * Two cases. If product, quantity, coverage rate and discount are unchanged, the row only
     * needs saving when it has just become valid. Otherwise an existing detail line is edited in
     * place, or one is inserted when the row has none yet. Any exception thrown here refuses the
     * update.
     */
    @Override
    public void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow
            oldRow) throws Exception {
        super.updating(dataSet, newRow, oldRow);
        // Afin de changer le libelle que l'utilisateur change le produit ou le patient
        String old_produit = oldRow.getString(Fprestation.Produit);
        String new_produit = newRow.getString((Fprestation.Produit));
        String patient = newRow.getString(Fprelevement.Personne_patient);
        String oldPat = oldRow.getString(Fprelevement.Personne_patient);
        // The label is rebuilt when the product or the patient changes, compared without regard to
        // case.
        if (!new_produit.equalsIgnoreCase(old_produit) || !patient.equalsIgnoreCase(oldPat)) {
            changeLibelle(newRow);
        }

        updating = true;
        double old_qte = oldRow.getDouble(Fprestation.Quantite);
        double new_qte = newRow.getDouble(Fprestation.Quantite);

        double old_taux = oldRow.getDouble(Fprestation.Taux_prise_en_charge);
        double new_taux = newRow.getDouble(Fprestation.Taux_prise_en_charge);

        double old_taux_remise = oldRow.getDouble(Fprestation.Taux_remise);
        double new_taux_remise = newRow.getDouble(Fprestation.Taux_remise);

        String old_valide = oldRow.getString(Fprestation.Valide);
        String new_valide = newRow.getString(Fprestation.Valide);

        String old_statut_fact = oldRow.getString(Fprestation.Statut_facturation);
        String new_statut_fact = newRow.getString(Fprestation.Statut_facturation);

        // Example: only Valide going from "0" to "1", or Statut_facturation becoming "2", with the
        // figures unchanged, leads to locating the bordereau and marking the update for saving.
        if (old_produit.equals(new_produit) && old_qte == new_qte && old_taux == new_taux
                && old_taux_remise == new_taux_remise) {
            // La ligne est-elle valide ?
            if ((!old_valide.equals(new_valide) || !old_statut_fact.equals(new_statut_fact))
                    && (new_valide.equals("1") || new_statut_fact.equals("2"))
                    ) {
                initBordereauPrestation(dataSet);
                //  Devis a desactiver
                bds = bpds;
                if (!bds.isOpen()) {
                    bds.open();
                }
                // Verifier si le bordereau existe et y acceder
                String bordereau = newRow.getString(Fprestation.Bordereau_de_prestations);
                // locateById is called only when the bordereau dataset is not already on that
                // code.
                if (!bds.getCode().equals(bordereau) && !bds.locateById(bordereau, true)) {
                    throw new Exception(lfm.trans("Bordereau introuvable :") + bordereau);
                }
                save_updating = true;
            }

        } else {

            String detail_devis = oldRow.getString(Fprestation.Code_detail_devis);
            // A row with no detail code yet gets a new detail line, built from the row itself.
            if (lfm.estVide(detail_devis)) {
                // Pas encore de detail devis : on en ajoute un
                insertRowDevis(dataSet, newRow, new_produit, new_qte, new_taux_remise, false);
            } else {
                // Ouverture du bordereau
                String bordereau = newRow.getString(Fprestation.Bordereau_de_prestations);
                // Bordereau de prestation
                initBordereauPrestation(dataSet);
                // Devis a editer
                bds = bpds;
                String devis = oldRow.getString(Fprestation.Code_devis);
                // Passing true makes enableDevis throw when the quote is already validated, so a
                // line of a validated quote cannot be edited.
                enableDevis(dataSet, devis, null, true);
                // Acces au detail devis et mise a jour de ses valeurs
                if (!dfds.locateById(detail_devis, true)) {
                    throw new Exception(lfm.trans("Detail facture introuvable :") + detail_devis);
                }
                // Updating
                if (!old_produit.equals(new_produit)) {
                    dfds.setString("codeProduit", new_produit);
                }
                if (old_qte != new_qte) {
                    dfds.setDouble("quantite", new_qte);
                }
                if (old_taux != new_taux) {
                    // A rate above 1 is read as a percentage: 15 becomes 0.15 and is written back
                    // to the row so row and detail agree. A rate of exactly 1 stays as 100%.
                    if (new_taux > 1) {
                        new_taux = new_taux / 100;
                        newRow.setDouble(Fprestation.Taux_prise_en_charge, new_taux);
                    }
                    dfds.setDouble(Fprestation.Taux_prise_en_charge, new_taux);
                }

                if (old_taux_remise != new_taux_remise) {
                    if (new_taux_remise > 1) {
                        new_taux_remise = new_taux_remise / 100;
                        newRow.setDouble(Fprestation.Taux_remise, new_taux_remise);
                    }
                    dfds.setDouble(Fprestation.Taux_remise, new_taux_remise);
                }
                // With update true, the line's previous totals are taken off the quote's amounts
                // before the new ones are added.
                definePrixUnitaure(dataSet, new_qte, new_taux, true);
            }
            save_updating = true;

            // La ligne peut etre mise e jour
        }
        // Mettre e jour l'ancien code formate
        updateAncienCodeFormate(newRow);
    }

    @Override
    public void inserted(DataSet dataSet) {
        super.inserted(dataSet);
        // A new row gets today's date and the current hour from the find module's timer as its
        // start.
        String date_debut = AwtUtils.dbToday();
        dataSet.setString(Fprestation.Date_debut, date_debut);
        String heure = MdalUtils.getHour(lfm.getTimer().currentTimeMillis());
        dataSet.setString(Fprestation.Heure_debut, heure);

    }

    @Override
    public void updated(DataSet dataSet) {
        super.updated(dataSet);
        // Nothing is saved unless the preceding updating call set save_updating.
        if (save_updating) {
            saveDatasetDevis();
            recalc(dataSet);
            save_updating = false;
        }
    }

    @Override
    public void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception {
        super.adding(dataSet, newRow);
        updating = false;
        // Changement de libell&eacute;
        changeLibelle(newRow);
        // Ajout du detail devis correspondant
        insertRowDevis(dataSet, newRow, null, 0, false);
        // Mettre e jour l'ancien code formate
        updateAncienCodeFormate(newRow);
    }

    @Override
    public void added(DataSet dataSet) {
        super.added(dataSet);
        // Saves the quote and detail line prepared in adding, then reports the totals to the
        // bordereau.
        saveDatasetDevis();
        recalc(dataSet);
    }

    @Override
    public void deleting(DataSet dataSet) throws Exception {
        super.deleting(dataSet);
    }

    @Override
    public void deleted(DataSet dataSet) {
        super.deleted(dataSet);
        // Only the bordereau totals are recalculated here.
        recalc(dataSet);
    }

    @Override
    public void validateRow(ReadWriteRow newRow) {
        super.validateRow(newRow);
    }

    /**
     * Passes a discount of 0; with update false the discount is read from the row anyway.
     */
    public void insertRowDevis(DataSet ds, ReadWriteRow rwrow, String produit, double qte,
                               boolean update) throws Exception {
        insertRowDevis(ds, rwrow, produit, qte, 0, update);
    }

    /**
     * With update false, a new detail line is inserted and product, quantity and discount come
     * from the row, not from the parameters. With update true, the current detail line is
     * overwritten with the parameters. Either way the row's Code_detail_devis is set to the detail
     * line's code and the row's amounts are recomputed.
     */
    public void insertRowDevis(DataSet ds, ReadWriteRow rwrow, String produit, double qte,
                               double taux_remise, boolean update) throws Exception {
        try {
            initBordereauPrestation(ds);
            // bordereau courant
            bds = bpds;
            String bordereau = rwrow != null ? rwrow.getString(Fprestation.Bordereau_de_prestations) : ds.getString(Fprestation.
                    Bordereau_de_prestations);
            // This exception and the ones below refuse the prestation, which is not added without
            // its detail line.
            if (lfm.estVide(bordereau)) {
                throw new Exception(lfm.trans("Prestation sans Bordereau :") + rwrow);
            }
            Logger.global.info(bds + "");
            if (bds.getCode() != bordereau && !bds.locateById(bordereau, true)) {
                throw new Exception(lfm.trans("Bordereau introuvable :") + bordereau);
            }
            // A bordereau with no current quote gets a new one built from its model invoice;
            // otherwise its current quote is reused.
            String devis_courant = bds.getString(Fbordereaudeprestations.Code_devis_courant);
            if (lfm.estVide(devis_courant)) {
                String devis_modele = bds.getString(Fbordereaudeprestations.Facture_modele);
                enableDevis(ds, null, devis_modele,
                        update);

            } else {
                // on recupere le devis actif
                enableDevis(ds, devis_courant, null, update);
            }


            if (!update) {
                dfds.insertRow(false);
                produit = rwrow.getString(Fprestation.Produit);
                qte = rwrow.getDouble(Fprestation.Quantite);
                taux_remise = rwrow.getDouble(Fprestation.Taux_remise);
                dfds.setString(Fprestation.Code_prestation, rwrow.getString(Fprestation.Code));
            }
            dfds.setString("codeProduit", produit);
            dfds.setDouble("quantite", qte);
            // A discount of 5 becomes 0.05 and is written back to the row.
            if (taux_remise > 1) {
                taux_remise = taux_remise / 100;
                rwrow.setDouble(Fprestation.Taux_remise, taux_remise);
            }
            dfds.setDouble("taux_remise", taux_remise);
            // On modifie le taux de prise en charge au cas ou c'est 10%=10;
            double taux_prise_en_charge = rwrow.getDouble(Fprestation.Taux_prise_en_charge);
            if (taux_prise_en_charge > 1) {
                taux_prise_en_charge = taux_prise_en_charge / 100;
                rwrow.setDouble(Fprestation.Taux_prise_en_charge, taux_prise_en_charge);
            }
            dfds.setDouble(Fprestation.Taux_prise_en_charge, taux_prise_en_charge);

            // Posted before its code is copied into the row.
            dfds.post();
            rwrow.setString(Fprestation.Code_detail_devis, dfds.getString("code"));
            definePrixUnitaure(ds, qte, taux_prise_en_charge, update);
        } catch (Exception ex) {
            throw ex;
        }


    }

    /**
     * Saves fds's autosave flag and turns it off. An empty code creates a new quote from the
     * model. A found quote that is validated makes an update throw, while a new line gets a fresh
     * quote from the bordereau's model. Otherwise the row's Code_devis is filled only if it is
     * empty. The detail dataset of the resulting quote is then fetched, its autosave saved and
     * turned off, and it is opened.
     */
    public void enableDevis(DataSet ds, String devis, String devis_modele,
                            boolean updating) throws Exception {
        autodevis = fds.isAutoSave();
        fds.setAutoSave(false);
        // Si c'est un nouveau devis
        if (lfm.estVide(devis)) {
            // Cre&eacute;ation du devis
            createDevis(ds, devis_modele);
        } else {
            // on recupere le devis actif
            if (!fds.locateById(devis, true)) {
                throw new Exception(lfm.trans("Devis introuvable :") + devis);
            }
            // On controle l'&eacute;tat valide
            if (fds.getString("VALIDE").equals("1")) {
                // Si on cherche e mettre e jour une facture valide
                if (updating) {
                    throw new Exception(lfm.trans(
                            "Impossible de mettre a jour la prestation, car le devis a deja ete" +
                                    "valide") + devis);
                }

                // Si c'est un nouveau d&eacute;tail d'un devis valid&eacute;
                devis_modele = bds.getString(Fbordereaudeprestations.Facture_modele);
                createDevis(ds, devis_modele);


            } else if (lfm.estVide(ds.getString(Fprestation.Code_devis))) {
                ds.setString(Fprestation.Code_devis, fds.getString("CODE"));
            }
        }

        // D etail e editer
        dfds = fds.getDetailFactureDataSet();
        autodetail = dfds.isAutoSave();
        dfds.setAutoSave(false);
        dfds.open();

    }

    /**
     * Parameter values read on the first call to createDevis and reused afterwards.
     */
    String duree_echeance = null;

    String fournisseur = null;

    Calendar cal = null;

    /**
     * Locates the model invoice, inserts a row and calls dittoRow, then overrides date, reference,
     * validity, category, client, patient, discount, subject, due date, supplier and payment mode.
     * Posts it, makes it the bordereau's current quote with bordereau autosave off, and points the
     * row at it.
     */
    public void createDevis(DataSet ds, String devis_modele) throws Exception {
        if (cal == null) {
            cal = Calendar.getInstance();
        }
        String date_facture = AwtUtils.dbToday();
        String ref = ("Devis_bordereau_de_prestations_" + bds.getString("code"));
        String objet = "Devis_" + bds.getLibelle();
        fds.locateById(devis_modele, true);

        // Nouvelle facture
        fds.insertRow(false);
        fds.dittoRow(false);
        // The reference is rebuilt with the new quote's code: quote D12 on bordereau B7 gives
        // Devis_D12_bulletin_B7.
        ref = ("Devis_" + fds.getString("CODE") + "_bulletin_" + bds.getString("code"));
        fds.setString("DATE_FACTURE", date_facture);
        fds.setString("REFERENCE_FACTURE", ref);
        fds.setString("VALIDE", "0");
        fds.setString("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE", "4");

        // Definition de la facturation e la source
        fds.setString("COMPTE_CLIENT", bds.getString(Fbordereaudeprestations.Compte_client));
        fds.setString("CODECOMMANDEUR", bds.getString(Fbordereaudeprestations.
                Personne_patient));

        fds.setDouble("TAUX_REMISE", bds.getDouble(Fbordereaudeprestations.Taux_remise));
        // L'objet
        fds.setString("memo_objet", objet);

        // Calcul de la date d'echeance a partir des parametres
        if (duree_echeance == null) {
            duree_echeance = lfm.getAppliParameters().getParameter("mserp.echeance.nombrejours");
        }
        // A parameter of " 30 " gives 30 days; an empty one gives 10. The due date is the invoice
        // date plus that many days.
        int nbre_jour = lfm.estVide(duree_echeance) ? 10 : Integer.parseInt(duree_echeance.trim());

        cal = AwtUtils.getCalendar(date_facture);
        cal.add(Calendar.DATE, nbre_jour);
        String date_echeance = AwtUtils.getDbDate(cal);
        fds.setString("DATE_ECHEANCE", date_echeance);

        // Le fourisseur
        if (fournisseur == null) {
            fournisseur = lfm.getAppliParameters().getParameter("mserp.fournisseur");
        }
        fds.setString("codelivreur", fournisseur);
        fds.setString("zoom_code_35_ModeReglement", ValeurModeReglement.ESPECE);
        fds.post();
        // The bordereau's autosave is captured and switched off before its current quote code
        // changes; savebord then routes it to saveDatasetDevis or canceling.
        autobord = bds.isAutoSave();
        bds.setAutoSave(false);
        bds.setString(Fbordereaudeprestations.Code_devis_courant, fds.getString("CODE"));
        savebord = true;

        ds.setString(Fprestation.Code_devis, fds.getString("CODE"));
    }

    /**
     * Saving runs while holding the monitor of fm.getDatabase(). Errors are printed and not
     * rethrown, and the autosave flags are restored even after a failure.
     */
    public void saveDatasetDevis() {
        synchronized (fm.getDatabase()) {
            try {
                fds.saveFacture();
                if (savebord) {
                    if (bds != null) {
                        bds.saveChanges();
                    }
                    savebord = false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        fds.setAutoSave(autodevis);
        dfds.setAutoSave(autodetail);
        if (bds != null) {
            bds.setAutoSave(autobord);
        }
    }

    /**
     * Splits the detail line's net amount between patient and payer. With net 100 and rate 0.8,
     * the patient pays 20 and the payer 80. The unit price is total / quantity, so 300 over 3
     * gives 100, and a quantity of 0 gives 0. With update true, the line's old patient and payer
     * totals, read before they are overwritten, are first taken off the quote's amounts to pay.
     */
    private void definePrixUnitaure(DataSet ds, double qte, double taux_prise_en_charge,
                                    boolean update) {
        dfds.post();
        double totallign_anc_patient = dfds.getDouble(Fdetailfacture.Total_ligne_patient);
        double totallign_anc_preneur = dfds.getDouble(Fdetailfacture.Total_ligne_prise_encharge);

        double montantregler_anc_patient = fds.getDouble(Fprestation.Montant_a_regler_patient);
        double montantregler_anc_preneur = fds.getDouble(Fprestation.Montant_a_regler_preneur);
        if (update) {
            montantregler_anc_patient = montantregler_anc_patient - totallign_anc_patient;
            montantregler_anc_preneur = montantregler_anc_preneur - totallign_anc_preneur;
        }
        double total_ligne = 0;
        double net_ligne = 0;

        try {
            // If either column cannot be read, the error is printed and the value stays 0.
            total_ligne = dfds.getDouble("TOTAL LIGNE");
            net_ligne = dfds.getDouble("NET LIGNE");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        double total_lign_patient = net_ligne * (1 - taux_prise_en_charge);
        double total_lign_prise = net_ligne * taux_prise_en_charge;
        dfds.setDouble(Fdetailfacture.Total_ligne_patient, total_lign_patient);
        dfds.setDouble(Fdetailfacture.Total_ligne_prise_encharge, total_lign_prise);
        dfds.post();

        double prix_unitaire = qte == 0 ? 0 : total_ligne / qte;

        ds.setDouble(Fprestation.Prix_unitaire, prix_unitaire);
        ds.setDouble(Fprestation.Montant_prestation, total_ligne);
        ds.setDouble(Fprestation.Montant_tva, dfds.getDouble("TVA"));
        ds.setDouble(Fprestation.Montant_client, total_lign_patient);
        ds.setDouble(Fprestation.Montant_prise_encharge, total_lign_prise);
        fds.setDouble(Fprestation.Montant_a_regler_patient,
                montantregler_anc_patient + total_lign_patient);
        fds.setDouble(Fprestation.Montant_a_regler_preneur,
                montantregler_anc_preneur + total_lign_prise);
        fds.post();

    }

    /**
     * Runs its lookup only while bpds is null. It takes the master dataset of ds when that is a
     * BordereaudeprestationsDataSet; otherwise it creates a new one in batch mode.
     */
    private void initBordereauPrestation(DataSet ds) {
        if (bpds != null) {
            return;
        }
        // Bordereau de prestation
        DataSet bpds = null;
        if (ds.getMasterLink() != null) {
            bpds = ds.getMasterLink().getMasterDataSet();
        }
        // Si c'est un dataset
        if (bpds != null && (bpds instanceof BordereaudeprestationsDataSet)) {
            this.bpds = (BordereaudeprestationsDataSet) bpds;
        } else {
            if (this.bpds != null) {
                bpds = this.bpds;
            } else {
                BordereaudeprestationsDataSet bpds1 = new BordereaudeprestationsDataSet(lfm);
                bpds1.setBatchMode(true);
                this.bpds = bpds1;
                bpds = this.bpds;
            }

        }
    }

    /**
     * Delegates to the bordereau's reporterTotaux; errors are printed, not thrown.
     */
    public void recalc(DataSet ds) {
        try {
            if (bpds != null) {
                bpds.reporterTotaux(ds);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Lookup datasets on personne and produit, created on first use by changeLibelle.
     */
    SimpleDataSet sp, pdsp;

    /**
     * Redefinition du libelle de la prestation
     *
     * @param newRow
     */
    private void changeLibelle(ReadWriteRow newRow) throws Exception {
        // The label reads "Examen", then the product label followed by "de" when found, then the
        // patient name, then "du" with the start date in day-month form. Each word goes through
        // lfm.trans, and a missing product, patient or date leaves its part out.
        String produit = newRow.getString(Fprestation.Produit);
        String date_debut = newRow.getString(Fprestation.Date_debut);
        String patient = newRow.getString(Fprestation.Personne_patient);
        if (sp == null) {
            sp = new SimpleDataSet(lfm, "personne", false, false);
        }
        if (pdsp == null) {
            pdsp = new SimpleDataSet(lfm, "produit", false, false);
        }
        String lib_produit = "";
        String nom_patient = "";

        if (!lfm.estVide(produit)) {
            if (pdsp.locateById(produit, true)) {
                lib_produit = pdsp.getString(Fproduit.Libelle);
            }
        }


        if (!lfm.estVide(patient)) {
            if (sp.locateById(patient, true)) {
                nom_patient = sp.getString(Fpersonne.Nom);
            }
        }

        newRow.setString(Fprestation.Libelle,
                lfm.trans("Examen ")
                        + " "
                        + (lfm.estVide(lib_produit) ? "" : (lfm.trans(lib_produit) + " " + lfm.
                        trans("de") + " "))
                        + nom_patient+" "
                        + (lfm.estVide(date_debut) ? ""

                        : (lfm.trans("du") + " " + lfm.trans(AwtUtils.getJJMMDate(date_debut)))));
    }

    /**
     * A code shorter than four characters is left unformatted. The first four are kept and the rest is padded
     * to eight with '0', for example ABCD123 gives ABCD followed by 00000123.
     */
    private void updateAncienCodeFormate(ReadWriteRow newRow) {
        String ancien_code = newRow.getString(Fprestation.Ancien_code);
        if (lfm.estVide(ancien_code) || ancien_code.length() < 4) {
            return;
        }
        String ancien_code_formate = ancien_code.substring(0, 4) + AwtUtils.lpad(ancien_code.
                substring(4), 8, '0');
        newRow.setString(Fprestation.Ancien_code_formate, ancien_code_formate);

    }
}
