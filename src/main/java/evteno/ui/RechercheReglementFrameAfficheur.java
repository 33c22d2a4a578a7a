package evteno.ui;

/**
 * Adds nothing to ReglementFrameAfficheur; ReglementFrame returns it as its search display helper.
 */
class RechercheReglementFrameAfficheur  extends ReglementFrameAfficheur{
}
