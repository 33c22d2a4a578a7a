// Stand-in for com.talvalix.util.DefaultUserHostProvider (the user's machine is the one running the program): own code.
package com.talvalix.util;

import java.net.InetAddress;

import megasoft.search.LocalFindModule;

public class DefaultUserHostProvider implements UserHostProvider {

    public String getHost(LocalFindModule lfm) throws Exception {
        return InetAddress.getLocalHost().getHostName();
    }
}
