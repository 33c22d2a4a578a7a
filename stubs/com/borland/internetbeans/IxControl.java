// Stand-in for com.borland.internetbeans.IxControl: a library missing from this repository (shell, members to come).
package com.borland.internetbeans;

public class IxControl {
}
