// Stand-in for megasoft.util.ListEditorDescriptor: a library missing from this repository (shell, members to come).
package megasoft.util;

public class ListEditorDescriptor {
}
