// Stand-in for com.talvalix.etl.LoadManager: a library missing from this repository (shell, members to come).
package com.talvalix.etl;

public class LoadManager {
}
