/*
 * Shows an invite code and, when UserPreferences holds a share template, a share message built
 * from it with the code in red. The copy and close buttons get listeners that read copyText and
 * dismiss the dialog.
 */
package com.elsavex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.util.StringUtils;
import com.elsavex.util.UserPreferences;

public class InviteCodeDialog extends Dialog {
	private TextView inviteCodeView;
	private TextView shareContentView;
	private String inviteCode;
	/**
	 * Package-visible so CopyClickListener can read it; it holds the bare code unless a share
	 * template is present.
	 */
	String copyText;

	public InviteCodeDialog(Context context, String code, int style) {
		super(context, style);
		this.inviteCode = code;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_code_dialog);
		inviteCodeView = (TextView) findViewById(R.id.inviteCode);
		shareContentView = (TextView) findViewById(R.id.shareContent);
		inviteCodeView.setText(inviteCode);
		copyText = inviteCode;
		if (StringUtils.isNotBlank(UserPreferences.getInstance().getShareInfo())) {
			// Literal backslash-n pairs in the template become real newlines, and its format
			// specifier receives the code.
			copyText = String.format(UserPreferences.getInstance().getShareInfo().replace("\\n", "\n"), inviteCode);
			int start = copyText.indexOf(inviteCode);
			// This is the code's length, so the span runs from start to start plus length; for
			// "Use code %s" and code "AB12", copyText is "Use code AB12" and red covers indices 9
			// to 13.
			int end = inviteCode.length();
			SpannableString ss = new SpannableString(copyText);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
			// A template that never produces the code leaves start at -1, so the text is shown
			// without a highlight.
			if (start >= 0) {
				ss.setSpan(redSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			shareContentView.setText(ss);
		}

		findViewById(R.id.closeDialog).setOnClickListener(new DismissClickListener(this));
		findViewById(R.id.copyBtn).setOnClickListener(new CopyClickListener(this));
	}
}
