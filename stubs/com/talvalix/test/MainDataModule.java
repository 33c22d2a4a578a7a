// Stand-in for com.talvalix.test.MainDataModule: a library missing from this repository (shell, members to come).
package com.talvalix.test;

public class MainDataModule {
}
