// Stand-in for borland.jbcl.dataset.DataSet: a library missing from this repository (shell, members to come).
package borland.jbcl.dataset;

public interface DataSet {
}
