// Stand-in for com.talvalix.util.ProcessListener: a library missing from this repository (shell, members to come).
package com.talvalix.util;

public class ProcessListener {
}
