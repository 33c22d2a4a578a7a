/*
 * Displayer for the prestation slip form. It builds a BordereaudePrestationFrame whose single
 * "General" panel is laid out by a FlexibleContainer initialised for the displayer's category
 * code. It also creates column-only query datasets from parameter strings. The no-argument
 * constructor uses category 10117 and the int constructor uses 10119. Both createFrame variants
 * follow the same steps and differ only in which dataset they pass. Errors during setup are
 * printed, and the frame is still returned.
 */
package evteno.hopital.ui;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.control.DecoratedFrame;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.Parametre;
import megasoft.util.ui.DataPanel;
import megasoft.util.ui.FlexibleContainer;

/**
 *
 * permet l'affichage du formulaire de bordereau de prestations
 *
 */
class MatAfficheur extends Afficheur
{
    MatAfficheur()
    {

            try
            {
                setCodeCategorie(10117);
                LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();
            }
            catch (Exception exp)
            {
                exp.printStackTrace();
            }
    }
    /**
     * Set by the int constructor; field initialisation gives 2 when the no-argument constructor is
     * used.
     */
    int type=2;

    public MatAfficheur(int type)
    {
        super();
        this.type=type;
        setCodeCategorie(10119);
                LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();
    }

    /**
     * Uses the displayer's own dataset. The frame is bound to it only when the container parsed
     * the form and the dataset is non-null, while initForm runs in both cases.
     */
    @Override
    public DecoratedFrame createFrame()
    {
        BordereaudePrestationFrame gf = new BordereaudePrestationFrame();
        try
        {
            // The category code is held as a string. A non-numeric value is printed, and the
            // frame's category is left unset.
            gf.setCodeCategorie(Integer.parseInt(getCodeCategorie()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            FlexibleContainer fc = new FlexibleContainer();
            // The frame's bevelPanel1 is the only custom panel, and it is labelled "General"; the
            // panel and label arrays are matched by index.
            DataPanel[] padef =
            {
                gf.bevelPanel1
            };
            fc.setCustomPanelButton(padef);

            fc.setCustomPanelButtonLabel(new String[]
                    {
                        "General"
                    });

            megasoft.search.LocalFindModule lfm = (LocalFindModule) megasoft.search.FindModuleProvider.getFindModule();
            fc.init(getCodeCategorie(), getDataSet(), lfm, true);
            if (fc.isFormParsed())
            {
                if (getDataSet() != null)
                {
                    gf.setDataSet(getDataSet(), false);
                }

                gf.initForm(fc, lfm);
            }
            else
            {
                gf.initForm(fc, lfm);
            }

        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }

        return gf;
    }

    /**
     * Same steps as createFrame() but with the given dataset, which is bound whenever the form was
     * parsed. ds must be non-null, because its master link is read first.
     */
    public DecoratedFrame createFrame(DataSet ds)
    {
        BordereaudePrestationFrame gf = null;

        if ((ds.getMasterLink()) != null)
        {
            gf = new BordereaudePrestationFrame();
        }
        else
        {
            gf = new BordereaudePrestationFrame();
        }
        try
        {
            gf.setCodeCategorie(Integer.parseInt(getCodeCategorie()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            FlexibleContainer fc = new FlexibleContainer();
            DataPanel[] padef =
            {
                gf.bevelPanel1
            };
            fc.setCustomPanelButton(padef);

            fc.setCustomPanelButtonLabel(new String[]
                    {
                        "General"
                    });
            megasoft.search.LocalFindModule lfm = (LocalFindModule) megasoft.search.FindModuleProvider.getFindModule();
            fc.init(getCodeCategorie(), ds, lfm, true);
            if (fc.isFormParsed())
            {
                gf.setDataSet(ds, false);
                gf.initForm(fc, lfm);
            }
            else
            {
                gf.initForm(fc, lfm);
            }

        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }

        return gf;
    }

    /**
     * Builds a dataset with one column per parameter string, in order, each taken from Parametre.
     * An empty params array gives a dataset with no columns. Editors are then attached through the
     * find module, using the global one when lfm is null.
     */
    public DataSet createDataSet(String[] params, LocalFindModule lfm) throws Exception
    {
        if (lfm == null)
        {
            lfm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
        com.borland.dx.sql.dataset.QueryDataSet dataset = new com.borland.dx.sql.dataset.QueryDataSet();
        int x = params.length;
        Column[] colonnes = new Column[x];
        for (int i = 0; i < params.length; i++)
        {
            colonnes[i] = (new megasoft.util.Parametre(params[i])).getColumn();
        }
        dataset.setColumns(colonnes);
        lfm.setEditors(dataset, false, -1000, true);
        return dataset;
    }
}
