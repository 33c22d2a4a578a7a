// Stand-in for megasoft.util.SearchFieldControlListener (told when a SearchFieldControl finds a row): own code.
package megasoft.util;

public interface SearchFieldControlListener {
}
