/*
 * Builds ReglementFrame windows for a category and fills them through a FlexibleContainer whose
 * only custom panel is the frame's regCenterPanel, shown under the "General" button. Each
 * createFrame variant copies the category code onto the frame and initialises the container with
 * that category, a dataset and the shared LocalFindModule. It then calls initForm. The no-argument
 * constructor uses category 15, and the int constructor uses category 7 and records the type.
 */
package evteno.ui;

import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.control.DecoratedFrame;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.ui.DataPanel;
import megasoft.util.ui.FlexibleContainer;

class ReglementFrameAfficheur extends Afficheur
{
  ReglementFrameAfficheur()
  {
    try
    {
      setCodeCategorie(15);
      LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
    }
  }

  /**
   * Defaults to 2 unless the int constructor sets it.
   */
  int type = 2; //par defaut

  public ReglementFrameAfficheur(int type)
  {
    this.type = type;
    setCodeCategorie(7);
    LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();
  }


  public DecoratedFrame createFrame()
  {
    ReglementFrame gf = new ReglementFrame();

    try
    {
      // getCodeCategorie yields a string here, so a non-numeric code throws NumberFormatException.
      // That is caught, and the frame is still built and returned.
      gf.setCodeCategorie(Integer.parseInt(getCodeCategorie()));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    try
    {
      FlexibleContainer fc = new FlexibleContainer();

      DataPanel []padef = {gf.regCenterPanel};
      fc.setCustomPanelButton(padef);
      fc.setCustomPanelButtonLabel( new String[] {"General"});
      Thread.dumpStack();
      LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();
      // Uses this displayer's own dataset, which may be null. The null case is guarded just below.
      fc.init(getCodeCategorie(), getDataSet(), lfm, true);

      if (fc.isFormParsed())
      {
        // The dataset is attached only when the container parsed a form and a dataset exists.
        // Otherwise initForm runs with the frame's default data.
        if (getDataSet() != null)
          gf.setDataSet(getDataSet(), false);
        gf.initForm(fc,lfm);
      }
      else
        gf.initForm(fc,lfm);

    }
    catch (Exception exp)
    {
      exp.printStackTrace();
    }

    return gf;
  }

  /**
   *
   * redefinition de la fonction createFrame
   * @return DecoratedFrame
   */
  public DecoratedFrame createFrame(DataSet ds)
  {
    ReglementFrame gf = null ;
    // ds must not be null, because getMasterLink is called on it before anything else.
    if (ds.getMasterLink() != null )
      gf = new ReglementFrame(ds);
    else
      gf = new ReglementFrame(ds);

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
      LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();

      DataPanel []padef = {gf.regCenterPanel};
      fc.setCustomPanelButton(padef);
      fc.setCustomPanelButtonLabel( new String[] {"General"});

      // Unlike the no-argument variant, the caller's dataset is used for both the container and
      // the frame.
      fc.init(getCodeCategorie(), ds, lfm, true);

      if (fc.isFormParsed())
      {
        gf.setDataSet(ds, false);
        gf.initForm(fc, lfm);
      }
      else
        gf.initForm(fc, lfm);
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
    }

    return gf;
  }
}
