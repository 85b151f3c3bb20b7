/*
 * Forwards clicks on the close view to the player's callback onClose; clicks from any other view
 * id fall through the switch and do nothing.
 */
package com.elsavex.view.video;

import android.view.View;

import com.elsavex.R;

class VideoCloseClickListener implements View.OnClickListener {

    final VideoPlayer player;

    VideoCloseClickListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_close_view:
                player.callback.onClose();
                break;
        }
    }
}
