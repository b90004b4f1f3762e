/*
 * Lets a caller obtain an EditText input field from whoever implements it.
 */
package com.brabevel.ywl.inter;

import android.widget.EditText;

public interface MyPassViewListener {
    /**
     * 获取输入框
     */
    EditText getEtSearch();
}
