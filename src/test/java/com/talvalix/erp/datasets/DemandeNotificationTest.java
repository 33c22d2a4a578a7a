/*
 * Runs the NotifierDemandeursSatisfaisables process on one new request and checks that the
 * request's status moves from 61 to 62 and that exactly one ticket linked to it names the request
 * and the applicant's e-mail. The applicant and the manager are both created as persons in data
 * set 3219923, and the manager's code is put into the parameter mdalerp.gestionnairesite before
 * the run.
 */
package com.talvalix.erp.datasets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

import evteno.DerriereLicence;
import evteno.FactureImprimerieTest;
import evteno.FactureMetierTest;

/**
 * The housing requests (3217790): the applicant of a request a home answers is told by a ticket
 * mailed from the manager's address, and the request is marked told (62).
 */
public class DemandeNotificationTest {

    @Test
    public void leDemandeurDUneDemandeSatisfaisableEstNotifie() throws Exception {
        // Headless mode lets the process run where no display is available.
        System.setProperty("java.awt.headless", "true");
        LocalFindModule lfm = DerriereLicence.module();
        DataSet p = lfm.getDataSet(3219923);
        String n = "" + System.nanoTime();
        lfm.testInsert(p, new String[]{"nom", "e_mail"}, new String[]{"Demandeur " + n, "demandeur" + n + "@exemple.org"});
        p.saveChanges();
        lfm.testInsert(p, new String[]{"nom", "e_mail"}, new String[]{"Gestionnaire " + n, "gestion" + n + "@exemple.org"});
        p.saveChanges();
        // Ordering by name puts "Demandeur" before "Gestionnaire", so index 0 is the applicant and
        // index 1 the manager.
        List<String> codes = evteno.FactureTest.lignes("select code from personne where nom in (?, ?) order by nom",
                "Demandeur " + n, "Gestionnaire " + n);
        String demandeur = codes.get(0);
        lfm.getAppliParameters().putParameter("mdalerp.gestionnairesite", codes.get(1));

        DemandeDataSet d = (DemandeDataSet) lfm.getDataSet(DemandeDataSet.CODE_CATEGORIE);
        lfm.testInsert(d, new String[]{"code_personne", "nombre_de_pieces", "statut_demande"}, new String[]{demandeur, "3", "61"});
        d.saveChanges();
        // Selecting on the applicant leaves the new request current, so its code can be read.
        d.select("code_personne", new String[]{demandeur});
        String demande = d.getString("code");

        Categorie c = Categorie.get(DemandeDataSet.CODE_CATEGORIE);
        TraitementAdapter t = (TraitementAdapter) FactureMetierTest.action(c.getProcesses(), "NotifierDemandeursSatisfaisables");
        t.setUsePreviousParameters(true);
        t.getParametersDataSet().setString("bool_notifier_tous", "false");
        t.getParametersDataSet().setString("date_notification", "2026/12/07");
        t.getParametersDataSet().setString("delai_reponse", "10");
        // The process runs on the request data set d, with the parameter values set above.
        FactureImprimerieTest.lancer(c, t, d);

        assertEquals("[62]", evteno.FactureTest.lignes("select statut_demande from demande where code = ?", demande).toString());
        List<String> ticket = evteno.FactureTest.lignes("select t.libelle, t.memo_description from ticketdemande td, ticket t"
                + " where td.code_demande = ? and t.code = td.code_ticket", demande);
        // The ticket list is the failure message, so an unexpected count shows what was found.
        assertEquals(ticket.toString(), 1, ticket.size());
        assertTrue(ticket.get(0), ticket.get(0).contains("Notification logement disponible pour demande " + demande)
                && ticket.get(0).contains("Envoye a demandeur" + n + "@exemple.org"));
    }
}
