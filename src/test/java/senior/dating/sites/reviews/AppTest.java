package senior.dating.sites.reviews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiconfig.ApiConstants;
import configserver.ConfigServer;
import senior.dating.sites.reviews.screens.SplashScreen;
import start.StartApp;

/** Runs the config-server stand-in on a copy of its settings and launches the app against it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ConfigServer server;
    protected Path settingsFile;
    protected JsonObject settings;

    @Before
    public void startServer() throws Exception {
        settings = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/settings.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        settingsFile = Files.createTempFile("settings", ".json");
        Files.write(settingsFile, settings.toString().getBytes(StandardCharsets.UTF_8));
        server = ConfigServer.start(0, settingsFile);
        ApiConstants.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Global sets Picasso's singleton once a process; each test starts the app anew.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        // The tag of an opened push lives as long as the process; each test is a new one.
        Field pendingTag = SplashScreen.class.getDeclaredField("pendingTag");
        pendingTag.setAccessible(true);
        pendingTag.set(null, null);
    }

    /** Sets one value of the served settings: section.key, or a top-level key when section is null. */
    protected void set(String section, String key, String value) throws Exception {
        set(section, key, new JsonPrimitive(value));
    }

    protected void set(String section, String key, JsonElement value) throws Exception {
        (section == null ? settings : settings.getAsJsonObject(section)).add(key, value);
        Files.write(settingsFile, settings.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Launches SplashScreen as the launcher does and returns the MainActivity it opens. */
    protected MainActivity launch() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        return open(StartApp.nextStarted());
    }

    /** Runs the main looper until the condition holds, as network callbacks land. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets animations run to their end: advances the clock and draws the window. */
    protected static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    protected static MainActivity open(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }
}
