// Stand-in for megasoft.search.OperandIterator (the operands of one formula call, read as text): own code.
package megasoft.search;

public interface OperandIterator {

    void top();

    boolean next();

    String getStringValue() throws Exception;
}
