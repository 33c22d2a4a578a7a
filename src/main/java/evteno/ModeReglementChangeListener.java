/*
 * Empty listener class with only a no-argument constructor and no state.
 */
package evteno;

class ModeReglementChangeListener {

  public ModeReglementChangeListener() {
  }
}
