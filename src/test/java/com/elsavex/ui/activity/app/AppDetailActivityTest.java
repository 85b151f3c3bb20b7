package com.elsavex.ui.activity.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.StartApp;
import com.elsavex.util.UserPreferences;
import com.privilin.loginplugin.ZHUserInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {

    static AppDetailActivity open(String appId) throws Exception {
        StartApp.backend();
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, new Intent().putExtra("appId", appId)).setup().get();
        StartApp.waitFor(() -> detail.findViewById(R.id.loadView).getVisibility() != View.VISIBLE || detail.appInfo == null);
        return detail;
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString();
    }

    /** J9: the detail shows the app with its screenshots and comments; an unknown app shows the empty view. */
    @Test
    public void showsDetail() throws Exception {
        AppDetailActivity detail = open("101");
        assertEquals("星际远征", ((TextView) detail.findViewById(R.id.nameTV)).getText());
        assertEquals(3 + 2, ((RecyclerView) detail.findViewById(R.id.imageListRV)).getAdapter().getItemCount());
        assertEquals(2, detail.appInfo.getAppComments().size());
        AppDetailActivity missing = open("999");
        assertEquals(detail.getString(R.string.app_is_null), ((TextView) missing.findViewById(R.id.loadView).findViewById(R.id.statusTV)).getText());
    }

    /** J10: a logged-in user rates once; the second tap says it is already rated. */
    @Test
    public void ratesOnce() throws Exception {
        StartApp.backend();
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("elsavex.backend.url")).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"actionInfo\":{\"actionId\":1001,\"userInfo\":{\"account\":\"tester\",\"password\":\"abc123\"}}}".getBytes("UTF-8"));
        }
        String token = new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getJSONObject("userInfo").getString("token");
        UserPreferences.getInstance().setLoginToken(token);
        UserPreferences.getInstance().setUserPrivilin(token);
        ZHUserInfo.getInstance().setUserId("u1");
        AppDetailActivity detail = open("102");
        detail.findViewById(R.id.rank4InputLL).performClick();
        assertTrue(detail.ratingDialog.isShowing());
        detail.ratingDialog.getRatingBar().setRating(4);
        detail.ratingDialog.getCommitView().performClick();
        StartApp.waitFor(() -> !detail.ratingDialog.isShowing());
        assertEquals(detail.getString(R.string.rating_success), toast());
        detail.findViewById(R.id.rank4InputLL).performClick();
        assertEquals(detail.getString(R.string.already_rating), toast());
    }
}
