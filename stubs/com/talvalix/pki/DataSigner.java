// Stand-in for com.talvalix.pki.DataSigner (signs rows of data): own code.
package com.talvalix.pki;

public class DataSigner {
}
