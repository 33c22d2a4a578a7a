// Stand-in for com.talvalix.util.ITableDao (a table seen as a cursor over value objects): own code.
package com.talvalix.util;

/**
 * The cursor members are DataSet's; current() is the current row seen as its value object (e.g.
 * an IEcheance); insert adds a row holding the given columns of a value object, posted when post
 * is true.
 */
public interface ITableDao {

    boolean open();

    void first();

    boolean next();

    boolean post();

    Object current();

    boolean locateById(String id, boolean trouveEnBase);

    Object getDetailDataSet(String nom);

    void insert(ValueObject valeurs, String[] colonnes, boolean post) throws Exception;
}
