// Stand-in for megasoft.util.ui.GenericForm: a library missing from this repository (shell, members to come).
package megasoft.util.ui;

public class GenericForm {
}
