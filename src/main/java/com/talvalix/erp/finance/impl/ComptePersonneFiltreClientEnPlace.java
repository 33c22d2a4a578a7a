/*
 * Row filter that keeps or drops account rows by their client_en_place column, according to the
 * public mode typeFiltre. filtrer switches the filter on, asks the dataset to refilter, then
 * switches it off again. While the filter is off, filterRow adds every row, so only the refilter
 * run inside filtrer actually narrows the rows. ComptePersonneFiltreClientParti shares an instance
 * and changes typeFiltre around its own call to filtrer.
 */
package com.talvalix.erp.finance.impl;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;

import java.awt.event.ActionEvent;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.TraitementAdapter;

public class ComptePersonneFiltreClientEnPlace extends TraitementAdapter  implements RowFilterListener{


	public static final int FILTRE_TOUS=0;
	public static final int FILTRE_EN_PLACE=1;
	public static final int FILTRE_PARTIS=2;

        public int getTypeFiltre() {
        return typeFiltre;
    }

        public void setTypeFiltre(int typeFiltre) {
        this.typeFiltre = typeFiltre;
    }

        
        
	/**
	 * Defaults to the in-place mode. Other treatments may change this shared field directly.
	 */
	public int typeFiltre=FILTRE_EN_PLACE;



	public void filterRow(ReadRow row, RowFilterResponse response) throws DataSetException {

		 
		 	
		try{
	


				// When the filter is switched off, every row passes, whatever the mode.
				if(!enabled){
					response.add();
					return;
				}
				
				 
				String cp=row.getString("client_en_place");
				// A null or empty value is turned into "", so the equals checks below never see
				// null.
				if(lfm.estVide(cp)) cp="";
			
				// In-place mode keeps only rows whose value is exactly "1". For example, "0" or ""
				// is ignored.
				if(typeFiltre==FILTRE_EN_PLACE)
					if(cp.equals("1"))
						response.add();
					else response.ignore();
				
				// Departed mode is the reverse: "" or "0" is kept and "1" is ignored. For a mode
				// outside the three constants, neither add nor ignore is called.
				if(typeFiltre==FILTRE_PARTIS)
						if(!cp.equals("1"))
							response.add();
						else response.ignore();
				
				if(typeFiltre==FILTRE_TOUS)
					response.add();
	
			}
			catch(Exception exp){
				exp.printStackTrace();
				// Any failure is rethrown as a DataSetException carrying only the message, so the
				// dataset's caller sees it.
				throw new DataSetException(exp.getMessage());

			}
	}

	private int codeOp=258;
	static Dictionnary res=Dictionnary.getDictionnary();
    public boolean ouverture=true;

    LocalFindModule lfm;

    


    public ComptePersonneFiltreClientEnPlace(LocalFindModule fm) {

        lfm=fm;
        setLibelle(fm.getDefaultResourceValue("client_en_place"));
        setDescription(fm.getDefaultResourceValue("description_client_en_place"));
    }

    public ComptePersonneFiltreClientEnPlace() {
        this((LocalFindModule)FindModuleProvider.getFindModule());
    }
    
    
    private boolean enabled=true;
    private boolean enPlace=true;

        public void setEnabled(boolean bool) {
       enabled=bool;
    }

  
    
        
    @Override
public void doAction(ActionEvent e) {
        try{
                       filtrer();
        }
        
        catch(Exception exp){
            exp.printStackTrace();
            notifyError(res.getString("Erreur"), exp);
        }
    }
    
	public void filtrer() throws Exception{
            setEnabled(true);
		DataSet ds=getDataSet();
		// With no dataset attached to the treatment, a dataset is taken from the find module by a
		// fixed id.
		if(ds==null) ds=lfm.getDataSet(3217782);

		// enabled was just set to true, so the refilter runs with the filter active.
		if(enabled) ds.refilter();
		
		// Switched off again after the refilter, so later refilters show all rows. If refilter
		// throws, this line is skipped and the filter stays on.
		setEnabled(false);

	}

    @Override
      public void actionPerformed(ActionEvent e) {
        doAction(e);
    }
}
