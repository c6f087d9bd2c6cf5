/*
 * Drives the end-side drawer from a single toolbar menu item. Clicks open or close the drawer,
 * and, as the layout's DrawerListener, the class keeps the arrow drawable's progress and the
 * item's title in step with the drawer's position. addMenuItem must run before any drawer
 * callback, because every progress update writes to the menu item it creates.
 */
package senior.dating.sites.reviews.utils;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Toggles the end drawer from a toolbar menu item and animates the
 * arrow icon along with the drawer's slide.
 */
public class DrawerToggle implements DrawerLayout.DrawerListener {

    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    /**
     * Only receives progress and mirroring; the menu item shows the icon passed to the
     * constructor, not this drawable.
     */
    private DrawerArrowDrawable arrowDrawable;
    private MenuItem menuItem;
    @StringRes
    private final int openDescRes, closeDescRes;
    private Drawable icon;

    public DrawerToggle(DrawerLayout drawerLayout, Toolbar toolbar, @StringRes int openDrawerContentDescRes,
                        @StringRes int closeDrawerContentDescRes, Drawable icon) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescRes = openDrawerContentDescRes;
        this.closeDescRes = closeDrawerContentDescRes;
        arrowDrawable = new DrawerArrowDrawable(toolbar.getContext());
        arrowDrawable.setDirection(DrawerArrowDrawable.ARROW_DIRECTION_END);
        this.icon = icon;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideAmt) {
        // Clamps the slide offset to 0..1 before it reaches the drawable.
        setArrowProgress(Math.min(1f, Math.max(0, slideAmt)));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setArrowProgress(1);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setArrowProgress(0);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    private void setArrowProgress(float progress) {
        // Updates the arrow icon and the menu item title based on the given progress.
        if (progress == 1.0f) {
            // Title and mirroring change only at the ends, 0 and 1; values in between keep
            // whatever the last end set, so during a slide the title still reads as it did before
            // the slide started.
            arrowDrawable.setVerticalMirror(true);
            menuItem.setTitle(closeDescRes);
        } else if (progress == 0.0f) {
            arrowDrawable.setVerticalMirror(false);
            menuItem.setTitle(openDescRes);
        }
        arrowDrawable.setProgress(progress);
    }

    /**
     * Accepts any DrawerArrowDrawable, such as RoundedColorDrawable.
     */
    public void setArrowDrawable(DrawerArrowDrawable drawable) {
        this.arrowDrawable = drawable;
    }

    private boolean onMenuItemSelected(MenuItem item) {
        toggleDrawer();
        return true;
    }

    public void addMenuItem(Menu menu) {
        // The title starts as the open description; the setArrowProgress call below corrects it if
        // the drawer is already open.
        menuItem = menu.add(openDescRes);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setIcon(icon);
        menuItem.setOnMenuItemClickListener(this::onMenuItemSelected);
        //Set the correct arrow icon, based on drawer state.
        setArrowProgress(drawerLayout.isDrawerOpen(GravityCompat.END) ? 1 : 0);
    }

    private void toggleDrawer() {
        int lockMode = drawerLayout.getDrawerLockMode(GravityCompat.END);

        // Closes only when visible and not locked open; otherwise opens unless locked closed, so a
        // drawer locked open falls through to openDrawer, which leaves it open.
        if (drawerLayout.isDrawerVisible(GravityCompat.END) && lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            drawerLayout.openDrawer(GravityCompat.END);
        }
    }
}
