// Stand-in for megasoft.math.MultiplyOperation (the product of its operands): own code.
package megasoft.math;

public class MultiplyOperation extends Operation {
  public MultiplyOperation() {
    super("*");
  }
}
