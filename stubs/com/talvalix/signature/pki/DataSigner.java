// Stand-in for com.talvalix.signature.pki.DataSigner: a library missing from this repository (shell, members to come).
package com.talvalix.signature.pki;

public class DataSigner {
}
