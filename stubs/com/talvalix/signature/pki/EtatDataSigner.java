// Stand-in for com.talvalix.signature.pki.EtatDataSigner: a library missing from this repository (shell, members to come).
package com.talvalix.signature.pki;

public class EtatDataSigner {
}
