package app.web;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.e_2;
import androidx.appcompat.app.i_2;
import androidx.appcompat.app.j_2;

import prod.app_007jltlbf1.com.R;

/**
 * Offers to save an image when it is long-pressed in the web view.
 */
public final class ImageLongClickListener implements View.OnLongClickListener {

    public final BrowserActivity owner;

    public ImageLongClickListener(BrowserActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {

        WebView.HitTestResult result = owner.webView.getHitTestResult();

        switch (result.getType()) {
            case WebView.HitTestResult.IMAGE_TYPE:
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                // Process image
                String imageUrl = result.getExtra();
                // Show the POPUP MENU
                String[] items = new String[]{owner.getString(R.string.save_image),
                        owner.getString(R.string.cancel)};

                i_2 popup = new i_2(owner);
                DialogClickListener listener =
                        new DialogClickListener(owner, imageUrl,0);
                ((e_2) popup.c).r = items;
                ((e_2) popup.c).t = listener;
                j_2 alertDialog = popup.b();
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
