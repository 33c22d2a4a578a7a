// Stand-in for com.talvalix.util.HtmlViewProcessListener (shows the messages of a report process to its user): own code.
package com.talvalix.util;

import megasoft.search.LocalFindModule;

/**
 * Shows the messages of a report and, at its end, the file it wrote, as HtmlAddProcessListener.
 */
public class HtmlViewProcessListener extends HtmlAddProcessListener {

    public HtmlViewProcessListener(LocalFindModule fm) {
        super(fm);
    }
}
