/*
 * Routes a click on the footer view to the owning XListView's onFooterClick.
 */
package com.elsavex.view.pull2refresh;

import android.view.View;

/*package*/class FooterClickListener implements View.OnClickListener {
	final XListView listView;

	/*package*/FooterClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.onFooterClick();
	}
}
