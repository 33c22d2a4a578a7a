// Stand-in for Borland JBCL borland.jbcl.dataset.DataSet, the former name of DataExpress's com.borland.dx.dataset.DataSet: own code.
package borland.jbcl.dataset;

/**
 * The dataset under its older package name: a cursor over rows, read by column name.
 */
public abstract class DataSet extends com.borland.dx.dataset.DataSet {
}
