/*
 * Mutable holder for one selection flag, false until setSelect is called.
 */
package com.brabevel.ywl.bean;

public class CheckItem {
    private boolean isSelect;

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }
}
