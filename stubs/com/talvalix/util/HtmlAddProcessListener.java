// Stand-in for com.talvalix.util.HtmlAddProcessListener (shows the messages of a process that changes data): own code.
package com.talvalix.util;

import megasoft.search.LocalFindModule;

public class HtmlAddProcessListener extends ProcessListenerAdapter {

    protected LocalFindModule fm;

    public HtmlAddProcessListener(LocalFindModule fm) {
        this.fm = fm;
    }
    // GAP: messages shown in dialogs (desktop) or kept for the page (web mode).
}
