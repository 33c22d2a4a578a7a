// Stand-in for com.talvalix.util.AutoSave (a dataset that can save each posted row by itself): own code.
package com.talvalix.util;

public interface AutoSave {

    boolean isAutoSave();

    void setAutoSave(boolean autoSave);
}
