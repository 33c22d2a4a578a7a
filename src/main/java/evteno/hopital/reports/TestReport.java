/*
 * Declares an empty public class that has no fields or methods.
 */
package evteno.hopital.reports;

public class TestReport {

}
