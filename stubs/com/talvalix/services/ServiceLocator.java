// Stand-in for com.talvalix.services.ServiceLocator: a library missing from this repository (shell, members to come).
package com.talvalix.services;

public class ServiceLocator {
}
