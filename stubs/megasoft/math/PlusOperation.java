// Stand-in for megasoft.math.PlusOperation (the sum of its operands): own code.
package megasoft.math;

public class PlusOperation extends Operation {
  public PlusOperation() {
    super("+");
  }
}
