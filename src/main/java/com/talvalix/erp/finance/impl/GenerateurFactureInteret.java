/*
 * Turns uninvoiced interest rows into detail lines of an invoice. Each genereLigne overload
 * narrows the selection and hands a LogicalTerm to the last one: from a marked data set it selects
 * rows by their checked codes, and from a parameter table it selects the invoice client's interest
 * generated before date_fin that has the empty invoice code. The last overload queries the interet
 * table, appends one detail line per row with the product code from the parameters, and stamps
 * each interest row with the invoice code, returning that query set or null when nothing matches.
 */
package com.talvalix.erp.finance.impl;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.talvalix.erp.ffiles.Finteret;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.SetTerm;
import megasoft.search.Table;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.Fdetailfacture;
import evteno.Ffacture;
import evteno.contrat.GenerateurLigneFacture;

/**
 * Generateur de lignes de facture a partir des interets non factures.
 */
public class GenerateurFactureInteret implements GenerateurLigneFacture {

    Ffacture ffa = new Ffacture();
    Fdetailfacture fdf = new Fdetailfacture();
    QueryDataSet qds = new QueryDataSet();
    /**
     * Invoice code of interest rows not yet invoiced; genereLigne(fds, params) keeps only rows
     * whose code_facture equals it.
     */
    public static final String EMPTY_FACTURE = "0000";

    public QueryDataSet genereLigne(FactureDataSet fds, DataSet expedition, Hashtable params) throws Exception {
        DetailFactureDataSet dfds = fds.getDetailFactureDataSet();
        LocalFindModule lfm = fds.getFm();

        List l = new ArrayList();

        // Walks every row and collects the code of each one whose marque_ flag is set; data set
        // events are turned off while the cursor moves and turned back on after.
        expedition.first();
        expedition.enableDataSetEvents(false);
        do {
            if (expedition.getBoolean("marque_")) {
                l.add(expedition.getString("code"));
            }

        } while (expedition.next());
        expedition.enableDataSetEvents(true);

        // Every marked code becomes one value of a single in term on code.
        SetTerm term = new SetTerm("code", l, " in ");
        LogicalTerm lt = new LogicalTerm();
        lt.setTableName("expedition");
        lt.add(term);
        return genereLigne(fds, lt, params);
    }

    @Override
    public QueryDataSet genereLigne(FactureDataSet fds, Hashtable params) throws Exception {
        DetailFactureDataSet dfds = fds.getDetailFactureDataSet();

        String date_debut = (String) params.get("date_debut");
        String date_fin = (String) params.get("date_fin");
        String filtres = (String) params.get("filtres");
        // A data set under the key interet takes priority, and the dates and filters are then not
        // used.
        if (params.get("interet") != null) {
            return genereLigne(fds, (DataSet) params.get("interet"), params);
        }
        LocalFindModule lfm = fds.getFm();


        // filtres is an expression parsed into a term on the interet table; without it the
        // selection rests only on the three conditions added below.
        LogicalTerm lt = (!lfm.estVide(filtres) ? LT.getLogicalTerm(filtres, "interet") : new LogicalTerm());

        lt.setTableName("interet");

        String client = fds.getString("CODECOMMANDEUR");
        if (filtres != null && filtres.trim().length() != 0) {
            lt = LT.getLogicalTerm(filtres, "interet");
        }


        // Example: for client C1 this keeps rows with date_generation before date_fin,
        // code_personne C1 and code_facture 0000.
        lt.add(new String[]{"date_generation", "code_personne", "code_facture"},
                new String[]{"<", "=", "="},
                new String[]{AwtUtils.getJJMMDate(date_fin), client, EMPTY_FACTURE}, "interet");
        return genereLigne(fds, lt, params);
    }

    public QueryDataSet genereLigne(FactureDataSet fds, LogicalTerm lt1, Hashtable params) throws Exception {
        LogicalTerm lt = lt1;
        LocalFindModule lfm = fds.getFm();
        DetailFactureDataSet dfds = fds.getDetailFactureDataSet();
        QueryDataSet qds = new QueryDataSet();
        // A null term is refused with an AssertionError carrying a localized message, so this
        // method runs no query without criteria.
        if (lt1 == null) {
            throw new AssertionError(lfm.getDefaultResourceValue("pas_de_critere_de_selection"));
        }
        String client = fds.getString("CODECOMMANDEUR");
        Dao dao = lfm.createDao();
        if (qds.isOpen()) {
            qds.close();
        }


        dao.executeQuery(qds, lt, Table.getTable("interet"), false);


        // No matching interest returns null and adds no line.
        if (qds.getRowCount() == 0) {
            return null;
        }
        Logger.global.info("nombre d'expeditions " + qds.getRowCount());
        Logger.global.info("requete " + qds.getQueryString(qds));

        qds.first();
        QueryDataSet ompds = new QueryDataSet();


        // produit is checked before the first insertRow, so a missing product code fails before
        // any detail line is added.
        String produit = (String) params.get("produit");

        do {
            if (produit == null) {
                throw new AssertionError(lfm.getDefaultResourceValue("code_produit_manquant_dans_parametres"));
            }
            dfds.insertRow(false);

            dfds.setString("CODEPRODUIT", produit);
            //Copie des donnees
            new Finteret();
            // Copied by position: code to numero, principal to QUANTITE, interest to
            // MONTANTUNITAIRE, generation date to date_expedition and instalment code to origine.
            String[] as = new String[]{"code", "montant_principal", "montant_interet", "date_generation", "code_echeance"};
            String[] ss = new String[]{"numero", "QUANTITE", "MONTANTUNITAIRE","date_expedition","origine"};

            DetailFactureDataSet.copyTo(as, qds, ss, dfds);

            // A zero principal becomes quantity 1, which keeps the division below from dividing by
            // zero and makes the unit amount the whole interest.
            if (dfds.getDouble("QUANTITE") == 0) {
                dfds.setDouble("QUANTITE", 1);
            }

            // Interest divided by principal. Example: 1234 / 1000 = 1.234, so the line total is
            // 1000 × 1.234 = 1234.
            dfds.setDouble("MONTANTUNITAIRE", dfds.getDouble("MONTANTUNITAIRE") / dfds.getDouble("QUANTITE"));

            dfds.post();

            // Links the interest row to the invoice; this method posts the change but does not
            // save it to the database.
            qds.setString("Code_facture", fds.getString("CODE"));
            qds.post();

        } while (qds.next());
        return qds;
    }

    @Override
    public QueryDataSet prepareGeneration(LocalFindModule lfm, Map params) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
