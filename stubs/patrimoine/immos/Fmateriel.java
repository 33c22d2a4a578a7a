// Stand-in for patrimoine.immos.Fmateriel (the column names of the assets' table materiel): own code.
package patrimoine.immos;

public class Fmateriel {
}
