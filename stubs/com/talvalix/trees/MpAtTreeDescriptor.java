// Stand-in for com.talvalix.trees.MpAtTreeDescriptor (tree of a category's rows by levels read from tables): own code.
package com.talvalix.trees;

import megasoft.search.LocalFindModule;
import megasoft.util.TreeDescriptor;

public class MpAtTreeDescriptor extends TreeDescriptor {

    protected LocalFindModule fm;

    // GAP: super(fm) or the levels' setup, once TreeDescriptor's members land.
    public MpAtTreeDescriptor(LocalFindModule fm) {
        this.fm = fm;
    }
}
