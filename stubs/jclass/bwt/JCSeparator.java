// Stand-in for JClass BWT jclass.bwt.JCSeparator (a separator line): own code.
package jclass.bwt;

import javax.swing.JSeparator;

/**
 * A horizontal separator line.
 */
public class JCSeparator extends JSeparator {
}
