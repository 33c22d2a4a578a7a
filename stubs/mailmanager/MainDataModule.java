// Stand-in for mailmanager.MainDataModule: a library missing from this repository (shell, members to come).
package mailmanager;

public class MainDataModule {
}
