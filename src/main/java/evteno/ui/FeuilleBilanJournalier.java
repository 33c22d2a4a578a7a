/*
 * An empty frame type that inherits everything from DecoratedFrame.
 */
package evteno.ui;

import com.borland.jbcl.control.DecoratedFrame;

public class FeuilleBilanJournalier extends DecoratedFrame {
}
