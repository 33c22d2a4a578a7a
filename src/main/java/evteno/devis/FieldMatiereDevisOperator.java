/*
 * Expression operator returning a field of a material line of a quote, addressed by number, column
 * and an optional poste. Without a poste it looks the number up in the materials dataset reached
 * through the line's postes dataset; with a poste it locates that poste, takes its code and
 * queries the matieresdevis table by poste code and number. The prepared query for the poste case
 * is cached per column across calls and rebuilt when the column changes, and the find module is
 * fetched from the provider when first needed.
 */
package evteno.devis;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.OperandIterator;
import megasoft.search.Operator;
import megasoft.util.AppliParameters;

import evteno.DetailFactureDataSet;
import evteno.production.MatiereDevisDataSet;

/**
 * Operateur special pour le devis: syntaxe de l'operateur numero colonne
 * [poste]
 */
public class FieldMatiereDevisOperator extends Operator {
	LocalFindModule fm;

	AppliParameters ap;

	String defaultPeriode;

	String defaultFinPeriode;

	/**
	 * Cached query for the poste case, valid only for the column held in posteField.
	 */
	PreparedStatement posteStatement;

	// colonne pour laquelle posteStatement a ete prepare
	String posteField;

	/**
	 * Runs a query that can return no rows, only to read the table's column metadata, and compares
	 * each column name case-insensitively with the trimmed field; the statement and result set are
	 * closed on every path, including the early return.
	 */
	private boolean isMatiereColumn(final String field) throws Exception {
		PreparedStatement ps = fm.getDatabase().createPreparedStatement("select * from matieresdevis where 1=0");
		ResultSet rs = ps.executeQuery();
		try {
			ResultSetMetaData md = rs.getMetaData();
			for (int c = 1; c <= md.getColumnCount(); c++) {
				if (md.getColumnName(c).equalsIgnoreCase(field.trim())) {
					return true;
				}
			}
		}
		finally {
			rs.close();
			ps.close();
		}
		return false;
	}

	public double getDoubleValue(final OperandIterator it, final Object o) throws Exception {
		it.top();
		it.next();
		String position = it.getStringValue();
		// Only the part before the first dot is kept, so a number written as 3.0 becomes 3.
		int i = position.indexOf(".");
		if (i != -1) {
			position = position.substring(0, i);
		}
		it.next();
		String field = it.getStringValue();

		String poste = null;
		// The third operand is optional; an absent or blank poste selects the first branch.
		if (it.next()) {
			poste = it.getStringValue();
		}
		Logger.global.log(Level.INFO, " table ligne colonne " + position + " " + field + " ");
		DetailFactureDataSet dfd = (DetailFactureDataSet) o;
		PosteLigneDevisDataSet plds = dfd.getPosteLigneDevisDataSet();
		MatiereDevisDataSet mds = plds.getMatieresLigneDevisDataSet();
		LocateDataSet lcd = mds.getLocateDataSet();

		if ((poste == null) || poste.trim().length() == 0) {
			boolean bool = lcd.locate(position);
			if (!bool) {
				// fm is taken from the default provider when still null, so the localized message
				// can be read.
				if (fm == null) {
					fm = (LocalFindModule) FindModuleProvider.getFindModule();
				}
				throw new Exception(fm.getDefaultResourceValue("numero_inconnu") + " " + position + " "
						+ plds.getString("numero"));
			}
			return lcd.getDouble(field);
		}
		else {
			LocateDataSet pld = plds.getLocateDataSet();
			boolean bool = pld.locate(poste);
			if (!bool) {
				if (fm == null) {
					fm = (LocalFindModule) FindModuleProvider.getFindModule();
				}
				throw new Exception(fm.getDefaultResourceValue("poste_inconnu") + " " + poste);
			}
			poste = pld.getString("code");
			// The query is rebuilt only when none exists yet or the column differs from the cached
			// one; since the column name is written into the SQL text, it is first checked against
			// the matieresdevis columns and an unknown name throws.
			if (posteStatement == null || !field.equals(posteField)) {
				if (fm == null) {
					fm = (LocalFindModule) FindModuleProvider.getFindModule();
				}
				if (!isMatiereColumn(field)) {
					throw new Exception("colonne inconnue " + field);
				}
				if (posteStatement != null) {
					posteStatement.close();
					posteStatement = null;
				}
				posteStatement = fm.getDatabase().createPreparedStatement(
						" select " + field + " from matieresdevis where codeposte=? and numero=?");
				posteField = field;
			}
			// The parameters are the poste code read from the located row, not the operand text,
			// and the truncated number.
			posteStatement.setString(1, poste);
			posteStatement.setString(2, position);

			ResultSet rs = posteStatement.executeQuery();
			double res = 0;
			// No matching row gives 0.
			if (rs.next()) {
				res = rs.getDouble(1);
			}
			rs.close();
			return res;
		}
	}

	public double getDoubleValue(final OperandIterator it) throws Exception {
		throw new Exception("Dataset_a_preciser");
	}

	/**
	 * Same lookup as getDoubleValue, returning the value as text; a missing row in the poste case
	 * gives an empty string.
	 */
	public String getStringValue(final OperandIterator it, final Object o) throws Exception {
		it.top();
		it.next();
		String position = it.getStringValue();
		int i = position.indexOf(".");
		if (i != -1) {
			position = position.substring(0, i);
		}
		it.next();
		String field = it.getStringValue();
		System.out.println(" table ligne colonne " + position + " " + field + " ");
		String poste = null;
		if (it.next()) {
			poste = it.getStringValue();
		}
		Logger.global.log(Level.INFO, " table ligne colonne " + position + " " + field + " ");
		DetailFactureDataSet dfd = (DetailFactureDataSet) o;
		PosteLigneDevisDataSet plds = dfd.getPosteLigneDevisDataSet();
		MatiereDevisDataSet mds = plds.getMatieresLigneDevisDataSet();
		LocateDataSet lcd = mds.getLocateDataSet();
		if ((poste == null) || poste.trim().length() == 0) {
			boolean bool = lcd.locate(position);
			if (!bool) {
				if (fm == null) {
					fm = (LocalFindModule) FindModuleProvider.getFindModule();
				}
				throw new Exception(fm.getDefaultResourceValue("numero_inconnu") + " " + position + " "
						+ plds.getString("numero"));
			}
			return lcd.getString(field);
		}
		else {
			LocateDataSet pld = plds.getLocateDataSet();
			boolean bool = pld.locate(poste);
			if (!bool) {
				if (fm == null) {
					fm = (LocalFindModule) FindModuleProvider.getFindModule();
				}
				throw new Exception(fm.getDefaultResourceValue("poste_inconnu") + " " + poste);
			}
			poste = pld.getString("code");
			if (posteStatement == null || !field.equals(posteField)) {
				if (fm == null) {
					fm = (LocalFindModule) FindModuleProvider.getFindModule();
				}
				if (!isMatiereColumn(field)) {
					throw new Exception("colonne inconnue " + field);
				}
				if (posteStatement != null) {
					posteStatement.close();
					posteStatement = null;
				}
				posteStatement = fm.getDatabase().createPreparedStatement(
						" select " + field + " from matieresdevis where codeposte=? and numero=?");
				posteField = field;
			}
			posteStatement.setString(1, poste);
			posteStatement.setString(2, position);

			ResultSet rs = posteStatement.executeQuery();
			String res = "";
			if (rs.next()) {
				res = rs.getString(1);
			}
			rs.close();
			return res;
		}
	}

}
