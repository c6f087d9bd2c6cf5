/*
 * Robolectric tests of the main screen. Each test starts from the settings that AppTest serves,
 * may change one value with set, then launches through the splash screen. The tests check how
 * settings shape the toolbar, the footer menu, the side-menu controls and the web view. They also
 * check how URLs and link taps are split between the web view and outside intents, how the chrome
 * client handles new windows and file choosers, the back-press sequence, the inbox tooltip, and
 * how opened pushes and intent extras pick the first page. Tags are read back from the
 * onesignal_tags preferences.
 */
package senior.dating.sites.reviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonArray;
import com.onesignal.OneSignal;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import senior.dating.sites.reviews.screens.SplashScreen;
import start.StartApp;

public class MainActivityTest extends AppTest {

    /**
     * Start page expected from the served settings; the other expected URLs in these tests are
     * built on it.
     */
    private static final String SITE = "https://www.seniordatingsites.example/";

    @Test
    public void mainScreenShowsTheSettings() throws Exception {
        MainActivity main = launch();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The same colour is expected on the toolbar background and the status bar.
        assertEquals(Color.parseColor("#6A1B9A"), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(Color.parseColor("#6A1B9A"), main.getWindow().getStatusBarColor());
        assertEquals("Senior Dating Sites Reviews", toolbar.getTitle().toString());
        // StartApp.labels reads the footer's item labels in adapter order.
        assertEquals(Arrays.asList("Home", "Reviews"), StartApp.labels(main.findViewById(R.id.recycler_view)));
        assertEquals(SITE, webView(main).getUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView(main).getSettings().getMixedContentMode());
    }

    @Test
    public void startPageLoadsWithNoNotifications() throws Exception {
        set(null, "notifications", new JsonArray());
        // An empty notifications array must not keep the start page from loading.
        assertEquals(SITE, webView(launch()).getUrl());
    }

    @Test
    public void disabledFooterMenuIsHidden() throws Exception {
        set("setting", "footer-menu", "disable");
        assertEquals(View.GONE, launch().findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void footerItemTapOpensItsUrlWithItsLabel() throws Exception {
        MainActivity main = launch();
        androidx.recyclerview.widget.RecyclerView footer = main.findViewById(R.id.recycler_view);
        // The second footer child is Reviews, after the label order asserted in the first test;
        // its tap must load the page and set the title.
        footer.getChildAt(1).performClick();
        assertEquals(SITE + "reviews/", webView(main).getUrl());
        assertEquals("Reviews", main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void sideMenuOffShowsNoMenuControls() throws Exception {
        set("side_menu_settings", "side-menu-visibility", "disable");
        MainActivity main = launch();
        assertEquals(View.GONE, main.findViewById(R.id.fab).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.top_sheet).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bottom_sheet).getVisibility());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        assertNull(((Toolbar) main.findViewById(R.id.toolbar)).getNavigationIcon());

        // Each of the other menu types is launched with the side menu still disabled. After a
        // touch on the window, a back press must still reach the tap-again-to-exit toast.
        for (String type : new String[] {"right-sidebar", "drag-from-top", "drag-from-bottom"}) {
            set("side_menu_settings", "menu-type-sidebar", type);
            main = launch();
            long now = SystemClock.uptimeMillis();
            main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            main.onBackPressed();
            assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void openUrlFollowsPopoutRulesAndSendsSegmentTags() throws Exception {
        MainActivity main = launch();
        // With the default popout rule, the started intent carries a different address from the
        // one passed in, and the web view stays on the start page.
        main.openUrl("https://www.facebook.com/seniors", "Social");
        assertEquals("https://social.seniordatingsites.example/", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(SITE, webView(main).getUrl());

        // Setting same-URL on the first popout rule makes the next call start the exact URL it was
        // given.
        MainActivity.getAppData(main).getPopoutUrl()[0].setSameUrlPopout("true");
        main.openUrl("https://www.facebook.com/seniors", "Social");
        assertEquals("https://www.facebook.com/seniors", shadowOf(main).getNextStartedActivity().getDataString());

        // A URL on the site loads in the web view, becomes the title, and its label is stored as
        // the tag preference.
        main.openUrl(SITE + "offers/today/", "Offers");
        assertEquals(SITE + "offers/today/", webView(main).getUrl());
        assertEquals("Offers", main.getSupportActionBar().getTitle().toString());
        assertEquals("Offers", tags().get("tag"));
    }

    @Test
    public void linkTapsDialPopOutOrLoadInTheWebView() throws Exception {
        MainActivity main = launch();
        WebView web = webView(main);
        // clickLink returns what shouldOverrideUrlLoading returns; true means the client handled
        // the link rather than the web view.
        assertTrue(clickLink(web, "tel:5550100"));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());

        // A link on a popout domain leaves the app through an ACTION_VIEW intent.
        assertTrue(clickLink(web, "https://m.facebook.com/groups/1"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        // A site link loads in place, starts no activity, and records Reviews as the tag.
        clickLink(web, SITE + "reviews/best/");
        assertEquals(SITE + "reviews/best/", web.getUrl());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Reviews", tags().get("tag"));
    }

    @Test
    public void pageWindowOpensInADialogWithClose() throws Exception {
        MainActivity main = launch();
        WebView web = webView(main);
        // The transport travels in a message bound to the main looper, which is the form
        // onCreateWindow receives.
        WebView.WebViewTransport transport = web.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        assertTrue(shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, message));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The client must put a new WebView, not the page's own, into the transport.
        assertTrue(transport.getWebView() != null && transport.getWebView() != web);
        // The positive button closes the dialog once the looper has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fileInputOpensAChooserAndGetsItsResult() throws Exception {
        MainActivity main = launch();
        WebView web = webView(main);
        // Single-cell holder, so the lambda can keep the URIs it is handed.
        Uri[][] chosen = new Uri[1][];
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        assertTrue(chrome.onShowFileChooser(web, uris -> chosen[0] = uris, chooser()));
        Intent request = shadowOf(main).getNextStartedActivity();
        Intent result = new Intent().setData(Uri.parse("content://files/photo.jpg"));
        // Feeds back a result for the request intent; the activity must pass its data URI on to
        // the file callback.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("content://files/photo.jpg", chosen[0][0].toString());

        // With activity checking on, Robolectric throws when no activity resolves the intent. The
        // chooser call must then return false and show a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(chrome.onShowFileChooser(web, uris -> { }, chooser()));
        assertEquals("Cannot open file chooser", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheDrawerThenGoesBackThenExitsOnASecondTap() throws Exception {
        MainActivity main = launch();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opens the drawer without animation; settle then runs the close that back starts.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // With history present, back must go back one page instead of starting the exit sequence.
        shadowOf(webView(main)).setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, shadowOf(webView(main)).getGoBackInvocations());

        shadowOf(webView(main)).setCanGoBack(false);
        main.onBackPressed();
        assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast());
        // After 2100 ms on the looper clock, the next press counts as a first tap again: it shows
        // a second toast and does not kill the process.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // Exit is made observable: checkExit throws SecurityException carrying the status, and
        // checkPermission allows everything, so the old manager can be put back in the finally
        // block.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            // Pressed right after the previous toast, this is the second tap: the process must be
            // killed and exit called with status 1.
            main.onBackPressed();
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 1", e.getMessage());
            assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void inboxIconShowsTheTooltipUnlessDisabled() throws Exception {
        MainActivity main = launch();
        // The inbox tooltip appears as a popup window holding the no-message text.
        main.findViewById(R.id.action_inbox).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("You have no new message", ((TextView) popup.getContentView()).getText().toString());

        set("setting", "inbox-icon", "disable");
        MainActivity second = launch();
        // optionsMenu is read directly to check that the inbox item is hidden once the setting
        // disables it.
        assertFalse(second.optionsMenu.findItem(R.id.action_inbox).isVisible());
    }

    @Test
    public void openedPushLandsOnItsNotificationUrl() throws Exception {
        launch();
        // Opening a delivered push must start a fresh SplashScreen, which then opens MainActivity.
        OneSignal.openNotification(OneSignal.deliverPush("Offers", "This week's best membership offers", null));
        Intent splash = StartApp.nextStarted();
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        Robolectric.buildActivity(SplashScreen.class, splash).setup();
        MainActivity main = open(StartApp.nextStarted());
        assertEquals(SITE + "offers/this-week/", webView(main).getUrl());
        // A later plain launch returns to the start page, so the push URL is not reused.
        assertEquals(SITE, webView(launch()).getUrl());
    }

    @Test
    public void adapterExtrasOpenThatUrlWithThatTitle() throws Exception {
        launch();
        // The urladapter and tagsadapter extras choose the first URL and the toolbar title.
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("urladapter", SITE + "tips/").putExtra("tagsadapter", "Dating Tips"));
        assertEquals(SITE + "tips/", webView(main).getUrl());
        assertEquals("Dating Tips", main.getSupportActionBar().getTitle().toString());
    }

    static WebView webView(MainActivity main) {
        return main.findViewById(R.id.webView);
    }

    /**
     * Every stored OneSignal tag; the tests read the tag key.
     */
    static Map<String, ?> tags() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("onesignal_tags", Context.MODE_PRIVATE).getAll();
    }

    /**
     * Builds a main-frame GET request with a user gesture and hands it to the installed
     * WebViewClient, as a tap on a link would.
     */
    private static boolean clickLink(WebView web, String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    /**
     * Single-file image chooser whose createIntent gives the GET_CONTENT intent the activity is
     * expected to start.
     */
    private static WebChromeClient.FileChooserParams chooser() {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
    }
}
