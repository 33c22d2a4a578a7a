// Stand-in for poste.Fexpedition (the column names of the dispatches' table expedition): own code.
package poste;

public class Fexpedition {
}
