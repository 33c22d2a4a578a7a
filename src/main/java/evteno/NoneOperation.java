/*
 * Subclass of Operation that declares nothing of its own, so all its behaviour is inherited.
 */
package evteno;

import megasoft.math.Operation;

class NoneOperation extends Operation {
}
