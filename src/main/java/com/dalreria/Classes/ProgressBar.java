/*
 * Wraps a non-cancelable, untitled Dialog that shows the progress_bar_row layout over the given
 * Activity; showDialog must run before hideDiaolg, which closes that dialog.
 */
package com.dalreria.Classes;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.dalreria.R;

public class ProgressBar {
    Activity activity;
    Dialog dialog;
    public ProgressBar(Activity activity)
    {
        this.activity = activity;
    }

    public void showDialog()
    {
        // Each call builds a new Dialog and replaces the reference that hideDiaolg closes.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progrss_bar_row);
        dialog.show();
    }

    public void hideDiaolg()
    {
        dialog.hide();
        dialog.dismiss();

    }

}
