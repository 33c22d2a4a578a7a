// Stand-in for megasoft.util.CaptionLinkedToSFCItemEditor: a library missing from this repository (shell, members to come).
package megasoft.util;

public class CaptionLinkedToSFCItemEditor {
}
