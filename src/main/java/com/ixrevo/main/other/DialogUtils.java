/*
 * Shows dialogs over full-screen activities without bringing the navigation bar back.
 */
package com.ixrevo.main.other;

import android.app.Dialog;

public class DialogUtils {
    /**
     * Gives the dialog's window the system-UI visibility of its owner activity, then shows it.
     */
    public static void showSelf(Dialog dialog) {
        int visibility = dialog.getOwnerActivity().getWindow().getDecorView().getSystemUiVisibility();
        dialog.getWindow().getDecorView().setSystemUiVisibility(visibility);
        dialog.show();
    }
}
