// Stand-in for megasoft.search.Categorie: a library missing from this repository (shell, members to come).
package megasoft.search;

public class Categorie {
}
