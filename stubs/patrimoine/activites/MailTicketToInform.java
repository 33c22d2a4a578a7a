// Stand-in for patrimoine.activites.MailTicketToInform (the mail that tells a ticket's partner about it): own code.
package patrimoine.activites;

import java.awt.event.ActionEvent;
import java.util.Calendar;

import com.borland.dx.dataset.DataSet;

import mailmanager.Messagerie;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

/**
 * Le courrier du ticket courant : du responsable au partenaire (a defaut au demandeur), adresses
 * e_mail des personnes (categorie 3219923), objet le libelle du ticket, corps sa description.
 */
public class MailTicketToInform extends TraitementAdapter {
    public static final int CODE_CATEGORIE_PERSONNE = 3219923;
    TicketDataSet tds;
    String expediteur, destinataire;

    public MailTicketToInform(LocalFindModule lfm, TicketDataSet tds) {
        super(lfm);
        this.tds = tds;
        setLibelle("Informer par courrier");
    }

    /** Les adresses du ticket courant. */
    public void readParams() throws Exception {
        super.readParams();
        expediteur = email(tds.getString("code_responsable"));
        String partenaire = tds.getString("code_partenaire");
        destinataire = email(LocalFindModule.estVide(partenaire) ? tds.getString("code_demandeur") : partenaire);
    }

    String email(String personne) {
        SimpleDataSet personnes = (SimpleDataSet) fm.getDataSet(CODE_CATEGORIE_PERSONNE);
        if (personnes == null || LocalFindModule.estVide(personne) || !personnes.locateById(personne, true))
            return null;
        return personnes.getString("e_mail");
    }

    public void okPerformed(ActionEvent e) {
        try {
            if (destinataire == null)
                readParams();
            Calendar c = Calendar.getInstance();
            double envoi = c.getTimeInMillis();
            String echeance = tds.getString("date_delai_traitement");
            double delai = LocalFindModule.estVide(echeance) ? envoi : AwtUtils.getCalendar(echeance).getTimeInMillis();
            mailTicketToInform(tds, tds.getString("libelle"), envoi, delai, null, destinataire, expediteur, null, false,
                               null, null, tds.getString("memo_description"), true);
        } catch (Exception exp) {
            notifyError(getLibelle(), exp);
        }
    }

    /**
     * Envoie le courrier du ticket a la messagerie (qui le note : ni modele, ni copies, ni pieces
     * jointes sans serveur de courrier) ; sans adresse, rien n'est envoye. suivi : le ticket note
     * l'envoi dans sa description.
     */
    public void mailTicketToInform(DataSet ticket, String objet, double tempsEnvoi, double tempsDelai, String modele,
                                   String destemail, String expemail, String messagerie, boolean html,
                                   String[] copies, String[] piecesJointes, String corps, boolean suivi) throws Exception {
        if (LocalFindModule.estVide(destemail)) {
            System.out.println("ticket " + ticket.getString("code") + " : aucune adresse e_mail, rien n'est envoye");
            return;
        }
        Messagerie.envoyer(expemail, destemail, objet, corps, (long) tempsEnvoi, (long) tempsDelai);
        if (!suivi)
            return;
        String memo = ticket.getString("memo_description");
        ticket.setString("memo_description", (memo == null ? "" : memo + "\n") + "Envoye a " + destemail + " le "
                         + AwtUtils.today());
        ticket.post();
    }
}
