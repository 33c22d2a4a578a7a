// Stand-in for com.talvalix.monitoring.RequestObject: a library missing from this repository (shell, members to come).
package com.talvalix.monitoring;

public class RequestObject {
}
