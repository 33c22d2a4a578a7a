/*
 * Empty class with no members.
 */
package evteno.reports;

public class AutorisationMorcellementReport {
}
