/*
 * Forwards Play Store install-referrer broadcasts to AppsFlyer. init registers an instance at
 * runtime for that one action, and each broadcast it receives is passed to a fresh
 * SingleInstallBroadcastReceiver.
 */
package act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.appsflyer.SingleInstallBroadcastReceiver;

/**
 * Hands the install-referrer broadcast to AppsFlyer.
 */
public class TrackingReceiver extends BroadcastReceiver {

    public static final String INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";

    public static void init(Context context) {
        context.registerReceiver(new TrackingReceiver(), new IntentFilter(INSTALL_REFERRER));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A new AppsFlyer receiver handles each broadcast; none is kept between calls.
        new SingleInstallBroadcastReceiver().onReceive(context, intent);
    }
}
