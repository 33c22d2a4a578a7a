// Stand-in for megasoft.search.Categorisable (a dataset that knows its category): own code.
package megasoft.search;

public interface Categorisable {

    int getCodeCategorie();
}
