// Stand-in for megasoft.web.Head: a library missing from this repository (shell, members to come).
package megasoft.web;

public class Head {
}
