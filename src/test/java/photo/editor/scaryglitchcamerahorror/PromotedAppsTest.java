/*
 * Checks that MainActivity loads the promoted-app lists from a local ContentServer, fills three
 * RecyclerViews with them and opens an item's link on tap. It also covers the premium, offline and
 * unreachable-server cases, plus a CryptoUtil round trip. One server runs for the whole class, and
 * freshState resets the static AppConfig fields and the request log before each test. The fetch
 * runs off the main thread, so tests sleep in real time while idling Robolectric's paused main
 * looper; this lets the results that are posted back get delivered.
 */
package photo.editor.scaryglitchcamerahorror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.AppConfig;
import config.CryptoUtil;
import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.activities.MainActivity;
import standin.ContentServer;

/** The home screen's promoted-apps lists, served by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PromotedAppsTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInData.start(Files.createTempDirectory("standin").toFile());
    }

    @AfterClass
    public static void stopServer() {
        StandInData.stop(server);
    }

    @Before
    public void freshState() {
        // AppConfig fields are static and outlive each activity, so without this reset one test's
        // loaded lists would satisfy another test's waits; isPremium is reset because
        // premiumRequestsNoList sets it to true.
        AppConfig.isPremium = false;
        AppConfig.mainApiList.clear();
        AppConfig.firstAppsList = null;
        AppConfig.newAppsList = null;
        AppConfig.trendingList = null;
        AppConfig.moreAppsList = null;
        // Clearing the log makes counts such as the single request expected in
        // premiumRequestsNoList cover only the current test.
        server.requests.clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 rounds of 50 ms real sleep plus 50 ms of looper time, so about 5 s,
        // then returns without failing; the assertions that follow report a timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static int shown(MainActivity activity, int recycler) {
        RecyclerView list = activity.findViewById(recycler);
        // Returns 0 before an adapter is set, so waitFor can poll before the lists arrive without
        // a null dereference.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void listsShowWhatTheServerServesAndATapOpensTheLink() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The served data is expected to give three items per list and four mainApiList entries;
        // waiting on all four conditions avoids asserting on a half-loaded screen.
        waitFor(() -> shown(activity, R.id.firstapp_recyclerview) == 3 && shown(activity, R.id.newapps_recyclerview) == 3
                && shown(activity, R.id.trendingapps_recyclerview) == 3 && AppConfig.mainApiList.size() == 4);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.firstappslistLL).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.newappsLL).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.trendingappsLL).getVisibility());
        assertEquals("trending app 2", AppConfig.trendingList.get(1).name);
        assertEquals("2", AppConfig.mainApiList.get(3).version);
        assertTrue(server.requests.contains("GET /TrendingPhotoEditor/MainApi.json"));

        RecyclerView list = activity.findViewById(R.id.newapps_recyclerview);
        // Position 1 is the second new-apps item, so its click should start an intent carrying
        // that item's link.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("https://example.org/new2", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.seemore_firstapps).performClick();
        // The "see more" link is built from server.url(), so the expected value follows whatever
        // port the server got.
        assertEquals(server.url() + "/more", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void premiumRequestsNoList() throws Exception {
        AppConfig.isPremium = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> AppConfig.mainApiList.size() == 4);
        // The extra 300 ms gives any further list fetch time to reach the server before the count,
        // which must stay at the single main-list request.
        Thread.sleep(300);

        assertEquals(1, server.requests.size());
        assertEquals(View.GONE, activity.findViewById(R.id.firstappslistLL).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buynow).getVisibility());
    }

    @Test
    public void offlineRequestsNothing() throws Exception {
        Screens.network(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The sleep and idle give any request that did start time to reach the server's log, so an
        // empty log is meaningful.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void serverDownLeavesTheSectionsHidden() throws Exception {
        // Starting and then stopping a server yields a well-formed URL with nothing listening, so
        // the activity's fetches fail.
        ContentServer down = ContentServer.start(new File("target"));
        AppConfig.serverUrl = down.url();
        down.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fixed half second is used because there is no condition to wait for; the sections must
        // still be GONE afterwards.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(View.GONE, activity.findViewById(R.id.firstappslistLL).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.newappsLL).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.trendingappsLL).getVisibility());
    }

    @Test
    public void encryptedCacheReadsBack() throws Exception {
        String cache = "{\"packs\":[\"a\",\"b\"]}";
        // assertNotEquals shows the sealed text differs from the input, and the decrypt check
        // shows the round trip restores it exactly.
        String sealed = CryptoUtil.encrypt(cache);
        assertNotEquals(cache, sealed);
        assertEquals(cache, CryptoUtil.decrypt(sealed));
    }
}
