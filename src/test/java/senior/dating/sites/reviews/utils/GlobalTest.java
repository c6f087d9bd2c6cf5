/*
 * Checks app-wide start-up wiring: Picasso indicators and logging, the app's three notification
 * channels, and the OneSignal handlers, which are driven through the stub's deliverPush and
 * openNotification to stand in for the push service. The opened handler must start SplashScreen
 * with the push body, and the received handler must toast it and post one Android notification.
 * Once MainActivity has launched, the AppsFlyer key must be set, and a TrackingReceiver must take
 * the install-referrer broadcast and hand it to AppsFlyer.
 */
package senior.dating.sites.reviews.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.appsflyer.AppsFlyerProperties;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import act.TrackingReceiver;
import senior.dating.sites.reviews.AppTest;
import senior.dating.sites.reviews.screens.SplashScreen;

public class GlobalTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartSetsUpPicassoChannelsAndOneSignal() {
        assertTrue(Picasso.get().areIndicatorsEnabled());
        assertTrue(Picasso.get().isLoggingEnabled());
        // Channel ids are sorted before comparing, because the order returned by
        // getNotificationChannels is not relied on.
        List<String> channels = new ArrayList<>();
        for (NotificationChannel channel : manager().getNotificationChannels()) {
            channels.add(channel.getId());
        }
        assertEquals(Arrays.asList("app", "compare", "date"), sorted(channels));

        // The push is delivered with no additional data, then opened; the opened handler has to
        // put the body into the "Tagfrmsplash" extra.
        OneSignal.openNotification(OneSignal.deliverPush("Hi", "welcome back", null));
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        assertEquals("welcome back", splash.getStringExtra("Tagfrmsplash"));
    }

    @Test
    public void receivedPushIsToastedAndPosted() {
        OneSignal.deliverPush("Offers", "New offers today", null);
        // The received handler toasts the body with the fixed "bodyis " prefix.
        assertEquals("bodyis New offers today", ShadowToast.getTextOfLatestToast());
        List<Notification> posted = shadowOf(manager()).getAllNotifications();
        // A single posted notification shows the handler completed the event with the notification
        // once.
        assertEquals(1, posted.size());
        assertEquals("New offers today", shadowOf(posted.get(0)).getContentText().toString());
    }

    @Test
    public void mainActivityStartsAttributionAndHandsOnTheInstallReferrer() throws Exception {
        launch();
        assertEquals("YOUR_APPSFLYER_DEV_KEY", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.AF_KEY));
        Intent referrer = new Intent(TrackingReceiver.INSTALL_REFERRER).putExtra("referrer", "utm_source=reviews");
        // The referrer intent must resolve first to a TrackingReceiver.
        assertTrue(shadowOf(app).getReceiversForIntent(referrer).get(0) instanceof TrackingReceiver);
        app.sendBroadcast(referrer);
        // Idling the main looper delivers the broadcast before the stored referrer is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=reviews", AppsFlyerProperties.getInstance().getReferrer(app));
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static List<String> sorted(List<String> list) {
        // Sorts in place by natural String order, since a null comparator means natural ordering.
        list.sort(null);
        return list;
    }
}
