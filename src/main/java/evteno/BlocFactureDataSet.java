/*
 * An editable query data set over the FBlocFacture table that adds a calculated salesperson name.
 * The constructor sets up the query, the calculated column, the editors, a zoom editor on the
 * commercial code, the required columns, a resolver that writes changes back, and an edit listener
 * backed by distributed keys. The calculated name comes from a CaptionFinder that maps the
 * commercial code to nom in the commercial table.
 */
package evteno;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.CaptionFinder;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DistributedKeyProvider;

public class BlocFactureDataSet extends QueryDataSet {
    public static final int CODE_CATEGORIE = 5;
    Column column1= new Column();
    Column column2= new Column();
    LocalFindModule fm ;
    CaptionFinder cf1,cf2;
    public static FBlocFacture nn = new FBlocFacture();
    public BlocFactureDataSet() throws Exception{
        fm = (LocalFindModule)FindModuleProvider.getFindModule();
         // The calculated NOMCOMMERCIAL column replaces the plain column1 and is the only column
         // added on top of those from the query.
         column1=	createCalcStringColumn(nn.NOMCOMMERCIAL);


        // Initially selects rows whose CODECOMMERCIAL is '-1'.
        this.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(fm.getDatabase(), "select * from " +
        nn.TABLE +
				  " where " + nn.CODECOMMERCIAL + "='-1'", null, true, 0));

        this.setColumns(new com.borland.dx.dataset.Column[] {
			    column1
				}); 
        fm.setEditors(this, false, CODE_CATEGORIE, false);
				Column col1r=this.getColumn(nn.CODECOMMERCIAL);
				fm.setZoomEditor(this, col1r, CODE_CATEGORIE,  FBlocFacture.CODE, Integer.toString(3219923));
				// Rows lacking the code, commercial code, or start or end number are
				// required-column violations.
				fm.setRequiredColumn(this, new String[] {   nn.CODE, nn.CODECOMMERCIAL, nn.NUMERODEBUT, nn.NUMEROFIN});
        // Edits are resolved through the find module's database.
        QueryResolver qr= new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);
        this.setResolver(qr);
        DistributedKeyProvider keys=new DistributedKeyProvider(CODE_CATEGORIE);
        // Each edit passes through UpdaterEditListener, which uses keys drawn for category 5.
        this. addEditListener(new UpdaterEditListener(keys,fm,CODE_CATEGORIE));
	// cf1 is created before the calc listener is registered, because calcFields reads it for every
	// row.
	cf1 = new CaptionFinder("commercial", "code", "nom");
        fm.setCalcFieldsListener(this, new MyCalcListener());

    }

    class MyCalcListener implements CalcFieldsListener{

        public void calcFields(ReadRow readRow, DataRow dataRow, boolean calcAll) throws DataSetException {
            try{
	        // An unknown code or a lookup failure is printed and rethrown as a DataSetException
	        // carrying only the message.
	        String nomcom=cf1.getCaption(readRow.getString(nn.CODECOMMERCIAL));
                dataRow.setString(nn.NOMCOMMERCIAL,nomcom);
            }catch(Exception exp){exp.printStackTrace(); throw new DataSetException(exp.getMessage());}
        }
    }

    /**
     * Calc type 1 is the DataExpress calculated type: the value is filled in by a listener and is
     * not stored.
     */
    public Column createCalcStringColumn(String deviseNom) throws Exception {
	Column empNom = new Column();
	empNom.setDataType(Variant.STRING);
	empNom.setCalcType(1);
	empNom.setColumnName(deviseNom);
	return empNom;
    }
  public  Column createCalcDoubleColumn(String deviseNom)throws Exception {
	Column empNom = new Column();
	empNom.setDataType(Variant.DOUBLE);
	empNom.setCalcType(1);
	empNom.setColumnName(deviseNom);
	return empNom;
    }

}
