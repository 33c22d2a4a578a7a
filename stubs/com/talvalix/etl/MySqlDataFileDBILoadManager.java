// Stand-in for com.talvalix.etl.MySqlDataFileDBILoadManager: a library missing from this repository (shell, members to come).
package com.talvalix.etl;

public class MySqlDataFileDBILoadManager {
}
