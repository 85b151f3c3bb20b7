/*
 * ExitDialog reports Yes through onConfirm and No through onCancel.
 */
package com.privilin.hmcp.dialog;

public interface ExitDialogCallback {

     void onConfirm();
    
    void onCancel();
    
}
