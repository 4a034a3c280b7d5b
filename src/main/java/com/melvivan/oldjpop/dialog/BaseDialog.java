package com.melvivan.oldjpop.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that hands its result to the caller's listener and then closes.
 */
public class BaseDialog extends Dialog {
    public interface OnResultListener {
        void onResult(int nResult, int nValue);
    }

    OnResultListener resultListener = null;

    public BaseDialog(Context context) {
        super(context);
    }

    public void setOnResultListener(OnResultListener listener) {
        resultListener = listener;
    }

    protected void sendResult(int nResult, int nValue) {
        if (resultListener != null)
            resultListener.onResult(nResult, nValue);
        dismiss();
    }
}
