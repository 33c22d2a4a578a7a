// Stand-in for megasoft.util.ModelCreationListener (marks a dataset told when a model row is created): own code.
package megasoft.util;

public interface ModelCreationListener {
}
