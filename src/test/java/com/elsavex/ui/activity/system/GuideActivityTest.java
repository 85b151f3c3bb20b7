/*
 * Robolectric tests of the first-run guide screen. The helper open writes the invite-code and
 * show-guide preferences and then builds GuideActivity with enterType "1". The first test checks
 * that the guide marks itself as seen, has two pages, and opens MainActivity from the last page
 * before finishing. The second test checks that with invite codes on, the enter button opens
 * UserLoginMaskActivity instead.
 */
package com.elsavex.ui.activity.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.elsavex.R;
import com.elsavex.ui.activity.MainActivity;
import com.elsavex.ui.activity.user.UserLoginMaskActivity;
import com.elsavex.util.PrefsManager;
import com.elsavex.util.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * Both preferences are written before the activity is built, because setup runs its create and
     * resume, where they are read.
     */
    static GuideActivity open(boolean inviteCode) {
        UserPreferences.getInstance().setInviteCodeEnabled(inviteCode);
        PrefsManager.getInstance().setShowGuide(true);
        return Robolectric.buildActivity(GuideActivity.class, new Intent().putExtra("enterType", "1")).setup().get();
    }

    /** The guide marks itself seen, pages through its two pages and enters the main screen. */
    @Test
    public void pagesAndEntersMain() {
        GuideActivity guide = open(false);
        // Show-guide is already false right after setup, so the guide clears it while starting up.
        assertFalse(PrefsManager.getInstance().isShowGuide());
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // The layout holds as many children as the pager has pages, two here.
        assertEquals(2, ((LinearLayout) guide.findViewById(R.id.layout)).getChildCount());
        // The pager moves to its last page before the enter button is clicked.
        pager.setCurrentItem(1);
        guide.findViewById(R.id.enterAppTV).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /** With invite codes on, entering goes to the login gate instead. */
    @Test
    public void inviteCodeGoesToLoginMask() {
        // Here enter is clicked on the first page, and the next started activity is the login gate
        // instead of MainActivity.
        GuideActivity guide = open(true);
        guide.findViewById(R.id.enterAppTV).performClick();
        assertEquals(UserLoginMaskActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
