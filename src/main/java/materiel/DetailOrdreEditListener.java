/*
 * Edit listener for detail rows of a DetailOrdreSortieDataSet, keeping a running value per
 * nomenclature number and cumulative quantity and value totals. The "-ing" hooks run before the
 * base class and work out the numbers: adding stores valeur_partielle plus the running lastValue
 * in valeur_numero_nomenclature, updating refuses a change of nomenclature and applies the value
 * difference, and deleting records the value removed. The matching "-ed" hooks then adjust
 * lastValue and pass cumulquantite and cumulvaleur to the dataset's report method. The pairs share
 * state through fields, so each "-ing" call relies on its "-ed" partner running next on the same
 * instance.
 */
package materiel;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.FindModule;
import megasoft.security.UpdaterEditListener;

public class DetailOrdreEditListener extends UpdaterEditListener {

	/**
	 * This constructor turns off both automatic keys and automatic validation; the three-argument
	 * constructor turns both on.
	 */
	public DetailOrdreEditListener() {
		super();
		setAutoKey(false);
		setAutoValid(false);

	}

	QueryDataSet lastMouvementDataSet = new QueryDataSet();
	QueryDataSet lMouvementDataSet = new QueryDataSet();
	QueryDataSet lastCodeDataSet;
	QueryDataSet lCodeDataSet = new QueryDataSet();
	QueryDataSet firstMouvementDataSet = new QueryDataSet();
	QueryDataSet firstCodeDataSet = new QueryDataSet();
	QueryDataSet updatedMouvementDataSet = new QueryDataSet();
	ParameterRow paramCode;
	QueryDataSet updatedAndStockAndDataset[];
	QueryDataSet stockAndDataset[];
	QueryResolver qr = new QueryResolver();
	DetailOrdreSortieDataSet myDataSet;

	/**
	 * Filled in by the "-ing" hooks and passed to report by the matching "-ed" hooks.
	 */
	double cumulvaleur;
	int cumulquantite;

	@Override
	public void added(DataSet dataSet) throws DataSetException {
		super.added(dataSet);
		// Makes the row just added the reference for the next add. Example: "A" worth 100 gives a
		// running value of 100, a later "A" worth 50 gives 150, and then "B" worth 20 restarts at
		// 20.
		lastNomenclature = newNomenclature;
		lastValue +=valueToAdd;
		// The dataset must be a DetailOrdreSortieDataSet, or this cast throws.
		myDataSet = (DetailOrdreSortieDataSet) dataSet;
		myDataSet.report(cumulquantite, cumulvaleur);
	}


	@Override
	public void updated(DataSet dataSet) throws DataSetException {
		super.updated(dataSet);
		// valueToAdd holds the updated row's partial-value change, so it is added to the base for
		// the next add.
		lastValue +=valueToAdd;
		myDataSet = (DetailOrdreSortieDataSet) dataSet;
		myDataSet.report(cumulquantite, cumulvaleur);
	}

	public DetailOrdreEditListener(KeyProvider key, FindModule fim, int codecat) {
		super(key, fim, codecat);
		setAutoKey(true);
		setAutoValid(true);
	}

	boolean saveUpdated;
	boolean saveStockCommercial;

	/**
	 * Left empty, so the validateRow calls in the hooks never reject a row.
	 */
	@Override
	public void validateRow(ReadWriteRow row) throws DataSetException {
	}

	/**
	 * True for null or whitespace-only text.
	 */
	boolean isEmpty(String val) {
		if (val == null || val.trim().length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	QueryDataSet rechercheConflitDataSet = null;

	@Override
	public void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow)
				 throws Exception {
		validateRow(newRow);
		// Compares without trimming, so any difference, spaces included, counts as a change of
		// nomenclature.
		if (newRow.getString("numero_nomenclature")
				.compareTo(oldRow.getString("numero_nomenclature")) != 0
			)
			throw new DataSetException(
				"vous ne pouvez changer de numero nomenclature. En cas d'erreur supprimez l'enregistremen en cours puis recreez le au lieu adequat ou creez une ecriture contraire.");
		// Example: valeur_partielle goes from 100 to 130, giving valueToAdd = 30, so a
		// valeur_numero_nomenclature of 150 becomes 180.
		valueToAdd = newRow.getDouble("valeur_partielle")-oldRow.getDouble(
					"valeur_partielle");
		double lval=newRow.getDouble("valeur_numero_nomenclature");
	lval+= valueToAdd;
		newRow.setDouble("valeur_numero_nomenclature", lval);
		super.updating(dataSet, newRow, oldRow);
		// Example: cumul_valeur 500 with a delta of 30 gives 530; quantity going from 4 to 6 with
		// cumul_quantite 20 gives 22.
		cumulvaleur=newRow.getDouble("valeur_partielle")-oldRow.getDouble("valeur_partielle")+newRow.getDouble("cumul_valeur");
			cumulquantite=newRow.getInt("quantite")-oldRow.getInt("quantite")+newRow.getInt("cumul_quantite");

	}

	public void recalcul(ReadRow lastRow, ReadWriteRow newRow) {
	}

	@Override
	public void inserting(DataSet dataSet) throws Exception {
		super.inserting(dataSet);
// On an empty dataset the next add finds lastNomenclature null and starts the running value at 0.
if(dataSet.getRowCount()==0)
		lastNomenclature=null;
	}

	/**
	 * These values are shared across hooks: adding and updating set valueToAdd, and the "-ed"
	 * hooks apply it to lastValue.
	 */
	String lastNomenclature, newNomenclature;
	String temp;
	double lastValue,newValue, valueToAdd;
	@Override
	public void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception {
		validateRow(newRow);
		newNomenclature=newRow.getString("numero_nomenclature");
		// running value restarts when the nomenclature number changes
		if(lastNomenclature==null)
			lastValue=0;
		else if(lastNomenclature.trim().compareTo(newNomenclature)!=0){
			lastValue=0;
		}
		// The row's own partial value is added to the running total for its nomenclature.
		valueToAdd= newRow.getDouble("valeur_partielle");
		newRow.setDouble("valeur_numero_nomenclature",
									valueToAdd+lastValue);

		super.adding(dataSet, newRow);
		// New totals are the row's value and quantity added to its cumul_valeur and
		// cumul_quantite.
		cumulvaleur=valueToAdd+newRow.getDouble("cumul_valeur");
		cumulquantite=newRow.getInt("quantite")+newRow.getInt("cumul_quantite");
	}

	@Override
	public void deleting(DataSet dataSet) throws Exception {
		super.deleting(dataSet);
		// Kept so that deleted can subtract it. Example: a lastValue of 150 minus a deleted row
		// worth 50 leaves 100.
		valueToAdd=dataSet.getDouble("valeur_partielle");
		// Totals after removal, taken from the current row before it goes.
		cumulvaleur=dataSet.getDouble("cumul_valeur")- dataSet.getDouble("valeur_partielle");
		cumulquantite=dataSet.getInt("cumul_quantite")- dataSet.getInt("quantite");
	}

	@Override
	public void deleted(DataSet dataSet) throws DataSetException {
		super.deleted(dataSet);
		lastValue-=valueToAdd;
		myDataSet = (DetailOrdreSortieDataSet) dataSet;
		myDataSet.report(cumulquantite, cumulvaleur);
	}
}
