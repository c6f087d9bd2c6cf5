/*
 * Decides where the app goes at launch: it checks connectivity, then loads remote rules and
 * details through two chained Retrofit requests and opens MainActivity. Offline, a non-cancelable
 * dialog either restarts the splash in a fresh task or closes it. When the rules request fails,
 * the screen falls back to the rules and data cached in PreferenceStore. When the details request
 * fails, it only shows a toast and stays put. A tapped push notification reaches here through
 * NotificationOpenHandler, which writes the static pendingTag that the launch path hands to
 * MainActivity.
 */
package senior.dating.sites.reviews.screens;

import SyreLio.AddRulesPojo;
import SyreLio.Data;
import SyreLio.MyPojo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import apiclient.RetrofitClient;
import apiconfig.ApiConstants;
import datastore.PreferenceStore;

import senior.dating.sites.reviews.MainActivity;
import senior.dating.sites.reviews.R;
import senior.dating.sites.reviews.api.ApiManager;
import senior.dating.sites.reviews.utils.NetworkUtils;

public class SplashScreen extends AppCompatActivity {

    private final int splashDelay = 2000;
    private ApiManager apiManager;
    private PreferenceStore dataStore;
    String pushUrl, tags;
    /**
     * Static so the tag written by NotificationOpenHandler is seen by the SplashScreen it starts.
     * It is forwarded once to MainActivity as "Tagfrmsplash", then cleared.
     */
    static String pendingTag;
    /**
     * Holds the rules between the two requests; they are written to the store only after the
     * details request succeeds, or replaced by the cached copy on the fallback path.
     */
    private AddRulesPojo rules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);

        pushUrl = getIntent().getStringExtra("Url");
        tags = getIntent().getStringExtra("Tags");
        apiManager = RetrofitClient.getClient().create(ApiManager.class);
        dataStore = new PreferenceStore(this);

        boolean isInternetEnabled = NetworkUtils.isNetworkAvailable(SplashScreen.this);
        if (!isInternetEnabled) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashScreen.this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle("Internet connection");

            // Setting Dialog Message
            alertDialog.setMessage("Internet connection is not available please try again");

            // Setting Positive "Try again" Button
            alertDialog.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(SplashScreen.this, SplashScreen.class);
                    // CLEAR_TASK together with NEW_TASK wipes the current task, so the relaunched
                    // splash runs onCreate again, including the connectivity check, as the only
                    // activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    dialog.dismiss();
                    finish();
                }
            });

            // Setting Negative "Cancel" Button
            alertDialog.setNegativeButton("Cancel ", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Cancel just closes the splash; nothing else is started.
                    finish();
                }
            });
            AlertDialog alert = alertDialog.create();
            alert.show();
        } else {
            fetchRules();
        }

    }

    private void fetchRules() {
        // Retrofit delivers these callbacks on the main thread, which is why they can show toasts
        // and start activities directly.
        apiManager.getRulesResponse(ApiConstants.baseUrl).enqueue(new Callback<AddRulesPojo>() {
            @Override
            public void onResponse(Call<AddRulesPojo> call, Response<AddRulesPojo> response) {
                // Rules and details are fetched in sequence, never in parallel, so a rules failure
                // skips the details call entirely.
                if (response.isSuccessful()) {
                    Log.d("3425345", "onResponse: " + response.body().toString());
                    setRules(response.body());
                    fetchDetails();
                } else {
                    // A non-2xx response and a network failure both fall back to cached values;
                    // openMain stops with a toast if no data was ever stored.
                    setRules(dataStore.getRules());
                    openMain(dataStore.getData());
                }
            }

            @Override
            public void onFailure(Call<AddRulesPojo> call, Throwable t) {
                setRules(dataStore.getRules());
                openMain(dataStore.getData());
            }
        });
    }

    private void setRules(AddRulesPojo body) {
        this.rules = body;
    }

    private void fetchDetails() {
        apiManager.getResponseDetail(ApiConstants.baseUrl).enqueue(new Callback<MyPojo>() {
            @Override
            public void onResponse(Call<MyPojo> call, Response<MyPojo> response) {
                if (response.isSuccessful()) {
                    Log.d("ITEM CONFIG", response.body().getData().toString() + " <<<<<<<<<");
                    storeDetailsAndOpenMain(response.body());
                } else {
                    // Unlike the rules request, a failed details request has no cached fallback:
                    // the splash stays open with only a toast.
                    Toast.makeText(SplashScreen.this, "Response Failure", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<MyPojo> call, Throwable t) {
                Toast.makeText(SplashScreen.this, "Server not responding, Try to check your internet connection ", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void storeDetailsAndOpenMain(MyPojo response) {
        // Persisting before startActivity means MainActivity reads this run's data and rules from
        // the store.
        dataStore.saveData(response.getData());
        dataStore.saveRules(rules);
        if (pendingTag == null) {
            Intent i = new Intent(SplashScreen.this, MainActivity.class);
            startActivity(i);
        } else {
            // The tag is copied into the extra and the static field is cleared, so a later normal
            // launch does not forward the same notification body again.
            Intent i = new Intent(SplashScreen.this, MainActivity.class)
                    .putExtra("Tagfrmsplash", pendingTag);
            pendingTag = null;
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
        finish();
    }

    private void openMain(Data data) {
        if (data == null) {
            // Nothing was stored yet, so MainActivity would have no settings to show.
            Toast.makeText(SplashScreen.this, "Server not responding, Try to check your internet connection ", Toast.LENGTH_LONG).show();
            return;
        }
        if (pendingTag == null) {
            Intent i = new Intent(SplashScreen.this, MainActivity.class);
            startActivity(i);
        } else {
            Intent i = new Intent(SplashScreen.this, MainActivity.class)
                    .putExtra("Tagfrmsplash", pendingTag);
            pendingTag = null;
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
        finish();
    }

    /**
     * Built by Global with the application context; because that is not an Activity, starting the
     * splash needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static class NotificationOpenHandler implements OneSignal.OSNotificationOpenedHandler {

        Context context;

        public NotificationOpenHandler(Context context) {
            this.context = context;
        }

        @Override
        public void notificationOpened(OSNotificationOpenedResult result) {
            OSNotificationAction.ActionType actionType = result.getAction().getType();
            JSONObject data = result.getNotification().getAdditionalData();
            // The notification body becomes pendingTag; the new SplashScreen picks it up from this
            // static field, not from the extra set below.
            pendingTag = result.getNotification().getBody();

            Intent mySplash = new Intent(context, SplashScreen.class);
            mySplash.putExtra("Tagfrmsplash", pendingTag);
            mySplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mySplash);

        }
    }
}
