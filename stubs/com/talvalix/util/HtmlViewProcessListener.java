// Stand-in for com.talvalix.util.HtmlViewProcessListener (shows the messages and the result of a report process): own code.
package com.talvalix.util;

import megasoft.search.LocalFindModule;

public class HtmlViewProcessListener extends HtmlAddProcessListener {

    public HtmlViewProcessListener(LocalFindModule fm) {
        super(fm);
    }
    // GAP: showing the report's result at the end of the process.
}
