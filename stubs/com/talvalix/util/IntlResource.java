// Stand-in for com.talvalix.util.IntlResource (gives the text of a resource key in the current language): own code.
package com.talvalix.util;

public interface IntlResource {

    String getDefaultResourceValue(String key);
}
