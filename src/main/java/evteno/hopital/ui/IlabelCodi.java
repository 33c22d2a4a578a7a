/*
 * Contract for items exposing a code, a label and a description.
 */
package evteno.hopital.ui;

public interface IlabelCodi
{
    String getCode();

    String getLibelle();

    String getDescription();
}
