/*
 * On each message 1, moves the owner's search hint to the next keyword in its list. It shows the
 * default hint text followed by that keyword and stores the keyword in AppConfig.searchKeyword.
 */
package com.elsavex.view;

import android.os.Handler;
import android.os.Message;

import com.elsavex.R;
import com.elsavex.config.AppConfig;

class HintHandler extends Handler {
	final MainTopView owner;

	HintHandler(MainTopView owner) {
		this.owner = owner;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			if (owner.keywords != null) {
				owner.position++;
				// The index wraps to the start: with three keywords, position 2 becomes 3, which
				// is more than 2, so it resets to 0.
				if (owner.position > owner.keywords.size() - 1) {
					owner.position = 0;
				}
				String str = owner.keywords.get(owner.position);
				owner.searchText.setText(owner.context
						.getString(R.string.search_default_hint) + str);
				AppConfig.searchKeyword = str;
			}
			break;
		}
		super.handleMessage(message);
	}
}
