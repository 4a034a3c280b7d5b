package com.melvivan.oldjpop.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A plain wait (progress) dialog: show puts it up, hide takes it down.
 */
public class WaitDialogMgr {
    ProgressDialog dialog = null;

    public void show(Context context) {
        hide();
        dialog = ProgressDialog.show(context, null, null, true);
    }

    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
