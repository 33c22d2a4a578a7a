// Stand-in for patrimoine.MainDataModule: a library missing from this repository (shell, members to come).
package patrimoine;

public class MainDataModule {
}
