/*
 * Closes the dialog whenever one of its buttons is clicked; the stored mode only chooses between
 * two branches that both dismiss, so every value behaves the same.
 */
package app.web;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when one of its buttons is clicked.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int mode;

    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
        }
    }
}
