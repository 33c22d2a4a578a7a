// Stand-in for com.talvalix.util.UserHostProvider (gives the name of the machine the user works on): own code.
package com.talvalix.util;

import megasoft.search.LocalFindModule;

public interface UserHostProvider {

    String getHost(LocalFindModule lfm) throws Exception;
}
