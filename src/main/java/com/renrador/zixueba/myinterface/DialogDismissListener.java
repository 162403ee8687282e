/*
 * Callback with a single method that takes no arguments and returns nothing, for implementers to
 * run their own code.
 */
package com.renrador.zixueba.myinterface;

public interface DialogDismissListener {
    public void onDialogDismiss();
}
