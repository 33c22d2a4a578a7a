// Stand-in for megasoft.licence.LicenceChecker: a library missing from this repository (shell, members to come).
package megasoft.licence;

public class LicenceChecker {
}
