// Stand-in for megasoft.util.FieldItemEditorFilter: a library missing from this repository (shell, members to come).
package megasoft.util;

public class FieldItemEditorFilter {
}
