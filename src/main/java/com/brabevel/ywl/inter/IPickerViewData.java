/*
 * Gives the text a picker view shows for one item, via one method.
 */
package com.brabevel.ywl.inter;

public interface IPickerViewData {
    String getPickerViewText();
}
