// Stand-in for com.talvalix.trees.MpAtTreeDescriptor (a tree of rows placed by a materialized path, e.g. lists and sub-lists): own code.
package com.talvalix.trees;

import megasoft.search.LocalFindModule;
import megasoft.util.TreeDescriptor;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

/**
 * Each row of the level's table holds in its column "path" its place in the tree, the names of
 * its ancestors and its own joined by "/": "A/B" is under "A", "A/B/C" under "A/B". The roots are
 * the rows whose path holds no "/".
 */
public class MpAtTreeDescriptor extends TreeDescriptor {

    static final String PATH = "path";

    protected LocalFindModule fm;

    public MpAtTreeDescriptor(LocalFindModule fm) {
        this.fm = fm;
    }

    public QueryDataSet getChildren(int niveau, ReadRow parent, LocalFindModule lfm) {
        ParameterRow pr = new ParameterRow();
        pr.addColumn("sous", Variant.STRING);
        pr.addColumn("petits", Variant.STRING);
        String prefixe = parent == null ? "" : parent.getString(PATH) + "/";
        pr.setString("sous", prefixe + "%");
        pr.setString("petits", prefixe + "%/%");
        String table = getLevelQueryTableName(parent == null ? 0 : niveau + 1);
        String sql = "select * from " + table + " where " + PATH + " like :sous and " + PATH + " not like :petits"
                + (parent == null ? " or " + PATH + " is null" : "") + " order by " + PATH;
        QueryDataSet qds = new QueryDataSet();
        qds.setQuery(new QueryDescriptor((lfm != null ? lfm : fm).getDatabase(), sql, pr, true, 0));
        qds.open();
        return qds;
    }
}
