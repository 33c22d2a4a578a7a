// Stand-in for com.talvalix.util.ValueObject (marks the interfaces of a row's values, e.g. IEcheance): own code.
package com.talvalix.util;

public interface ValueObject {
}
