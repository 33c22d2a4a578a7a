// Stand-in for megasoft.util.MemoItemEditorFrame (the editor of a long text column, in its own window): own code.
package megasoft.util;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MemoItemEditorFrame extends JFrame {
  static MemoItemEditorFrame frameEditor;
  JTextArea texte = new JTextArea(10, 40);

  MemoItemEditorFrame() {
    getContentPane().add(new JScrollPane(texte), BorderLayout.CENTER);
    pack();
  }

  /** L'editeur partage par les colonnes memo (cree au premier appel). */
  public static synchronized MemoItemEditorFrame getFrameEditor() {
    if (frameEditor == null && !java.awt.GraphicsEnvironment.isHeadless()) frameEditor = new MemoItemEditorFrame();
    return frameEditor;
  }
}
