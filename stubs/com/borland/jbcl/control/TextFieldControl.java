// Stand-in for Borland JBCL com.borland.jbcl.control.TextFieldControl (a text field bound to a dataset column): own code.
package com.borland.jbcl.control;

/**
 * A FieldControl: the text of the column columnName of dataSet's current row, written back on
 * Enter and when the focus leaves.
 */
public class TextFieldControl extends FieldControl {
}
