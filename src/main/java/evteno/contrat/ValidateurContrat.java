/*
 * A secured menu action asks the user for confirmation, reads how many contracts to validate from
 * its single parameter, and passes that count to the contract dataset's valider method.
 * okPerformed runs the steps in order: confirmation dialog, parsing the parameter, then process.
 * process returns without doing anything when the dataset is closed or has no rows.
 */
package evteno.contrat;

import InterGest.util.Messager;

import com.borland.dx.dataset.DataSet;

import java.awt.event.ActionEvent;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.SecureActionListener;
import megasoft.util.Dao;
import megasoft.util.Parametre;

public class ValidateurContrat extends SecureActionListener
{
    Object fiche;
    Dao dao;

    Fcontractinvoicegenerator generateur = new Fcontractinvoicegenerator();
    LocalFindModule lfm;

    public ValidateurContrat()
    {
        // The no-argument form uses the global find module, which must be a LocalFindModule or the
        // cast fails.
        this((LocalFindModule) FindModuleProvider.getFindModule());
    }

    public ValidateurContrat(LocalFindModule fm)
    {
        lfm = fm;
        setLibelle(fm.getDefaultResourceValue("valider_contrat"));
        setDescription(fm.getDefaultResourceValue("description_valider_contrat"));
        Parametre parametre = new Parametre("nombre_contrats", fm.getDefaultResourceValue("Nombre de contrats a valider"));
        // Only one parameter is registered, so getParameterValue(0) in okPerformed reads this
        // count.
        setParametres(new Parametre[]{parametre}, true);
    }

    public void okPerformed(ActionEvent e)
    {
        try
        {
            String param = getParameterValue(0);
            int reponse = Messager.messageDlg(lfm.getDefaultResourceValue("confirmer_reglement"), lfm.getDefaultResourceValue("avertissement"), 6);
            // A dialog reply of 4 cancels the action before anything is validated.
            if (reponse == 4)
            {
                return;
            }
            // The count defaults to 1 when the parameter is null, blank or not a number: " 12 "
            // gives 12, while "abc" leaves 1 because the parse exception is swallowed.
            int nb = 1;
            try
            {
                nb = Integer.parseInt(param.trim());
            }
            catch (Exception ex)
            {
            }
            process(nb, getDataSet());
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
            // Any failure, including a failed cast in process, is printed and reported through
            // notifyError.
            notifyError("erreur", exp);
        }
    }

    public void cancelPerformed(ActionEvent actionevent)
    {
    }

    public void process(int nb, DataSet cds) throws Exception
    {
        // The action's dataset must be a ContratDataSet, or the cast throws.
        ContratDataSet cd = (ContratDataSet) cds;
        if (!cd.isOpen() || cd.getRowCount() == 0)
        {
            return;
        }
        cd.valider(nb);
    }
}
