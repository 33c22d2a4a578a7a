package evteno.reports;

import com.borland.dx.dataset.DataSet;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;

import evteno.Imprimable;
import evteno.hopital.reports.RecuBordereauReport;

/**
 * Le recu d'un reglement : celui que RecuBordereauReport batit pour un code de reglement, ici le
 * reglement courant du dataset des reglements.
 */
public class RecuReglement extends RecuBordereauReport implements Imprimable {

    public RecuReglement(DataSet reglements, LocalFindModule lfm) {
        super(lfm);
        setDataSet(reglements);
    }

    @Override
    public void doReport() throws Exception {
        imprimer(getDataSet());
    }

    @Override
    public void okPerformed(ActionEvent e) {
        try {
            buildReport(getDataSet().getString("code"), getParametersDataSet().getBoolean("boolean_affiche_recu"));
        } catch (Exception ex) {
            notifyError(trans("error"), ex);
        }
    }

    public void imprimer(Object source) throws Exception {
        buildReport(((DataSet) source).getString("code"), true);
    }
}
