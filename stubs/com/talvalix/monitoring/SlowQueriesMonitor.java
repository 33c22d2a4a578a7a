// Stand-in for com.talvalix.monitoring.SlowQueriesMonitor: a library missing from this repository (shell, members to come).
package com.talvalix.monitoring;

public class SlowQueriesMonitor {
}
