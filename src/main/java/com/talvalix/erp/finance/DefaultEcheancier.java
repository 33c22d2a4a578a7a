package com.talvalix.erp.finance;

public class DefaultEcheancier {
}
