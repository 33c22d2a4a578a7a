/*
 * Picks resources of a given type from the resource table for a quote line, returning up to qteres
 * ResourcePoste objects that carry only the resource code. The prepared statement is created on
 * the first call and reused by later calls on the same instance.
 */
package evteno.devis;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import megasoft.math.ArithmeticParser;
import megasoft.search.LocalFindModule;

import evteno.DetailFactureDataSet;

public class BasicResourceSelector implements ResourceSelector {
	PreparedStatement ps;

	ResourcePoste rp;

	@Override
	public Vector chooseResource(final LocalFindModule lfm, final String resourceType,
			final String formule_duree, final String formule_cout, final double taux, final ArithmeticParser ap,
			final DetailFactureDataSet dfds, final PosteLigneDevisDataSet plds, final double qteres) throws Exception
	{
		if (this.ps == null) {
			this.ps = lfm.getDatabase().createPreparedStatement(
					"select code from resource where code_code_libelle_typeresource_type=?");
		}
		this.ps.setString(1, resourceType);
		ResultSet rs = this.ps.executeQuery();
		int i = 0;
		Vector v = new Vector();
		// The counter is tested after rs.next(), so with qteres 2 at most two rows are taken (i
		// goes 0, 1, then stops at 2), a fractional 1.5 also gives two, and a qteres of 0 or less
		// yields an empty vector.
		while (rs.next() && i++ < qteres) {
			this.rp = new ResourcePoste();
			this.rp.setCode(rs.getString(1));
			v.add(this.rp);
		}
		rs.close();
		return v;
	}
}
