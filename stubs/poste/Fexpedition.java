// Stand-in for poste.Fexpedition: a library missing from this repository (shell, members to come).
package poste;

public class Fexpedition {
}
