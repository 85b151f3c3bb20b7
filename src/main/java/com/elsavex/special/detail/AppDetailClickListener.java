/*
 * Opens the app detail screen for the app item at a fixed list position, passing the app id as a
 * string extra and the position as an int extra.
 */
package com.elsavex.special.detail;

import android.content.Intent;
import android.view.View;

import com.elsavex.ui.activity.app.AppDetailActivity;

class AppDetailClickListener implements View.OnClickListener{
  
  final SpecialListAdapter adapter;
  final int position;
  
  AppDetailClickListener(SpecialListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, AppDetailActivity.class);
        // The item is read from the adapter at click time, so the stored position must still index
        // the app item that was bound to this row.
        intent.putExtra("appId", String.valueOf(adapter.items.get(position).getAppInfo().getAppId()));
        intent.putExtra("position", position);
        adapter.context.startActivity(intent);
    }

}
