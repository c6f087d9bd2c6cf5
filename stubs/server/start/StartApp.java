/*
 * The start: plays the host's part (the device) for the app under Robolectric. It runs the
 * config-server stand-in, launches SplashScreen as the launcher would, lets the network callbacks
 * land, follows the started intent into MainActivity, prints what the screen shows and saves it as
 * target/start-screen.png.
 *   mvn -q test -Dtest=StartApp [-Dsettings=path/to/settings.json] [-Dpush="push body"]
 * With -Dpush, a push with that body is delivered and opened through the OneSignal stand-in.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.onesignal.OneSignal;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import apiconfig.ApiConstants;
import configserver.ConfigServer;
import datastore.PreferenceStore;
import senior.dating.sites.reviews.MainActivity;
import senior.dating.sites.reviews.R;
import senior.dating.sites.reviews.screens.SplashScreen;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ConfigServer server = ConfigServer.start(0,
                Paths.get(System.getProperty("settings", "stubs/server/settings.json")));
        ApiConstants.baseUrl = server.baseUrl();
        try {
            Robolectric.buildActivity(SplashScreen.class).setup();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
            String push = System.getProperty("push");
            if (push != null) {
                OneSignal.openNotification(OneSignal.deliverPush("Push", push, null));
                System.out.println("push:       " + ShadowToast.getTextOfLatestToast());
                Robolectric.buildActivity(SplashScreen.class, nextStarted()).setup();
                activity = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
            }
            shadowOf(Looper.getMainLooper()).idle();
            show(activity);
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper until the app starts its next activity. */
    public static Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the app started no activity");
    }

    private static void show(MainActivity activity) throws Exception {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        String menuType = new PreferenceStore(activity).getData().getSide_menu_settings().getMenu_type_sidebar();
        System.out.println("title:      " + toolbar.getTitle());
        System.out.println("web view:   " + shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        System.out.println("footer:     " + labels(activity.findViewById(R.id.recycler_view)));
        System.out.println("menu type:  " + menuType);
        // The sheets hold their own list; the drawers and the floating dialog read the drawer's.
        int list = menuType.startsWith("drag") ? R.id.recyclerview : R.id.menu_recycler_view;
        System.out.println("side menu:  " + labels(activity.findViewById(list)));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen:     target/start-screen.png");
    }

    /** Binds each item of the list and reads its text. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<String> labels(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            labels.add(text(holder.itemView));
        }
        return labels;
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = text(((android.view.ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    return text;
                }
            }
        }
        return "";
    }
}
