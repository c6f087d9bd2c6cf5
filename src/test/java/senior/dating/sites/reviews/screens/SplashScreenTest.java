/*
 * Robolectric tests of the splash screen's start-up path: when online it POSTs getRules and then
 * getApiDetails to ApiConstants.baseUrl, saves both answers in PreferenceStore and starts
 * MainActivity, and when offline it shows a try-again-or-cancel dialog. The failure tests check
 * where each broken answer leads: with data saved by an earlier launch the app still moves on to
 * main, and with nothing saved it toasts and the splash stays. serve() points the app at a
 * MockWebServer that picks the rules or details answer by path, while other tests use the server,
 * launch and helpers inherited from AppTest.
 */
package senior.dating.sites.reviews.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.JsonNull;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import SyreLio.MyPojo;
import apiclient.RetrofitClient;
import apiconfig.ApiConstants;
import datastore.PreferenceStore;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import senior.dating.sites.reviews.AppTest;
import senior.dating.sites.reviews.MainActivity;
import senior.dating.sites.reviews.api.ApiManager;
import start.StartApp;

public class SplashScreenTest extends AppTest {

    /**
     * The Robolectric application; a PreferenceStore built on it reads the same saved values the
     * splash writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void onlineLaunchStoresRulesAndDataAndOpensMain() throws Exception {
        // Nothing is saved beforehand, so whatever the asserts below read must have been written
        // by this launch.
        assertNull(new PreferenceStore(app).getData());
        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = StartApp.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A fresh store rereads what the splash saved: the details answer comes back through
        // getData and the rules answer through getRules.
        PreferenceStore store = new PreferenceStore(app);
        assertEquals("Senior Dating Sites Reviews", store.getData().getSetting().getTop_title());
        assertEquals("#6A1B9A", store.getData().getSide_menu_settings().getTitle_background_color());
        assertEquals("/reviews", store.getRules().getData().getRules()[0].getSegment_url());
    }

    @Test
    public void rulesAnswerWithoutRulesStillOpensMain() throws Exception {
        set(null, "rules", JsonNull.INSTANCE);
        // Main still gets its title from the details answer even though the rules answer carried
        // no rules.
        assertEquals("Senior Dating Sites Reviews", launch().getSupportActionBar().getTitle().toString());
    }

    @Test
    public void offlineLaunchAsksToTryAgainOrCancel() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the splash sees no connection and shows its dialog instead
        // of calling the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Internet connection", shadowOf(dialog).getTitle().toString());
        // The positive button restarts the splash itself with FLAG_ACTIVITY_CLEAR_TASK and
        // finishes the current one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted to the main looper before the started intent and
        // finishing state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent retry = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), retry.getComponent().getClassName());
        assertTrue((retry.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(splash.isFinishing());

        // A second splash checks the negative button: it only finishes, and no activity is
        // started.
        Activity second = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void failingRulesCallOpensMainOnStoredData() throws Exception {
        // The first launch runs against the working server; stopping the server afterwards makes
        // the next rules call fail.
        launch();
        server.stop();
        Robolectric.buildActivity(SplashScreen.class).setup();
        MainActivity main = open(StartApp.nextStarted());
        assertEquals("Senior Dating Sites Reviews", main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void failingRulesCallWithNothingStoredToastsAndStays() throws Exception {
        // No earlier launch here, so the store is empty when the rules call fails.
        server.stop();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // String.valueOf turns a missing toast into "null" rather than throwing; startsWith is
        // used because only the start of the message is fixed.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Server not responding"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void rulesHttpErrorOpensMainOnStoredData() throws Exception {
        launch();
        // Rules answer with HTTP 500 while saved data exists; a request count of 1 shows that
        // details were never asked for, yet main still opens.
        try (MockWebServer mock = serve(new MockResponse().setResponseCode(500), new MockResponse())) {
            Robolectric.buildActivity(SplashScreen.class).setup();
            assertEquals(MainActivity.class.getName(), StartApp.nextStarted().getComponent().getClassName());
            assertEquals(1, mock.getRequestCount());
        }
    }

    @Test
    public void detailsErrorsToastAndTheSplashStays() throws Exception {
        // An empty rules array lets the splash go on to the details call, whose failure is what
        // this test checks.
        MockResponse rules = new MockResponse().setBody("{\"data\":{\"rules\":[]}}");
        try (MockWebServer mock = serve(rules, new MockResponse().setResponseCode(500))) {
            Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            await(() -> "Response Failure".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(splash).getNextStartedActivity());
            RecordedRequest first = mock.takeRequest();
            // The first request must be the rules POST, and its accessToken header carries the
            // same value as ApiConstants.baseUrl, which serve() has just set.
            assertEquals("POST /apis.php?action=getRules", first.getMethod() + " " + first.getPath());
            assertEquals(ApiConstants.baseUrl, first.getHeader("accessToken"));
            assertEquals("/apis.php?action=getApiDetails", mock.takeRequest().getPath());
        }
        // A details connection dropped before any answer gives the "Server not responding" toast,
        // and the splash does not finish.
        try (MockWebServer mock = serve(rules, new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))) {
            Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Server not responding"));
            assertTrue(!splash.isFinishing());
        }
    }

    @Test
    public void getVersionReadsTheAppVersion() throws Exception {
        // Calls the API synchronously through execute() and reads the version from the body of the
        // served answer.
        MyPojo version = RetrofitClient.getClient().create(ApiManager.class).getVersion(ApiConstants.baseUrl)
                .execute().body();
        assertEquals("1.0", version.getData().getAppVersion());
    }

    /** Serves the rules and the details answers, and points the app at it. */
    private static MockWebServer serve(MockResponse rules, MockResponse details) throws Exception {
        // Each request whose path contains getRules gets the rules answer; every other path,
        // getApiDetails included, gets the details answer.
        MockWebServer mock = new MockWebServer();
        mock.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().contains("getRules") ? rules : details;
            }
        });
        mock.start();
        // Overwrites the static base URL, so requests built after this go to the mock; the URL
        // ends in a slash.
        ApiConstants.baseUrl = mock.url("/").toString();
        return mock;
    }
}
