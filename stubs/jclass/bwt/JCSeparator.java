// Stand-in for jclass.bwt.JCSeparator: a library missing from this repository (shell, members to come).
package jclass.bwt;

public class JCSeparator {
}
