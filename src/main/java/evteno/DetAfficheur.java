/*
 * Creates DetailFactureFrame windows for category 7. Both createFrame methods set the frame's
 * category, initialise a FlexibleContainer with the category, a data set and the find module, and
 * attach the data set and form to the frame only when the container reports a parsed form. Errors
 * are printed and the frame is returned anyway.
 */
package evteno;

import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.control.DecoratedFrame;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.ui.FlexibleContainer;

class DetAfficheur extends Afficheur
 {
		  DetAfficheur()
		  {
			 try
			 {
				setCodeCategorie(7) ;
				LocalFindModule lfm =(LocalFindModule) FindModuleProvider.getFindModule();

			 }
			 catch(Exception exp)
			 {
			   exp.printStackTrace();
			 }
		  }
		  int type =  2 ;
		  /**
		   * Stores type; the no-argument constructor leaves it at 2.
		   */
		  public DetAfficheur(int type)
		  {
			 this.type = type ;
			 setCodeCategorie(7) ;
			 LocalFindModule lfm =(LocalFindModule) FindModuleProvider.getFindModule();

		  }
		  public DecoratedFrame createFrame()
		  {
			final DetailFactureFrame gf = new DetailFactureFrame() ;
			try
			{
			  // A category that does not parse as an integer is printed, and the frame's category
			  // is not set.
			  gf.setCodeCategorie(Integer.parseInt(getCodeCategorie()));
			}
			catch(Exception e)
			{ e.printStackTrace();
			}
			 try{
			 FlexibleContainer fc = new FlexibleContainer() ;
			 LocalFindModule lfm =(LocalFindModule) FindModuleProvider.getFindModule();
				 System.out.println("getdataset "+getDataSet());
			 fc.init(getCodeCategorie(),getDataSet(),lfm,true);
		   if( fc.isFormParsed())
		  {
			 System.out.println("getdataset "+getDataSet());
			// Without a data set of its own, the form is still initialised but no data set is
			// attached.
			if(getDataSet()!=null)
			 gf.setDataSet(getDataSet(),false);
			gf.initForm(fc,lfm);
		  }
			 }
			 catch(Exception exp)
			 {
			  exp.printStackTrace();
			 }
				return   gf;

		  }

			/**
			 * Same steps as createFrame, but with the supplied ds, which is attached whenever the
			 * form parses.
			 */
			public DecoratedFrame createFrame(DataSet ds)
			{
			   DetailFactureFrame gf = null ;
			 if( ds.getMasterLink()!=null)
			   gf = new DetailFactureFrame() ;
			 else
			  gf = new DetailFactureFrame() ;
			try
			{
			  gf.setCodeCategorie(Integer.parseInt(getCodeCategorie()));
			}
			catch(Exception e)
			{ e.printStackTrace();
			}
			 try{
			 FlexibleContainer fc = new FlexibleContainer() ;
			 LocalFindModule lfm =(LocalFindModule) FindModuleProvider.getFindModule();
			 fc.init(getCodeCategorie(),ds,lfm,true);

			 if( fc.isFormParsed())
			{
			  gf.setDataSet(ds,false);
			  gf.initForm(fc,lfm);
			}
			 }
			 catch(Exception exp)
			 {
			  exp.printStackTrace();
			 }
			   return gf ;
			}
 }
