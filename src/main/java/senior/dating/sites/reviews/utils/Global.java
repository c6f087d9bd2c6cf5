/*
 * Application startup: configures a global Picasso instance, registers the notification channels,
 * then wires OneSignal with an open handler and a received handler before initializing it with the
 * app id. Tapped notifications are routed to SplashScreen.NotificationOpenHandler. Incoming ones
 * pass through NotificationServiceExtension, which logs and shows a toast before letting the
 * notification display unchanged.
 */
package senior.dating.sites.reviews.utils;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.OkHttp3Downloader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import senior.dating.sites.reviews.screens.SplashScreen;

public class Global extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Picasso.Builder builder = new Picasso.Builder(this);
        // OkHttp3Downloader's second argument is the disk cache size in bytes; Integer.MAX_VALUE
        // leaves the cache effectively unbounded.
        builder.downloader(new OkHttp3Downloader(this, Integer.MAX_VALUE));
        Picasso built = builder.build();
        built.setIndicatorsEnabled(true);
        built.setLoggingEnabled(true);
        // Picasso allows the singleton to be set only once, before any Picasso.get() call, so this
        // must stay early in onCreate.
        Picasso.setSingletonInstance(built);
        createNotificationChannels();
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        // The handler gets the application context, so it must start activities with NEW_TASK, as
        // it does.
        OneSignal.setNotificationOpenedHandler(new SplashScreen.NotificationOpenHandler(this));
        NotificationServiceExtension extension = new NotificationServiceExtension();
        // The received handler makes its toast with this field, so it must be set before
        // registration; a null context here would make Toast.makeText fail.
        extension.application = this;
        OneSignal.setRemoteNotificationReceivedHandler(extension);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
    }

    private void createNotificationChannels() {
        // Notification channels exist only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> channels = new ArrayList<>();
            // Three high-importance channels are registered under the ids compare, date and app,
            // which notifications must name to post on API 26+. Re-creating an existing id on each
            // start updates its name and description but keeps the importance the user may have
            // changed.
            NotificationChannel channel = new NotificationChannel("compare", "Compare", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Compare offers");
            channels.add(channel);
            channel = new NotificationChannel("date", "Date away", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Go on dates");
            channels.add(channel);
            channel = new NotificationChannel("app", "App updates", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("News about the app itself");
            channels.add(channel);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannels(channels);
        }
    }

    private class NotificationServiceExtension implements OneSignal.OSRemoteNotificationReceivedHandler {
        Global application;

        @Override
        public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event) {
            OSNotification notification = event.getNotification();
            JSONObject data = notification.getAdditionalData();
            String customKey;
            String notificationID = notification.getNotificationId();
            String title = notification.getTitle();
            String body = notification.getBody();
            String smallIcon = notification.getSmallIcon();
            String largeIcon = notification.getLargeIcon();
            String bigPicture = notification.getBigPicture();
            String smallIconAccentColor = notification.getSmallIconAccentColor();
            String sound = notification.getSound();
            String ledColor = notification.getLedColor();
            int lockScreenVisibility = notification.getLockScreenVisibility();
            String groupKey = notification.getGroupKey();
            String groupMessage = notification.getGroupMessage();
            String fromProjectNumber = notification.getFromProjectNumber();
            String rawPayload = notification.getRawPayload();

            Toast.makeText(application, "bodyis " + body, Toast.LENGTH_LONG).show();
            Log.i("OneSignalExample", "NotificationID received: " + notificationID);

            if (data != null) {
                // optString with a null fallback returns null when the key is missing, so the log
                // line runs only when customkey is present.
                customKey = data.optString("customkey", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }

            // Completing with the unmodified notification lets OneSignal display it as received;
            // passing null would suppress it.
            event.complete(notification);
        }
    }
}
