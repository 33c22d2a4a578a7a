/*
 * An empty form type that inherits all its behaviour from GenericForm.
 */
package evteno.ui;

import megasoft.util.ui.GenericForm;

public class CommercialFrame extends GenericForm {
}
