// Stand-in for com.talvalix.pki.DataSigner: a library missing from this repository (shell, members to come).
package com.talvalix.pki;

public class DataSigner {
}
