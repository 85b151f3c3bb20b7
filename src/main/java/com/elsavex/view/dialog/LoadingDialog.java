/*
 * AlertDialog that, once created, replaces its window background with a colour resource and shows
 * the fixed view_dialog_load layout in place of the standard alert content.
 */
package com.elsavex.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.elsavex.R;

public class LoadingDialog extends AlertDialog {
    
    private Context context;
    private String message;

    public LoadingDialog(Context context, String message) {
        super(context);
        this.context = context;
        this.message = message;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.translate);
        setContentView(R.layout.view_dialog_load);
    }
}
