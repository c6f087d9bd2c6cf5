/*
 * Reports connectivity as true only when an active network exists and is both available and
 * connected; a missing active network short-circuits to false.
 */
package senior.dating.sites.reviews.utils;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Checks whether an active network connection is available.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
