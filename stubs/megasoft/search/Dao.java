// Stand-in for megasoft.search.Dao (the data access object of a module, see megasoft.util.Dao): own code.
package megasoft.search;

public interface Dao {
}
