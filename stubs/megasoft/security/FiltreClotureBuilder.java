// Stand-in for megasoft.security.FiltreClotureBuilder: a library missing from this repository (shell, members to come).
package megasoft.security;

public interface FiltreClotureBuilder {
}
