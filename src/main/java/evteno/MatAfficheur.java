/*
 * Builds the invoice windows for the search framework: a FactureFrame whose form is filled by a
 * FlexibleContainer for this viewer's category. The no-argument form uses category 10; the int
 * form stores the type and uses category 7.
 */
package evteno;

import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.control.DecoratedFrame;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.ui.DataPanel;
import megasoft.util.ui.FlexibleContainer;

public class MatAfficheur extends Afficheur
{
     /**
      * Exceptions during setup are printed and swallowed, so the viewer is still created.
      */
     public MatAfficheur()
    {
        try
        {
            setCodeCategorie(10);
            LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();

        } catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }
    int type=2;
    public MatAfficheur(int type)
    {
        this.type=type;
        setCodeCategorie(7);
        LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();

    }

    /**
     * Builds a three-tab frame (General, Ventes, Achats) on the viewer's own dataset. A failure is
     * printed and the frame is returned as far as it got.
     */
    public DecoratedFrame createFrame()
    {
        FactureFrame gf = new FactureFrame();
            try
            {
                // getCodeCategorie is parsed as an int. A parse failure is printed and the frame
                // keeps its default category.
                gf.setCodeCategorie(Integer.parseInt(getCodeCategorie()));
            }catch(Exception e){e.printStackTrace();}
            try {
                FlexibleContainer fc = new FlexibleContainer();
                
                  DataPanel[] padef ={gf.bevelPanel1, new FactureCaissePanel(), new FactureAchatPanel()};
                  fc.setCustomPanelButton(padef);
                  fc.setCustomPanelButtonLabel(new String[]{"General","Ventes","Achats"});                
                LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();
                fc.init(getCodeCategorie(), getDataSet(),lfm,true);
                // The dataset is bound to the frame only when the form was parsed and a dataset
                // exists. Otherwise initForm runs with no dataset bound.
                if(fc.isFormParsed())
                {
                 if (getDataSet() != null)
                     gf.setDataSet(getDataSet(), false);           
                 gf.initForm(fc,lfm);
                }    
                else  gf.initForm(fc,lfm);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
         return gf;
    }
    
    /**
     * Single-tab variant bound to the given dataset. ds must be non-null, because getMasterLink is
     * called on it before any try block.
     */
    public DecoratedFrame createFrame(DataSet ds)
    {
        FactureFrame gf = null;
        if(ds.getMasterLink()!=null){
            gf = new FactureFrame();
        }else gf = new FactureFrame();
        try
        {
            gf.setCodeCategorie(Integer.parseInt(getCodeCategorie()));
        }catch(Exception e){e.printStackTrace();}
        try {
            
            FlexibleContainer fc = new FlexibleContainer();
            
              DataPanel[] padef ={gf.bevelPanel1};
              fc.setCustomPanelButton(padef);
              fc.setCustomPanelButtonLabel(new String[]{"General"});                
            LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();
            fc.init(getCodeCategorie(), ds,lfm,true);
            
            if(fc.isFormParsed())
            {
               gf.setDataSet(ds, false);           
               gf.initForm(fc,lfm);
            }    
            else  gf.initForm(fc,lfm);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        
         return gf;
    }
}
