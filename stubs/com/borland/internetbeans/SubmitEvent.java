// Stand-in for com.borland.internetbeans.SubmitEvent: a library missing from this repository (shell, members to come).
package com.borland.internetbeans;

public class SubmitEvent {
}
