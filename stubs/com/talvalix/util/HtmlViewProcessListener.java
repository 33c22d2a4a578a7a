// Stand-in for com.talvalix.util.HtmlViewProcessListener (shows the messages of a report process to its user): own code.
package com.talvalix.util;

import megasoft.search.LocalFindModule;

/**
 * A report shows its result itself (show, showPage): its listener shows its messages as the
 * processes' one does.
 */
public class HtmlViewProcessListener extends HtmlAddProcessListener {

    public HtmlViewProcessListener(LocalFindModule fm) {
        super(fm);
    }
}
