// Stand-in for megasoft.search.CaptionFinder: a library missing from this repository (shell, members to come).
package megasoft.search;

public class CaptionFinder {
}
