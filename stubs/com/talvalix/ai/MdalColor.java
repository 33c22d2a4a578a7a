// Stand-in for com.talvalix.ai.MdalColor: a library missing from this repository (shell, members to come).
package com.talvalix.ai;

public class MdalColor {
}
