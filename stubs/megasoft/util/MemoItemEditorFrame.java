// Stand-in for megasoft.util.MemoItemEditorFrame: a library missing from this repository (shell, members to come).
package megasoft.util;

public class MemoItemEditorFrame {
}
