/*
 * Two-button confirmation dialog: the constructor stores the content and button labels, and
 * onCreate inflates network_tips_dialog and copies them into the views. Callers add behaviour
 * through the getters, which return null until onCreate has run, so listeners must be set after
 * the dialog is created or shown.
 */
package com.elsavex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elsavex.R;

public class NetworkTipsDialog extends Dialog {

    private String content;
    private String sureText;
    private String cancelText;
    private TextView contentView;
    private Button cancelButton;
    private Button sureButton;
    private View splitView;

    public NetworkTipsDialog(Context context, int style, String content, String sureText, String cancelText) {
        super(context, style);
        this.content = content;
        this.sureText = sureText;
        this.cancelText = cancelText;
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; a null
     * label leaves that text empty.
     */
    private void initViews() {
        contentView = (TextView) findViewById(R.id.content);
        cancelButton = (Button) findViewById(R.id.cancelBtn);
        sureButton = (Button) findViewById(R.id.sureBtn);
        splitView = findViewById(R.id.splitView);

        contentView.setText(content);
        cancelButton.setText(cancelText);
        sureButton.setText(sureText);
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public Button getSureButton() {
        return sureButton;
    }

    /**
     * The split view is looked up but not changed here; callers receive it to alter it themselves.
     */
    public View getSplitView() {
        return splitView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_tips_dialog);
        initViews();
    }
}
