/*
 * Runs MainActivity twice against the test server, with is_batch_parse at 0 and then at 1. Each
 * run checks that the home batch button is gone or visible to match. It also checks that banner
 * names and every menu section and item title from the server data appear on the home and
 * recognition pages. The tall screen qualifier leaves room for every menu section.
 */
package com.sylevia.markdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevia.markdrop.activity.MainActivity;
import com.sylevia.markdrop.fragment.qsy.HouseFragment;
import com.sylevia.markdrop.fragment.scan.ScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.server.StandInServer;

/** The server's lists on the home and recognition pages, and the home batch button's switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a screen tall enough for every menu section
public class HomeListsTest {

    /**
     * Returns the root view of the first attached fragment of the given type. If none is attached,
     * it throws an AssertionError naming the class.
     */
    static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type);
    }

    /**
     * Expects o to be a JSON object whose key holds a primitive. Otherwise the cast or get fails
     * with a runtime exception.
     */
    private static String text(JsonElement o, String key) {
        return ((JsonObject) o).get(key).getAsString();
    }

    @Test
    public void bannersAndMenusComeFromServerAndIsBatchParseSwitchesBatchButton() {
        StandInServer s = TestSupport.server();
        for (int batch : new int[]{0, 1}) {
            // addProperty replaces the earlier value, so the second pass sees 1. A new activity is
            // built after each change so it starts against the updated settings.
            s.settings().addProperty("is_batch_parse", batch);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // A known menu title is the sign that the recognition menus have loaded.
            TestSupport.waitFor("the menus", () -> TestSupport.texts(main.findViewById(R.id.list)).contains("户口本识别"));
            SignInTest.settle();
            View house = page(main, HouseFragment.class), scan = page(main, ScanFragment.class);
            assertEquals(batch == 1 ? View.VISIBLE : View.GONE, house.findViewById(R.id.house_multi_download_videos).getVisibility());

            List<String> homeBanner = TestSupport.texts(house.findViewById(R.id.banner));
            List<String> scanBanner = TestSupport.texts(scan.findViewById(R.id.banner));
            List<String> menus = TestSupport.texts(scan.findViewById(R.id.list));
            // The home banner must show the first server banner first. The recognition banner only
            // has to contain each name, in any order.
            assertEquals(text(s.data.getAsJsonArray("banners").get(0), "banner_name"), homeBanner.get(0));
            for (JsonElement banner : s.data.getAsJsonArray("banners")) {
                assertTrue(scanBanner.contains(text(banner, "banner_name")));
            }
            // Every section title and every item title inside it must appear among the menu texts.
            // Order is not checked.
            for (JsonElement section : s.data.getAsJsonArray("home_menus")) {
                assertTrue(menus.contains(text(section, "title")));
                for (JsonElement item : ((JsonObject) section).getAsJsonArray("data")) {
                    assertTrue(menus.contains(text(item, "title")));
                }
            }
        }
    }
}
