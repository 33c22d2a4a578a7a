// Stand-in for megasoft.web.GridModel: a library missing from this repository (shell, members to come).
package megasoft.web;

public class GridModel {
}
