// Stand-in for com.talvalix.ai.ValeurStatutVie: a library missing from this repository (shell, members to come).
package com.talvalix.ai;

public class ValeurStatutVie {
}
