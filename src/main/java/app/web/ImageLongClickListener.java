/*
 * Handles long presses in the owner's web view by checking what was hit: images open a two-item
 * dialog whose clicks go to DialogClickListener with the image URL, text fields are left alone,
 * and everything else is consumed.
 */
package app.web;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import prod.app_007jltlbf1.com.R;

/**
 * Offers to save an image when it is long-pressed in the web view.
 */
public final class ImageLongClickListener implements View.OnLongClickListener {

    public final BaseWebActivity owner;

    public ImageLongClickListener(BaseWebActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {

        WebView.HitTestResult result = owner.webView.getHitTestResult();

        // The return value tells Android whether the press was consumed: image and edit-text hits
        // return false so default handling still runs, and every other target returns true, which
        // suppresses it.
        switch (result.getType()) {
            case WebView.HitTestResult.IMAGE_TYPE:
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                // Process image
                String imageUrl = result.getExtra();
                // Show the POPUP MENU
                String[] items = new String[]{owner.getString(R.string.save_image),
                        owner.getString(R.string.cancel)};

                AlertDialog.Builder popup = new AlertDialog.Builder(owner);
                DialogClickListener listener =
                        new DialogClickListener(owner, imageUrl,0);
                popup.setItems(items, listener);
                AlertDialog alertDialog = popup.create();
                alertDialog.show();
                break;
            case WebView.HitTestResult.EDIT_TEXT_TYPE:
                break;
            default:
                return true;
        }
        return false;
    }
}
