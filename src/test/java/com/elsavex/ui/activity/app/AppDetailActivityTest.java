package com.elsavex.ui.activity.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.ui.activity.MainActivityTest;
import com.elsavex.util.UserPreferences;
import com.elsavex.view.VerticalViewPager;
import com.privilin.loginplugin.ZHUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {

    /**
     * StartApp.backend runs before each test, since every test here loads its data from the
     * backend.
     */
    @Before
    public void setUp() throws Exception {
        StartApp.backend();
    }

    /**
     * Returns only once the name text view is non-empty; the tests take this as the sign that the
     * detail has loaded.
     */
    public static AppDetailActivity open(Intent intent) throws Exception {
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.nameTV);
        StartApp.waitFor(() -> name.length() > 0);
        return detail;
    }

    static String text(AppDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Reads the latest toast through the R.id.textView child of its custom view.
     * QuickInstallManagerTest uses it as well.
     */
    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString();
    }

    /** A row's appId opens the detail (3002) with its screenshots and comments; a link's id is the package. */
    @Test
    public void detailShowsScreenshotsAndComments() throws Exception {
        Intent row = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class).putExtra("appId", "101").putExtra("position", 2);
        AppDetailActivity detail = open(row);
        assertEquals("星际远征", text(detail, R.id.nameTV));
        assertEquals("Nova Games", text(detail, R.id.vendorTV));
        // The screenshot list holds 2 items beyond the 3 screenshots, and the comment pager holds
        // 2 pages beyond the 2 comments, as the sums spell out.
        assertEquals(3 + 2, ((RecyclerView) detail.findViewById(R.id.imageListRV)).getAdapter().getItemCount());
        assertEquals(2 + 2, ((VerticalViewPager) detail.findViewById(R.id.notePageVP)).getAdapter().getCount());
        assertEquals("3人评分", text(detail, R.id.ratingNumTV));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("elsavex://detail?id=com.demo.pixelrace"));
        assertEquals("像素赛车", text(open(link), R.id.nameTV));
        // Built directly rather than through open, because the name is never filled for a missing
        // package and open would wait on it.
        AppDetailActivity missing = Robolectric.buildActivity(AppDetailActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("elsavex://detail?id=com.demo.none"))).setup().get();
        TextView status = missing.findViewById(R.id.loadView).findViewById(R.id.statusTV);
        StartApp.waitFor(() -> missing.getString(R.string.app_is_null).equals(status.getText().toString()));
        assertFalse(missing.findViewById(R.id.playLL).isShown() || missing.findViewById(R.id.downloadLL).isShown());
    }

    /** A logged-in user rates the app (2010); the new count shows in the detail, a second try is refused. */
    @Test
    public void ratingShowsInDetail() throws Exception {
        UserPreferences.getInstance().setLoginToken(MainActivityTest.login());
        UserPreferences.getInstance().setUserPrivilin("tester");
        UserPreferences.getInstance().setAccount("tester");
        ZHUserInfo.getInstance().setUserId("1");
        Intent row = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class).putExtra("appId", "102");
        AppDetailActivity detail = open(row);
        detail.findViewById(R.id.rank4InputLL).performClick();
        // Committing with no stars set is refused with the zero-star toast.
        detail.ratingDialog.getCommitView().performClick();
        assertEquals(detail.getString(R.string.rating_star_zero), toast());
        detail.ratingDialog.getRatingBar().setRating(4);
        detail.ratingDialog.getCommitView().performClick();
        // A score flag of 2 on the loaded app info marks the point from which the rating counts as
        // saved, so the toast and stars are read only after it.
        StartApp.waitFor(() -> detail.appInfo.getScoreFlag() == 2);
        assertEquals(detail.getString(R.string.rating_success), toast());
        assertEquals(4f, ((android.widget.RatingBar) detail.findViewById(R.id.rank4InputRB)).getRating(), 0);
        detail.findViewById(R.id.rank4InputLL).performClick();
        assertEquals(detail.getString(R.string.already_rating), toast());
        // Reopening with the same intent reloads the detail, whose rating count text is compared
        // with a fixed value.
        assertEquals("3人评分", text(open(row), R.id.ratingNumTV));
    }
}
