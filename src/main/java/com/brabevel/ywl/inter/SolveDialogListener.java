/*
 * Callback interface with two methods, each receiving one boolean result.
 */
package com.brabevel.ywl.inter;

public interface SolveDialogListener {
    
    void dialogResultListener(boolean isSolveResult) ;
    void dialogListener(boolean isOk);

}
