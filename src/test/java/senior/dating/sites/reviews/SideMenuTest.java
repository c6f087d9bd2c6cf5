/*
 * Tests each side-menu form chosen by menu-type-sidebar: the default left drawer, a right drawer,
 * top and bottom sheets, and a floating button that opens a dialog. Native graphics mode gives
 * views real sizes and icons real pixels, so the tests can check widths, margins and icon colours.
 * Each test changes settings, launches, drives taps, drags and back presses, and reads the drawer,
 * the sheet behaviour state, the web view URL and the title. Sheet states are compared as the raw
 * values the behaviour classes report. The helpers find the dialog by its tag, sample icon pixels
 * and send touch events, and settle runs animations between steps.
 */
package senior.dating.sites.reviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.sidemenu.SideMenuFragment;
import app.sidemenu2.SideMenuDialog;
import libs.BottomSheetBehavior;
import libs.MovableFloatingActionButton;
import libs.TopSheetBehavior;
import senior.dating.sites.reviews.utils.CustomTypeFace;
import start.StartApp;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SideMenuTest extends AppTest {

    private static final String SITE = "https://www.seniordatingsites.example/";
    /**
     * Footer banner target; every menu form must load it when its banner image is tapped.
     */
    private static final String BANNER = SITE + "offers/featured/";
    /**
     * Label order every menu form is expected to show, whichever container holds the list.
     */
    private static final List<String> SORTED = Arrays.asList("Home", "Top Reviews", "Offers");
    /**
     * Parsed once and used for both the colour checks and the handle arrow samples.
     */
    private static final int VIOLET = Color.parseColor("#6A1B9A");

    @Test
    public void leftDrawerOpensFromTheToolbarWithStyledSortedItemsAndBanner() throws Exception {
        set("side_menu_settings", "hamburger-animation", "style2");
        MainActivity main = launch();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        ImageView close = main.findViewById(R.id.im_close_btn);
        // With style2 the left drawer's close button shows a left chevron; the right-drawer test
        // expects a right one.
        assertEquals(R.drawable.ic_chevron_left_black, shadowOf(close.getDrawable()).getCreatedFromResId());
        View menu = main.findViewById(R.id.background_menu);
        assertEquals(Color.WHITE, ((ColorDrawable) menu.getBackground()).getColor());
        // The menu width must be 80% of the screen width, truncated: a 1080 px screen gives (int)
        // 864.0 = 864.
        assertEquals((int) (main.getResources().getDisplayMetrics().widthPixels * 80 * 0.01), menu.getLayoutParams().width);

        // The toolbar's navigation button has no id, so it is found as the first ImageButton
        // child.
        navigationButton(main.findViewById(R.id.toolbar)).performClick();
        settle(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        RecyclerView items = main.findViewById(R.id.menu_recycler_view);
        assertEquals(SORTED, StartApp.labels(items));
        // Position 1 is Top Reviews. Its label must have the set colour, a minimum height of 48,
        // and one CustomTypeFace span over its first character.
        View row = items.findViewHolderForAdapterPosition(1).itemView;
        TextView label = row.findViewById(R.id.side_menu_label);
        assertEquals(Color.parseColor("#333333"), label.getCurrentTextColor());
        assertEquals(48, label.getMinHeight());
        assertEquals(1, ((Spanned) label.getText()).getSpans(0, 1, CustomTypeFace.class).length);
        View divider = row.findViewById(R.id.side_menu_divider);
        assertEquals(View.VISIBLE, divider.getVisibility());
        assertEquals(Color.parseColor("#DDDDDD"), ((ColorDrawable) divider.getBackground()).getColor());
        // The divider should be 90% of the row's width, within one pixel for rounding: a 720 px
        // row gives 648.
        assertEquals(row.getWidth() * 90 / 100, divider.getWidth(), 1);

        // Tapping the row must load its URL, take its label as the title, and close the drawer.
        row.performClick();
        settle(main);
        assertEquals(SITE + "reviews/", MainActivityTest.webView(main).getUrl());
        assertEquals("Top Reviews", main.getSupportActionBar().getTitle().toString());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        drawer.openDrawer(GravityCompat.START, false);
        ImageView banner = main.findViewById(R.id.img_footer_bg);
        // The banner height is compared as a raw 150, while the bottom margin is 16 dp converted
        // by density, e.g. 32 px at density 2.
        assertEquals(150, banner.getLayoutParams().height);
        assertEquals((int) (16 * main.getResources().getDisplayMetrics().density),
                ((ViewGroup.MarginLayoutParams) banner.getLayoutParams()).bottomMargin);
        // The banner loads its own URL and also closes the drawer.
        banner.performClick();
        settle(main);
        assertEquals(BANNER, MainActivityTest.webView(main).getUrl());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        drawer.openDrawer(GravityCompat.START, false);
        // The close button alone must shut a drawer opened without animation.
        close.performClick();
        settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void rightDrawerTogglesFromItsMenuItemWhoseTitleFollows() throws Exception {
        set("side_menu_settings", "menu-type-sidebar", "right-sidebar");
        set("side_menu_settings", "hamburger-animation", "style2");
        MainActivity main = launch();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertEquals(R.drawable.ic_chevron_right_black,
                shadowOf(((ImageView) main.findViewById(R.id.im_close_btn)).getDrawable()).getCreatedFromResId());
        // The toggle is the last options-menu item. invoke runs it as a user selection, and its
        // title must switch between Open menu and Close menu with the END drawer.
        MenuItem toggle = main.optionsMenu.getItem(main.optionsMenu.size() - 1);
        assertEquals("Open menu", toggle.getTitle().toString());
        ((MenuItemImpl) toggle).invoke();
        settle(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        assertEquals("Close menu", toggle.getTitle().toString());
        ((MenuItemImpl) toggle).invoke();
        settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertEquals("Open menu", toggle.getTitle().toString());
    }

    @Test
    public void topSheetOpensFromItsHandleAndCollapsesOnTapsAndBack() throws Exception {
        set("side_menu_settings", "menu-type-sidebar", "drag-from-top");
        MainActivity main = launch();
        View sheet = main.findViewById(R.id.top_sheet);
        // The behaviour is read from the sheet's CoordinatorLayout params. It must report 4 at
        // rest and 3 after the handle opens it.
        TopSheetBehavior<?> behavior = (TopSheetBehavior<?>) ((CoordinatorLayout.LayoutParams) sheet.getLayoutParams()).getBehavior();
        SideMenuFragment fragment = (SideMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.top_sheet);
        // The handle belongs to the fragment that fills the sheet, not to the activity layout.
        ImageView handle = fragment.requireView().findViewById(R.id.drag_icon);
        assertEquals(4, behavior.getState());
        // The handle colour below the arrow tip marks the state here: violet at rest, white once
        // the sheet is open.
        assertEquals(VIOLET, arrowTip(handle));

        handle.performClick();
        settle(main);
        assertEquals(3, behavior.getState());
        assertEquals(Color.WHITE, arrowTip(handle));
        assertEquals(SORTED, StartApp.labels(fragment.requireView().findViewById(R.id.recyclerview)));
        // A tap 5 px above the bottom of the window, away from the top sheet, must bring the state
        // back to 4.
        tapAt(main, main.getWindow().getDecorView().getHeight() - 5);
        settle(main);
        assertEquals(4, behavior.getState());
        assertEquals(VIOLET, arrowTip(handle));

        // Dragging down by 600 px from 10 px above the sheet's bottom edge must open it again;
        // back then closes it.
        drag(main, sheet, sheet.getHeight() - 10, 600);
        assertEquals(3, behavior.getState());
        main.onBackPressed();
        settle(main);
        assertEquals(4, behavior.getState());

        // The sheet is opened without a gesture before each tap, because a row tap and the footer
        // image tap must each return the state to 4.
        behavior.setState(3);
        settle(main);
        clickRow(fragment, 0);
        settle(main);
        assertEquals(SITE, MainActivityTest.webView(main).getUrl());
        assertEquals(4, behavior.getState());
        behavior.setState(3);
        settle(main);
        fragment.requireView().findViewById(R.id.footer_image).performClick();
        settle(main);
        assertEquals(BANNER, MainActivityTest.webView(main).getUrl());
        assertEquals(4, behavior.getState());
    }

    @Test
    public void bottomSheetOpensFromItsHandleAndCollapsesOnItemTapAndBack() throws Exception {
        set("side_menu_settings", "menu-type-sidebar", "drag-from-bottom");
        MainActivity main = launch();
        View sheet = main.findViewById(R.id.bottom_sheet);
        BottomSheetBehavior<?> behavior = (BottomSheetBehavior<?>) ((CoordinatorLayout.LayoutParams) sheet.getLayoutParams()).getBehavior();
        SideMenuFragment fragment = (SideMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.bottom_sheet);
        ImageView handle = fragment.requireView().findViewById(R.id.drag_icon);
        // Unlike the top sheet, the bottom handle shows violet only while open and white after it
        // closes.
        assertEquals(4, behavior.getState());

        handle.performClick();
        settle(main);
        assertEquals(3, behavior.getState());
        assertEquals(VIOLET, arrowTip(handle));
        // Position 1 loads the reviews page and must also close the sheet.
        clickRow(fragment, 1);
        settle(main);
        assertEquals(SITE + "reviews/", MainActivityTest.webView(main).getUrl());
        assertEquals(4, behavior.getState());
        assertEquals(Color.WHITE, arrowTip(handle));

        // The bottom sheet is dragged up by 600 px from 10 px inside its top edge.
        drag(main, sheet, 10, -600);
        assertEquals(3, behavior.getState());
        main.onBackPressed();
        settle(main);
        assertEquals(4, behavior.getState());
    }

    @Test
    public void floatingButtonMovesAndOpensTheMenuDialog() throws Exception {
        set("side_menu_settings", "menu-type-sidebar", "floating-menu");
        MainActivity main = launch();
        MovableFloatingActionButton fab = main.findViewById(R.id.fab);
        View parent = (View) fab.getParent();
        assertEquals(View.VISIBLE, fab.getVisibility());
        // The button must start in the lower-right quarter of its parent.
        assertTrue(fab.getX() > parent.getWidth() / 2f && fab.getY() > parent.getHeight() / 2f);

        float x = fab.getX();
        // Coordinates are in the button's own frame. Moving from (10, 10) to (-190, -190) shifts
        // the touch by -200 on each axis, so x must drop by 200, within a pixel.
        touch(fab, MotionEvent.ACTION_DOWN, 10, 10);
        touch(fab, MotionEvent.ACTION_MOVE, -190, -190);
        touch(fab, MotionEvent.ACTION_UP, -190, -190);
        assertEquals(x - 200, fab.getX(), 1);
        // A move this long must not count as a click, so no dialog fragment is added.
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());

        fab.performClick();
        // Runs the main looper so the dialog fragment is added and shown.
        shadowOf(Looper.getMainLooper()).idle();
        SideMenuDialog dialog = menuDialog(main);
        assertTrue(dialog.getDialog().isShowing());
        View content = dialog.requireView();
        assertEquals(SORTED, StartApp.labels(content.findViewById(R.id.recyclerview)));
        ImageView dismiss = content.findViewById(R.id.dismiss_dialog_button);
        Bitmap icon = ((BitmapDrawable) dismiss.getDrawable()).getBitmap();
        // Samples at an eighth and a half of the height check the violet and white parts of the
        // dismiss icon.
        assertEquals(VIOLET, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 8));
        assertEquals(Color.WHITE, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));

        RecyclerView items = content.findViewById(R.id.recyclerview);
        // Position 2, Offers, must load the offers page and remove the dialog.
        items.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SITE + "offers/", MainActivityTest.webView(main).getUrl());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void menusSurviveRecreationAndTheDialogTakesALateImage() throws Exception {
        set("side_menu_settings", "menu-type-sidebar", "drag-from-top");
        launch();
        // Recreating an activity that holds the top sheet only needs to complete; nothing is
        // asserted on it.
        Robolectric.buildActivity(MainActivity.class).setup().recreate();

        set("side_menu_settings", "menu-type-sidebar", "floating-menu");
        set("side_menu_settings", "menu-background-type", "image");
        // The PNG bytes come from the config server and are served by a mock image server. Its
        // dispatcher blocks on release, so the image request stays pending until after recreation.
        byte[] png = new URL(server.baseUrl() + "banner.png").openStream().readAllBytes();
        CountDownLatch release = new CountDownLatch(1);
        try (MockWebServer images = new MockWebServer()) {
            images.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                    release.await();
                    return new MockResponse().setBody(new Buffer().write(png));
                }
            });
            set("side_menu_settings", "menu-background-image", images.url("/menu.png").toString());
            launch();
            // launch runs the splash flow first; the activity built here gives a controller that
            // can recreate it.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.get().findViewById(R.id.fab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The scroll view is taken from the dialog before recreation, and the wait below
            // expects this same view to receive the image.
            View scroll = menuDialog(controller.get()).requireView().findViewById(R.id.nested_scroll_view);
            controller.recreate();
            // Released only after recreate, so the image arrives once its original activity has
            // been replaced.
            release.countDown();
            // Picasso hands finished images over after a delay on the looper clock.
            await(() -> {
                // Each check advances the looper clock by 250 ms, on top of the real 50 ms sleeps
                // in await, for at most 200 rounds.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                return scroll.getBackground() instanceof BitmapDrawable;
            });
            // The recreated activity must still hold a dialog under the same tag with the same
            // items, and a row tap must go through.
            RecyclerView items = menuDialog(controller.get()).requireView().findViewById(R.id.recyclerview);
            assertEquals(SORTED, StartApp.labels(items));
            items.findViewHolderForAdapterPosition(0).itemView.performClick();
        }
    }

    private static SideMenuDialog menuDialog(MainActivity main) {
        // Tag under which the floating menu's dialog is added.
        return (SideMenuDialog) main.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
    }

    /** Colour of the handle icon just below the up arrow's tip: the arrow's when it points up. */
    private static int arrowTip(ImageView handle) {
        // The handle must hold a BitmapDrawable; any other drawable fails the cast.
        Bitmap icon = ((BitmapDrawable) handle.getDrawable()).getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 4);
    }

    private static void clickRow(SideMenuFragment fragment, int position) {
        RecyclerView items = fragment.requireView().findViewById(R.id.recyclerview);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        // Reached when the toolbar has no ImageButton child, i.e. no navigation button is shown.
        throw new AssertionError("no navigation button");
    }

    private static void tapAt(MainActivity main, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 10 ms apart, which views read as a tap.
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Drags the sheet from y (in the sheet) by dy in steps, then lets it settle. */
    private static void drag(MainActivity main, View sheet, float y, float dy) {
        View window = main.getWindow().getDecorView();
        int[] at = new int[2];
        sheet.getLocationInWindow(at);
        // Converts y from sheet to window coordinates, since the events go to the decor view.
        float from = at[1] + y;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, from, 0));
        // Ten moves of dy / 10, 20 ms apart, e.g. 60 px per step for dy 600; UP lands at from + dy
        // at 400 ms.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, 100, from + dy * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, 100, from + dy, 0));
        settle(main);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are the same here, so only the action and the view-relative
        // coordinates differ between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
