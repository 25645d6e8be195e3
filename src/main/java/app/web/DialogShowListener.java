/*
 * Adjusts an AlertDialog's buttons once it appears, passing the positive, negative and neutral
 * buttons to BaseWebActivity.setButtonWeight. The activity passed to the constructor is not kept;
 * only the dialog is stored.
 */
package app.web;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/**
 * Button customizing class
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public DialogShowListener(BaseWebActivity ignore, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {

        // The buttons are fetched inside onShow because the dialog has built them by the time it
        // is shown.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);

        BaseWebActivity.setButtonWeight(positiveButton);
        BaseWebActivity.setButtonWeight(negativeButton);
        BaseWebActivity.setButtonWeight(neutralButton);
    }
}
