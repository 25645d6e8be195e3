package app.web;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.j_2;

/**
 * Button customizing class
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final j_2 dialog;

    public DialogShowListener(BrowserActivity ignore, j_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {

        Button positiveButton = dialog.c(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.c(DialogInterface.BUTTON_NEGATIVE);
        Button neutralButton = dialog.c(DialogInterface.BUTTON_NEUTRAL);

        BrowserActivity.stretchButton(positiveButton);
        BrowserActivity.stretchButton(negativeButton);
        BrowserActivity.stretchButton(neutralButton);
    }
}
