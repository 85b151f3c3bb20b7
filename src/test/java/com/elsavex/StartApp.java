/*
 * Runs the whole launch path the way a phone user meets it and prints the visible text of each
 * screen. Static helpers shared with other tests start the local servers once, pump the main
 * looper while background work answers, set the top running task and take the next started screen.
 * The start test grants permissions and dismisses any update dialog. It then follows up to eight
 * screen changes, handling the guide and login, until it reaches MainActivity, where it clicks
 * each tab and saves a screenshot of it under target.
 */
package com.elsavex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavex.config.AppConfig;
import com.elsavex.stub.backend.BackendStub;
import com.elsavex.ui.activity.MainActivity;
import com.elsavex.ui.activity.system.GuideActivity;
import com.elsavex.ui.activity.user.UserLoginActivity;

import com.privilin.stub.cloud.CloudGameServer;
import com.privilin.stub.plugin.BillingService;
import com.privilin.stub.plugin.SignInService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: the app from its launcher as a person meets it on a phone (permissions, update
 * offer, guide, login gate if the server asks for it, main screen and its tabs), against the stand-ins
 * on loopback; prints what each screen shows and saves screenshots under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Set before the servers start, so backend() starts them only once while this class stays
     * loaded.
     */
    static boolean started;

    /** Starts the backend, sign-in, billing and cloud-game stand-ins once and points the app at them. */
    public static void backend() throws Exception {
        if (!started) {
            started = true;
            // Each server's start address goes into a system property; the backend address gets
            // /cloudplay appended.
            System.setProperty("elsavex.backend.url", BackendStub.start() + "/cloudplay");
            System.setProperty("privilin.account.url", SignInService.start());
            System.setProperty("privilin.pay.url", BillingService.start());
            System.setProperty("hmcp.server.url", CloudGameServer.start());
        }
    }

    /** Runs the main looper while background requests answer, until done holds (10 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms cap the wait at about 10 s, and each round idles the main looper so
        // that results posted from worker threads can run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs after done holds or time runs out, so work posted in the last round
        // still runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's task list shows this activity on top, as when it is in front. */
    public static void onTop(Context context, Class<?> activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, activity);
        // Replaces the whole task list with this single task.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Runs the main looper for about a second, so screens settle and requests answer. */
    public static void settle() throws InterruptedException {
        // 20 rounds of 50 ms, or about one second.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The next screen the app opens, waiting for the network while it comes. */
    static Intent nextScreen() throws InterruptedException {
        // A one-slot array lets the lambda hand out its result.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent i;
            // getNextStartedActivity consumes each intent; intents without a component are skipped
            // until an explicit one appears.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Null when no explicit screen starts within the wait.
        return next[0];
    }

    @Test
    public void start() throws Exception {
        backend();
        Activity screen = Robolectric.buildActivity(InitializeLoadActivity.class).setup().get();
        show(screen.getWindow().getDecorView(), "splash");
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Null when the splash asked for no permissions, in which case the grant is skipped.
        if (asked != null) {
            System.out.println("[asks " + asked.requestedPermissions.length + " permissions: allowed]");
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        Activity splash = screen;
        // Waits until the splash finishes or opens a dialog, whichever comes first.
        waitFor(() -> splash.isFinishing() || ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            show(dialog.getWindow().getDecorView(), "update dialog");
            // Cancels the update offer so that the flow continues.
            dialog.findViewById(R.id.cancleUpdateTV).performClick();
        }
        // At most eight screen changes; the loop also stops once the current screen is
        // MainActivity.
        for (int step = 0; step < 8 && !(screen instanceof MainActivity); step++) {
            Intent next = nextScreen();
            // If no screen starts within 10 s, the walk ends, and the assertion below then names
            // the screen it stopped on.
            if (next == null) {
                break;
            }
            if (MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                // Sets the task list to show MainActivity in front before MainActivity is built.
                onTop(screen, MainActivity.class);
            }
            // Builds the named activity with the same intent that started it, so its extras
            // arrive.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
            // The main screen is printed per tab below, not here.
            if (screen instanceof MainActivity) {
                break;
            }
            show(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
            if (screen instanceof GuideActivity) {
                ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1, false);
                settle();
                show(screen.getWindow().getDecorView(), "GuideActivity, page 2");
                shot(screen, "start-guide");
                // Leaving the guide starts the next screen, which the following round picks up.
                screen.findViewById(R.id.enterAppTV).performClick();
            } else if (screen instanceof UserLoginActivity) {
                System.out.println("[logs in as tester]");
                ((EditText) screen.findViewById(R.id.etLoginName)).setText("tester");
                ((EditText) screen.findViewById(R.id.etLoginPassword)).setText("abc123");
                // Uses fixed credentials; the following round's nextScreen picks up what the login
                // click opens.
                screen.findViewById(R.id.btnLogin).performClick();
            }
        }
        assertTrue("ends on the main screen, not " + screen.getClass().getSimpleName(), screen instanceof MainActivity);
        // A notice dialog left open on the main screen is printed and closed before the tabs are
        // clicked.
        if (AppConfig.listener != null && AppConfig.listener.isShowing()) {
            show(AppConfig.listener.getWindow().getDecorView(), "notice");
            AppConfig.listener.findViewById(R.id.cancelBtn).performClick();
        }
        ViewGroup tabs = screen.findViewById(R.id.indicator);
        // Each child of the indicator is clicked as a tab and given about a second to load;
        // screenshots are named start-main-tab0, start-main-tab1 and so on.
        for (int tab = 0; tab < tabs.getChildCount(); tab++) {
            tabs.getChildAt(tab).performClick();
            settle();
            show(screen.getWindow().getDecorView(), "MainActivity, tab " + tab);
            shot(screen, "start-main-tab" + tab);
        }
    }

    static void show(View root, String title) {
        System.out.println("=== " + title);
        print(root);
    }

    static void print(View v) {
        // isShown is false when this view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!v.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too; only non-empty text with some part on screen
        // is printed.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            // Depth-first in child order, so the lines come out in layout order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // With native graphics mode set on this class, drawing produces real pixels.
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screenshot target/" + name + ".png]");
    }
}
