// Stand-in for com.talvalix.trees.traitement.AjoutMembreTraitement: a library missing from this repository (shell, members to come).
package com.talvalix.trees.traitement;

public class AjoutMembreTraitement {
}
