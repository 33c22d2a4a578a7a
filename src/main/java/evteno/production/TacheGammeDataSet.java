/*
 * Maps the tachegamme table to an editable dataset sorted by product, gamme and numero_ordre.
 * jbInit installs a placeholder query, a marker column, editors, key and edit listeners, and a
 * resolver. It also adds a listener on numero that copies each new value into numero_ordre, so the
 * sort follows the number the user types. It constructs a ComposantDataSet with this dataset and
 * the find module, and applies the category's external link and required fields. doReport and the
 * two other inner listeners have empty bodies.
 */
package evteno.production;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.MarqueurFilterRowListener;
import megasoft.util.SimpleDataSet;

public class TacheGammeDataSet extends SimpleDataSet
{
    public static final int CODE_CATEGORIE = 3217724;
    public static final int CODE_RECHERCHE = 3217724;
    /**
     * Quoted literal in the placeholder where clause, so the dataset first selects only rows whose
     * code is '-1'.
     */
    public static final String CODE_IND_EMPTY_REQ = "'-1'";
    public static final String TABLENAME = "tachegamme";

    public TacheGammeDataSet()
    {
	try {
	    jbInit();
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * fm is set before jbInit so the given find module replaces the one from FindModuleProvider.
     */
    public TacheGammeDataSet(LocalFindModule f)
    {
	try {
	    fm = f;
	    jbInit();
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    private void jbInit() throws Exception
    {
	if (fm == null) fm = (LocalFindModule) FindModuleProvider.getFindModule();
	setCodeCategorie( CODE_CATEGORIE );
	setQuery( new QueryDescriptor(fm.getDatabase(), "select * from "+TABLENAME+" where code="+CODE_IND_EMPTY_REQ, null, true, 0) );
	DateTextFormatter.setDefaultSep('/');
	Column marque = fm.createMarqueColumn();
	setColumns(new Column[] {marque});
	fm.setEditors(this,false, CODE_CATEGORIE,true );
	DistributedKeyProvider kp = new DistributedKeyProvider(CODE_CATEGORIE);
	iel = new UpdaterEditListener(kp,fm,CODE_CATEGORIE);
	addEditListener(iel);
	// Must be attached after setColumns, because it relies on getColumn finding numero among the
	// dataset's columns.
	getColumn("numero").addColumnChangeListener(new NumeroChangeListener());
	// numero_ordre, the last sort key, is kept equal to numero by NumeroChangeListener.
	setSort(new SortDescriptor(new String[]{"codeproduit","codegamme","numero_ordre"}));
	//gestionnaire des composants
	new ComposantDataSet(this,fm);

	Categorie c = Categorie.get(CODE_CATEGORIE+"",fm);
	c.createExternalLink(this,fm);
	String [] cols = c.getRequiredFields();
	// Required columns are applied only when the category returns a non-null list.
	if (cols!=null) {
    fm.setRequiredColumn(this,cols);
	}

	QueryResolver qr = new QueryResolver();
	qr.setDatabase(fm.getDatabase());
	qr.setUpdateMode( 2 );
	setResolver(qr);
	fm.addRowFilterListener(this,new MarqueurFilterRowListener());

    }

    class MyCalcListener implements com.borland.dx.dataset.CalcFieldsListener
    {
        public void calcFields(ReadRow readRow, DataRow dataRow, boolean isLoad) throws DataSetException {
        }
    }

    class NumeroChangeListener extends com.borland.dx.dataset.ColumnChangeAdapter
    {
        public void changed(com.borland.dx.dataset.DataSet dataset, com.borland.dx.dataset.Column column, Variant variant) throws DataSetException {
	    // Copies the new numero as a string into numero_ordre of the same row, for example numero
	    // 3 gives numero_ordre "3".
	    dataset.setString("numero_ordre",dataset.getString("numero"));
        }
    }

    public void doReport() throws Exception {
    }

    class MyColumnChangeListener extends com.borland.dx.dataset.ColumnChangeAdapter
    {
        public void changed(com.borland.dx.dataset.DataSet dataset, com.borland.dx.dataset.Column column, Variant variant) throws DataSetException {
        }
    }
}
