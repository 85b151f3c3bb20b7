/*
 * Checks that the running MarketApplication installs its crash handler, registers on the event bus
 * and tracks the top activity. It also checks that the pause event shows a dialog or a toast,
 * depending on its flag.
 */
package com.elsavex.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.manager.CrashHandler;
import com.elsavex.manager.MessagePoster;
import com.elsavex.ui.activity.base.swipe.ActivityStack;
import com.elsavex.view.dialog.NetworkTipsDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketApplicationTest {

    /** The application installs its handlers and answers the pause event with a dialog or a toast. */
    @Test
    public void startsAndAnswersPauseEvents() {
        MarketApplication app = (MarketApplication) RuntimeEnvironment.getApplication();
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(EventBus.getDefault().isRegistered(app));
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        // A freshly set-up activity must be reported as the top of ActivityStack.
        assertSame(top, ActivityStack.getInstance().getTopActivity());

        MessagePoster.postShowPauseDialog(true);
        NetworkTipsDialog dialog = (NetworkTipsDialog) ShadowDialog.getLatestDialog();
        // With true, the dialog offers only its confirm button, and confirming closes it.
        assertEquals(View.GONE, dialog.getCancelButton().getVisibility());
        dialog.getSureButton().performClick();
        assertTrue(!dialog.isShowing());

        MessagePoster.postShowPauseDialog(false);
        // With false, a toast appears instead, and the text in its custom view must be the
        // change-warning string.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.textView);
        assertEquals(app.getString(R.string.cloudplay_change_warning), text.getText().toString());
    }
}
