// Stand-in for poste.MainDataModule: a library missing from this repository (shell, members to come).
package poste;

public class MainDataModule {
}
