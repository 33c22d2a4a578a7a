/*
 * Links the current prestation to a single prelevement. If the prestation has none yet, process
 * looks for prelevements with the same report section. When more than one matches, it narrows the
 * search with the prestation's bordereau code. Every outcome other than a link is reported through
 * notifyUser rather than thrown. The link is only set on the prestation row; no post or save
 * follows.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.TraitementAdapter;

import evteno.ProduitDataSet;
import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.dataset.PrelevementDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fprelevement;
import evteno.hopital.ffiles.Fprestation;

public class AssociationPrestationPrelevementAdapter extends TraitementAdapter
{

    private static Dictionnary dico = Dictionnary.getDictionnary();

    public AssociationPrestationPrelevementAdapter()
    {
    }

    public AssociationPrestationPrelevementAdapter(LocalFindModule lfm)
    {
        init(lfm);
    }

    public void init(LocalFindModule lfm)
    {
        // A null module keeps the fm already set, as when init(Map) passes super.fm.
        if (lfm != null)
        {
            super.fm = lfm;
        }
        setLibelle(dico.getString("Association de la prestation à des prelevements"));
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    public void init(Map params) throws Exception
    {
        super.init(params);
        init(super.fm);
    }

    public void doAction(ActionEvent e)
    {
        try
        {
            // Refusals inside process are shown as notices, so the success message is still shown
            // after them; only thrown exceptions reach notifyError.
            process();
            notifyUserCorrectProcessEnd();
        } catch (Exception exp)
        {
            exp.printStackTrace();
            notifyError(trans("error"), exp);
        }
    }

    /**
     * associe à la prestation courante, si elle n'en a pas encore, le
     * prélèvement de même section rapport
     *
     * @throws Exception
     */
    public void process() throws Exception
    {
        // There is no fallback to the module here, so setDataSet must be called before process, as
        // main does. An empty dataset only produces a warning.
        PrestationDataSet presDs = (PrestationDataSet) getDataSet();
        if (presDs.getRowCount() == 0)
        {
            notifyUser("Warning", "Vous devez choisir une prestation");
        } else
        {
            BordereaudeprestationsDataSet borDs = (BordereaudeprestationsDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
            ProduitDataSet proDs = (ProduitDataSet) fm.getDataSet(ProduitDataSet.CODE_CATEGORIE);
            PrelevementDataSet prelDs = (PrelevementDataSet) fm.getDataSet(10137);
            // A prestation that already has a prelevement is left unchanged.
            if (!fm.estVide(presDs.getString(Fprestation.Prelevement)))
            {
                notifyUser("Warning", "Cette prestation est déja associée à un prélèvement!!!");
            } else
            {
                prelDs.select(new String[]
                        {
                            Fprelevement.Code_section_rapport
                        },
                        new String[]
                        {
                            "="
                        },
                        new String[]
                        {
                            presDs.getString(Fprestation.Section_rapport)
                        },
                        true);
                // Example: one match links directly. Three matches lead to a second select on both
                // section and bordereau; that select links the first of its rows, or tells the
                // user nothing fits when it finds none.
                int nbrows = prelDs.getRowCount();
                if (nbrows == 1)
                {
                    prelDs.first();
                    // setString changes only the current row of presDs.
                    presDs.setString(Fprestation.Prelevement, prelDs.getCode());
                } else if (nbrows > 1)
                {
                    // When several match, the selection is narrowed by the prestation's
                    // bordereau code. The code is then read from the first row of that new
                    // selection.
                    prelDs.select(new String[]
                            {
                                Fprelevement.Code_section_rapport,
                                Fprelevement.Code_bordereau_prestation
                            },
                            new String[]
                            {
                                "=", "="
                            },
                            new String[]
                            {
                                presDs.getString(Fprestation.Section_rapport),
                                presDs.getCodeBordereauPrestations()
                            },
                            true);
                    if (prelDs.getRowCount() > 0)
                    {
                        prelDs.first();
                        presDs.setString(Fprestation.Prelevement, prelDs.getCode());
                    } else
                    {
                        notifyUser("", "Aucun prélèvement ne peut être associée à cette prestation!!!");
                    }
                } else
                {
                    // Reached when no prelevement shares the report section.
                    notifyUser("", "Aucun prélèvement ne peut être associée à cette prestation!!!");
                }
            }
        }
    }

    /**
     * Manual run: binds the module's prestation dataset and links its current row.
     */
    public static void main(String[] arg) throws Exception
    {

        LocalFindModule lfm = MainClass.getFindModule();
        AssociationPrestationPrelevementAdapter valpres = new AssociationPrestationPrelevementAdapter(lfm);
        PrestationDataSet prestds = (PrestationDataSet) lfm.getDataSet(10119);
        valpres.setDataSet(prestds);
        valpres.process();
        lfm.closeSession();
        System.exit(0);
    }
}
