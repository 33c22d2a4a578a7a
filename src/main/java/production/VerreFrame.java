/*
 * Declares an empty AWT Frame subclass with no added behaviour.
 */
package production;

import java.awt.Frame;

class VerreFrame extends Frame{


}
