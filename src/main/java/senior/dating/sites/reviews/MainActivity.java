/*
 * Shows a configurable site in one WebView, built from the app configuration and segment rules
 * that onCreate loads from PreferenceStore. initViews turns that data into a toolbar, a footer
 * link bar and one menu form: a left or right drawer, a top or bottom sheet, or a floating dialog.
 * The first page is chosen during setup, when applySettings reaches openMatchedUrl. Later
 * navigation goes through openUrl or the client it installs, which can send popout-pattern URLs to
 * an external app and sends a OneSignal tag per contained rule URL. Click handlers share the
 * parallel lists ruleUrls/ruleLabels and sideMenuUrls/sideMenuLabels.
 */
package senior.dating.sites.reviews;

import SyreLio.AddRulesPojo;
import SyreLio.Data;
import SyreLio.Menulinks;
import SyreLio.Notifications;
import SyreLio.PopoutUrl;
import SyreLio.ResponseString;
import SyreLio.Rules;
import SyreLio.Sidemenulinks;

import act.TrackingReceiver;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialogs.LoadingDialog;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.material.navigation.NavigationView;
import com.onesignal.OneSignal;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.core.view.MenuItemCompat;

import androidx.core.graphics.drawable.DrawableCompat;

import tooltip.Tooltip;

import libs.BottomSheetBehavior;
import libs.MovableFloatingActionButton;
import libs.TopSheetBehavior;

import org.json.JSONException;
import org.json.JSONObject;

import datastore.PreferenceStore;
import adapter.SideMenuAdapter;
import app.sidemenu.SideMenuFragment;
import model.SideMenuItem;
import app.sidemenu2.SideMenuDialog;
import senior.dating.sites.reviews.utils.DrawerToggle;
import senior.dating.sites.reviews.utils.MenuSorter;
import senior.dating.sites.reviews.utils.NetworkUtils;
import senior.dating.sites.reviews.utils.RoundedColorDrawable;
import senior.dating.sites.reviews.utils.ViewStateListener;

import static SyreLio.ResponseString.COLOR;
import static SyreLio.ResponseString.DISABLE;
import static SyreLio.ResponseString.DRAG_FROM_BOTTOM;
import static SyreLio.ResponseString.DRAG_FROM_TOP;
import static SyreLio.ResponseString.ENABLE;
import static SyreLio.ResponseString.FLOATING_MENU;
import static SyreLio.ResponseString.LEFT_SIDEBAR;
import static SyreLio.ResponseString.RIGHT_SIDEBAR;
import static SyreLio.ResponseString.STYLE_1;
import static SyreLio.ResponseString.STYLE_2;
import static SyreLio.ResponseString.STYLE_3;
import static SyreLio.ResponseString.STYLE_4;
import static SyreLio.ResponseString.STYLE_5;
import static SyreLio.ResponseString.STYLE_6;

/**
 * Single screen of the app; all navigation, menu handling and popup windows are driven from here,
 * and most methods read appData, so it has to be loaded before initViews runs.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Maps each notification message to its notification URL.
     * Filled in {@code setupNotifications}.
     */
    static HashMap notificationMessageUrls = new HashMap();
    /**
     * Not read or written by any method of this class.
     */
    public static int exitTapCount = 0;
    /**
     * Toolbar title passed to openUrl when a side menu banner is opened from the drawer, a sheet
     * or the floating dialog.
     */
    public static String defaultTitle = "Home";

    /**
     * Pending file chooser callback saved by onShowFileChooser and answered in onActivityResult
     * for request code 100; it is set back to null after each answer so a callback is never
     * answered twice.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Badge view looked up in the inbox action view each time onCreateOptionsMenu runs; nothing in
     * this class changes its text.
     */
    TextView cartBadge;

    //menu links data
    RecyclerView menuLinksRecycler;
    RecyclerView.Adapter menuAdapter;
    RecyclerView.LayoutManager menuLayoutManager;
    /**
     * menuLabels and menuUrls are parallel: index i of one pairs with index i of the other, and
     * MenuAdapter relies on that pairing when a footer row is tapped.
     */
    ArrayList<String> menuLabels;
    ArrayList<String> menuUrls;

    //side menu links data
    ArrayList<String> sideMenuUrls;
    /**
     * Parallel to sideMenuUrls and filled only in setupSideMenuAdapter with enabled links in
     * sorted order; every side menu, sheet and floating menu click handler reads both lists at the
     * clicked position.
     */
    ArrayList<String> sideMenuLabels;

    //settings data
    String inboxSetting,sideMenuSetting,footerMenuSetting,topTitle;

    //intents data
    String initialUrl;
    /**
     * initialTags and initialUrl are read from the intent in initViews but are not used anywhere
     * in this class afterwards.
     */
    String initialTags;
    /**
     * Intent extra "Tagfrmsplash"; openMatchedUrl lowercases it and searches it for notification
     * messages.
     */
    String splashTag;
    /**
     * Set by openMatchedUrl to the URL of the last notification whose message occurs in splashTag;
     * it takes priority over adapterUrl.
     */
    String matchedUrl;
    String matchedTitle;
    /**
     * Intent extras "urladapter" and "tagsadapter"; when no notification matches, adapterUrl is
     * opened with adapterTags as the toolbar title.
     */
    String adapterUrl;
    String adapterTags;

    //onesignal
    String onesignalAppId;

    //references
    AlertDialog progressAlert;
    Menu optionsMenu;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerToggle rightDrawerToggle;
    private ImageView footerBannerView;
    private Data appData;
    private AddRulesPojo addRulesData;
    private Typeface menuTypeface;
    private ImageView closeButton;
    private ConstraintLayout menuConstraintLayout;
    private WebView popupWebView;
    private Context appContext;
    private NavigationView navView;
    private NavigationView backgroundNavView;
    private DrawerLayout drawerLayout;
    private PreferenceStore dataLoader;
    private AlertDialog popupDialog;
    private Toolbar toolbar;
    String websiteUrl;
    WebView mainWebView;
    /**
     * First-tap flag for exiting with back: set by onBackPressed and cleared by a delayed runnable
     * 2000 ms later.
     */
    boolean backPressedOnce = false;
     /**
      * Maps each enabled side menu label to its URL; filled in setupSideMenuAdapter, and a
      * repeated label keeps the URL of the later link.
      */
     HashMap labelToUrl = new HashMap();
     /**
      * Maps each segment rule URL to its label, filled in initViews; openUrl and
      * loadWebsiteDetails test it for null before scanning ruleUrls.
      */
     HashMap urlToRuleLabel = new HashMap();
     ArrayList<String> pendingTags;
    ProgressDialog loadingDialog;
    final List<MenuItem> toolbarMenuItems = new ArrayList<>();
    private boolean isFirstLaunch = true;

    //segment rules and notifications
     ArrayList<String> ruleLabels;
     /**
      * notificationUrlList and notificationMessageList are parallel lists rebuilt on every call to
      * setupNotifications.
      */
     ArrayList<String> notificationUrlList;
     ArrayList<String> notificationMessageList;
     /**
      * Filled before applySettings runs in initViews, because the first openUrl call made from
      * there already scans this list.
      */
     ArrayList<String> ruleUrls;

    private RecyclerView sideMenuRecycler;
    private FrameLayout topSheetContainer;
    private FrameLayout bottomSheetContainer;
    private MovableFloatingActionButton floatingMenuButton;
    private TopSheetBehavior topSheetBehavior;
    private BottomSheetBehavior bottomSheetBehavior;
    SideMenuFragment sheetFragment;
     /**
      * Side menu links after MenuSorter has ordered them; setupSideMenuAdapter reads this, so the
      * sort in initViews must run before it.
      */
     Sidemenulinks[] sideMenuLinks;
     /**
      * Latest floating menu dialog; replaced on every tap of the floating button and dismissed by
      * item clicks, banner clicks and the back button.
      */
     private SideMenuDialog floatingMenuFragment;


    /**
     * Click listener for the main web view, attached in initViews only when the top sheet already
     * reports expanded during setup.
     */
    private void collapseTopSheet(View v) {
        topSheetBehavior.setState(TopSheetBehavior.STATE_COLLAPSED); // Collapse the top sheet
    }

    /**
     * Opens the side menu entry at the clicked position, then collapses the bottom sheet; the
     * position indexes sideMenuUrls and sideMenuLabels.
     */
    private void onBottomSheetMenuItemClick(View view, int position) {
        openUrl(sideMenuUrls.get(position), sideMenuLabels.get(position));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }



    /**
     * The banner URL is opened only when it starts with "http"; the sheet collapses in both cases,
     * so tapping a banner without a link just closes it.
     */
    private void onBottomSheetBannerClick(View view) {
        if (appData.getSide_menu_settings().getBanner_url().startsWith("http")) {
            openUrl(appData.getSide_menu_settings().getBanner_url(), defaultTitle);
        }
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Handle click for the bottom sheet: only the collapsed state expands it, and any other state
     * the behavior reports is collapsed.
     */
    private void toggleBottomSheet(View v) {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * State-change listener of the bottom sheet behavior: the fragment is given STATE_EXPANDED
     * when the behavior reports STATE_COLLAPSED, and STATE_COLLAPSED for every other state.
     */
    private void toggleBottomSheetPanel() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            sheetFragment.setSheetState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            sheetFragment.setSheetState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }



    /**
     * Registers an AppsFlyer conversion listener, starts tracking for the application and
     * initialises TrackingReceiver; onCreate calls it before setContentView, so it touches no
     * views.
     */
    private void initAppsFlyer(){//initAppsFlyer Start
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Each callback only logs what it receives, one line per attribute key and value,
                // or the error message.
                for (String attrName : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };
        // The key argument is passed to AppsFlyerLib as it stands.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this.getApplication());
        TrackingReceiver.init(getApplicationContext());
    }//initAppsFlyer End


    /**
     * Opens the URL whose notification message matches the splash tag,
     * otherwise the URL passed by the adapter, otherwise the default website.
     */
    private void openMatchedUrl(ArrayList<String> notificationMessages, ArrayList<String> notificationUrls, Data data) {
        // Both sides are lowercased, so the match ignores case. A later match overwrites an
        // earlier one, so the last matching index wins: tag "Sale Today" with messages ["sale",
        // "today"] opens the URL at index 1. An empty message is contained in any tag, so it
        // always matches.
        if (splashTag != null) {
            String tag = splashTag.toLowerCase();
            for (int i = 0; i < notificationMessages.size(); i++) {
                // notificationMessages and notificationUrls must have equal length;
                // setupNotifications builds both from the same array, one entry per notification.
                if (tag.contains(notificationMessages.get(i).toLowerCase())) {
                    matchedUrl = notificationUrls.get(i);
                }
            }
        }
        // Priority is matched notification URL, then adapter URL, then the configured website;
        // matchedTitle may be null, in which case openUrl falls back to topTitle.
        if (matchedUrl != null) {
            openUrl(matchedUrl, matchedTitle);
        } else if (adapterUrl != null) {
            openUrl(adapterUrl, adapterTags);
        } else {
            loadWebsiteDetails(data);
        }
    }//openMatchedUrl End

    /**
     * Opens the URL of the tapped side menu item and closes the drawer.
     * **/
    private void onSideMenuItemClick(View view, int position) {
        // The drawer position indexes the enabled-only lists built in setupSideMenuAdapter, so it
        // matches the adapter built from those same lists.
        openUrl(sideMenuUrls.get(position), sideMenuLabels.get(position));
        drawerLayout.closeDrawers();
    }

    /**
     * Loads the side menu font and builds the side menu list.
     * **/
    private void setupSideMenuAdapter() {

        // The configured font name is compared with the text "null", not with a null reference;
        // any other value is loaded from assets/font/<name>.ttf, which throws if that asset is
        // missing.
        if (!appData.getSide_menu_settings().getMenu_item_font().equals("null"))
            menuTypeface = Typeface.createFromAsset(getAssets(), "font/" + appData.getSide_menu_settings().getMenu_item_font() + ".ttf");




        // Each link is appended and then removed again when its status is "Disable" in any case,
        // so only enabled links remain, in sorted order. Example: A enabled, B disabled, C enabled
        // gives the URLs [A, C] at positions 0 and 1.
        sideMenuUrls = new ArrayList<>();
        sideMenuLabels = new ArrayList<>();
        for (int i = 0; i < sideMenuLinks.length; i++) {
            sideMenuUrls.add(sideMenuLinks[i].getSide_menu_url());
            sideMenuLabels.add(sideMenuLinks[i].getSide_menu_label());
            // equalsIgnoreCase on the status throws if a link has no status value.
            if (sideMenuLinks[i].getSide_menu_status().equalsIgnoreCase("Disable")) {
                sideMenuUrls.remove(sideMenuUrls.size() - 1);
                sideMenuLabels.remove(sideMenuLabels.size() - 1);
            } else {
                labelToUrl.put(sideMenuLinks[i].getSide_menu_label(), sideMenuLinks[i].getSide_menu_url());
            }
        }

        // One SideMenuItem per enabled link, in the same order as sideMenuUrls, so adapter
        // positions line up with the URL and label lists.
        ArrayList<SideMenuItem> menuItems = new ArrayList<>();

        for (int i = 0; i < sideMenuUrls.size(); i++) {
            menuItems.add(new SideMenuItem(sideMenuLabels.get(i), sideMenuUrls.get(i)));
        }


        // Vertical list inside the drawer header; the same appContext is used for the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
        sideMenuRecycler.setLayoutManager(layoutManager);
        // The last argument turns item dividers on when the divider setting equals ENABLE in any
        // case.
        SideMenuAdapter adapter = new SideMenuAdapter(appContext, menuItems, appData, appData.getSide_menu_settings().getDivider_enabled().equalsIgnoreCase(ResponseString.ENABLE));
        // Adapter clicks go to onSideMenuItemClick, which opens the URL and closes the drawer.
        adapter.setOnItemClickListener((view, position) -> onSideMenuItemClick(view, position));
        sideMenuRecycler.setAdapter(adapter);

    }


    /**
     * Adapter for the footer menu links: labels and their URLs.
     * **/
    private class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
        ArrayList<String> labels;
        ArrayList<String> urls;
        Context context;

        /**
         * Keeps the caller's lists themselves, so later changes to menuLabels and menuUrls show up
         * here without a copy.
         */
        MenuAdapter(Context context, ArrayList<String> labels, ArrayList<String> urls) {
            this.context = context;
            this.labels = labels;
            this.urls = urls;
        }

        /**
         * Short and long presses both open the URL; isLongClick is not used.
         */
        private void handleItemClick(View view, int position, boolean isLongClick) {
            openUrl(urls.get(position), labels.get(position));
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            holder.titleText.setText(labels.get(position));

            // A new listener is set on each bind, and the position it receives comes from the
            // holder at click time, not from the bind position.
            holder.setClickListener((view, position1, isLongClick) -> {
                handleItemClick(view, position1, isLongClick);
            });
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflateview, parent, false);
            return new MenuViewHolder(view);
        }

        /**
         * Each row holds one label; clicks and long clicks are both forwarded to the listener set
         * during binding.
         */
        public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            TextView titleText;
            private ViewStateListener clickListener;
            RelativeLayout rowLayout;


            MenuViewHolder(View itemView) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(R.id.tv_species);
                rowLayout = (RelativeLayout) itemView.findViewById(R.id.top_layout);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
                // Rows use the title background color; Color.parseColor throws
                // IllegalArgumentException if that configured value is not a valid color.
                itemView.setBackgroundColor(Color.parseColor(appData.getSide_menu_settings().getTitle_background_color()));

            }

            void setClickListener(ViewStateListener itemClickListener) {
                this.clickListener = itemClickListener;
            }

            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time so the position is current after the
                // list changes.
                clickListener.onItemClick(view, getAdapterPosition(), false);
            }

            @Override
            public boolean onLongClick(View view) {
                clickListener.onItemClick(view, getAdapterPosition(), true);
                return true;
            }
        }
    }

    /**
     * Sets up the footer menu links.
     * **/
    private void setupMenuLinks(Data appData) {
        // Both lists are recreated on each call, so calling it again discards earlier footer
        // entries rather than appending to them.
        menuLabels = new ArrayList<>();
        menuUrls = new ArrayList<>();
        // The recycler setup below runs inside this loop, once per link, so with zero links it is
        // never found, styled or given an adapter.
        for (int i = 0; i < appData.getMenulinks().length; i++) {
            Menulinks[] links = appData.getMenulinks();

            menuLabels.add(links[i].getMenu_label());
            menuUrls.add(links[i].getMenu_url());
            // A disabled link is appended and then removed by value; List.remove(Object) drops the
            // first element equal to that label and URL.
            if (links[i].getMenu_status().equalsIgnoreCase(DISABLE)) {
                menuLabels.remove(links[i].getMenu_label());
                menuUrls.remove(links[i].getMenu_url());
            }

            //initializing recycler
            menuLinksRecycler = (RecyclerView) findViewById(R.id.recycler_view);
            // A fixed size lets RecyclerView skip relayout of the bar when item content changes.
            menuLinksRecycler.setHasFixedSize(true);
            menuLinksRecycler.setBackgroundColor(Color.parseColor(appData.getSide_menu_settings().getTitle_background_color()));
            menuLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            menuLinksRecycler.setLayoutManager(menuLayoutManager);

            // footer menu setting
            if (footerMenuSetting != null) {
                // With a null footer setting nothing below runs; DISABLE hides the bar, and any
                // other value shows it only when at least one enabled label exists.
                if (footerMenuSetting.equalsIgnoreCase(DISABLE)) {
                    menuLinksRecycler.setVisibility(View.GONE);
                } else {
                    // With zero enabled links the bar keeps its current visibility and gets no
                    // adapter.
                    if (menuLabels.size() > 0) {
                        menuLinksRecycler.setVisibility(View.VISIBLE);
                        menuAdapter = new MenuAdapter(this, menuLabels, menuUrls);
                        menuLinksRecycler.setAdapter(menuAdapter);
                    }
                }
            }
        }
    }//setupMenuLinks End


    /**
     * Stores each notification message with its URL and opens the matching URL.
     * **/
    private void setupNotifications(Data appData) {
        // notifications must be non-null; a zero-length array leaves both lists empty, so
        // openMatchedUrl falls through to the adapter URL or the website.
        Notifications[] notifications = appData.getNotifications();
        notificationUrlList = new ArrayList<>();
        notificationMessageList = new ArrayList<>();
        // URL and message are added at the same index, keeping the two lists parallel.
        for (int i = 0; i < notifications.length; i++) {
            notificationUrlList.add(notifications[i].getNotification_url());

            notificationMessageList.add(notifications[i].getNotification_message());

            // The map is static, so entries outlive this activity; a repeated message keeps the
            // URL of the later notification.
            notificationMessageUrls.put(notifications[i].getNotification_message(), notifications[i].getNotification_url());
        }
        // This call loads the first page, so it runs before the drawer, sheets and floating button
        // are set up in initViews.
        openMatchedUrl(notificationMessageList, notificationUrlList, appData);
    }//setupNotifications End




    /**
     * Reads the inbox, side menu, footer menu and top title settings.
     * **/
    private void applySettings(Data appData) {
        // The four settings are stored before setupMenuLinks and setupNotifications run, because
        // setupMenuLinks reads footerMenuSetting and openUrl falls back to topTitle for the title.
        inboxSetting = appData.getSetting().getInbox_icon();
        sideMenuSetting = appData.getSetting().getSide_menu();
        footerMenuSetting = appData.getSetting().getFooter_menu();
        topTitle = appData.getSetting().getTop_title();

        // Footer links are built before the notifications, so the bar exists when the first page
        // starts loading.
        setupMenuLinks(appData);
        // invalidateOptionsMenu comes after this, so onCreateOptionsMenu sees the new inboxSetting
        // when it decides whether to show the inbox item.
        setupNotifications(appData);
        // rebuilds the options menu
        invalidateOptionsMenu();
    }//applySettings End




    /**
     * Binds the views and applies the menu settings.
     * **/

    private void initViews() {

        // toolbar and mainWebView are bound before applySettings, because the first openUrl call
        // sets the toolbar title and loads into the web view.
        toolbar = findViewById(R.id.toolbar);
        // The intent extras are read here, before applySettings, since openMatchedUrl decides on
        // splashTag and adapterUrl.
        initialUrl = getIntent().getStringExtra("Url");
        initialTags = getIntent().getStringExtra("Tags");
        adapterUrl = getIntent().getStringExtra("urladapter");
        adapterTags = getIntent().getStringExtra("tagsadapter");
        mainWebView = findViewById(R.id.webView);
        // Null when the intent has no "Tagfrmsplash" extra; openMatchedUrl then skips the
        // notification match.
        splashTag = getIntent().getStringExtra("Tagfrmsplash");
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading ...");
        menuConstraintLayout = findViewById(R.id.constraintLayoutMenu);
        progressAlert = new LoadingDialog(this);
        topSheetContainer = findViewById(R.id.top_sheet);
        bottomSheetContainer = findViewById(R.id.bottom_sheet);
        floatingMenuButton = findViewById(R.id.fab);
        ruleLabels = new ArrayList<>();
        ruleUrls = new ArrayList<>();
        // The rule lists are created empty before the loop, so they are non-empty only when rules
        // exist.
        pendingTags = new ArrayList<>();

        // When the stored rules have no rule array, ruleUrls stays empty and no segment tags are
        // ever sent.
        if(addRulesData.getData().getRules() != null){
            for (int i = 0; i < addRulesData.getData().getRules().length; i++) {
                Rules[] rules = addRulesData.getData().getRules();
                ruleLabels.add(rules[i].getSegment_label());
                ruleUrls.add(rules[i].getSegment_url());
                urlToRuleLabel.put(rules[i].getSegment_url(), rules[i].getSegment_label());
            }
        }

        // Stored in a field that no other method here reads.
        onesignalAppId = appData.getOnesignal().getApp_id();

        // Runs before the menu setup below, so the first page load starts while the drawer, sheets
        // and floating button are still unconfigured.
        applySettings(appData);
        backgroundNavView = (NavigationView) findViewById(R.id.background_menu);

        closeButton = findViewById(R.id.im_close_btn);
        drawerLayout = findViewById(R.id.drawer_layout);
        navView = findViewById(R.id.nav_view);
        navView.setItemTextAppearance(R.style.MenuTextStyle);
        navView.setForegroundGravity(Gravity.END);
        // The side menu list and footer banner live in the navigation view's inflated header, not
        // in the activity layout.
        View header = navView.inflateHeaderView(R.layout.nav_header_main);
        // setupSideMenuAdapter at the end of the enabled branch fills this recycler.
        sideMenuRecycler = (RecyclerView) header.findViewById(R.id.menu_recycler_view);

        footerBannerView = (ImageView) header.findViewById(R.id.img_footer_bg);
        // The cloned constraints let each sidebar branch pin the close button to the side away
        // from the screen edge before applying them.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(menuConstraintLayout);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        //title background color
        toolbar.setBackgroundColor(!appData.getSide_menu_settings().getTitle_background_color().equalsIgnoreCase("") ? Color.parseColor(appData.getSide_menu_settings().getTitle_background_color()) : getResources().getColor(R.color.colorViolet));

        //title font color
        try {
            // An empty font color keeps the toolbar default; a value parseColor rejects drops into
            // the catch below, which uses white.
            if (!appData.getSide_menu_settings().getTitle_font_color().equalsIgnoreCase("")) {
                toolbar.setTitleTextColor(Color.parseColor(appData.getSide_menu_settings().getTitle_font_color()));
            }
        } catch (Exception e) {
            toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        }

        // sort side menu links
        MenuSorter sortingUtils = new MenuSorter();
        // Sorted here, before setupSideMenuAdapter reads sideMenuLinks at the end of the enabled
        // branch.
        sideMenuLinks= sortingUtils.sortSideMenu(appData.getSidemenulinks());

        // toolbar as action bar
        setSupportActionBar(toolbar);


        // Disable menu if not needed
           if (!appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(LEFT_SIDEBAR) ||
                          !appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(RIGHT_SIDEBAR))
                  drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);



        // Every menu form, the background, the status bar color, the sizes and the banner are set
        // up only when side menu visibility is ENABLE; otherwise the floating button and both
        // sheets are hidden.
        if (appData.getSide_menu_settings().getSide_menu_visibility().equalsIgnoreCase(ENABLE)) {

            // The left sidebar is the only case that creates drawerToggle, so onPostCreate and
            // onOptionsItemSelected call into it only for this menu type.
            if (appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(LEFT_SIDEBAR)) {

                // The layout params are set back unchanged, so the background menu keeps the
                // gravity from the layout.
                DrawerLayout.LayoutParams lparam = (DrawerLayout.LayoutParams) backgroundNavView.getLayoutParams();

                backgroundNavView.setLayoutParams(lparam);
                // The close button is pinned to the right edge of the menu, the edge away from the
                // screen side a left drawer opens from.
                constraintSet.connect(R.id.im_close_btn, ConstraintSet.RIGHT, R.id.constraintLayoutMenu, ConstraintSet.RIGHT, 0);
                constraintSet.applyTo(menuConstraintLayout);
                setSupportActionBar(toolbar);


                // The overridden open and close callbacks only call the base class.
                drawerToggle = new ActionBarDrawerToggle(
                        this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        super.onDrawerOpened(drawerView);
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        super.onDrawerClosed(drawerView);
                    }
                };

                // With the drawer indicator disabled, ActionBarDrawerToggle passes toolbar
                // navigation clicks to this listener, which opens the drawer at START.
                drawerToggle.setToolbarNavigationClickListener(view -> onMenuButtonClick(view));
                // Turning off the indicator makes the toolbar show the home-as-up icon chosen
                // below instead of the toggle's own indicator.
                drawerToggle.setDrawerIndicatorEnabled(false);

                // Apply menu style & color
                if (appData.getSide_menu_settings().getHamburger_animation().equalsIgnoreCase(STYLE_1)) {
                    // Each hamburger style is tested on its own; a value matching no style leaves
                    // the toggle's default icon and the layout's close icon.
                    DrawableCompat.setTint(getResources().getDrawable(R.drawable.ic_hamburger_one), Color.parseColor(appData.getSide_menu_settings().getHamburger_icon_color()));
                    drawerToggle.setHomeAsUpIndicator(R.drawable.ic_hamburger_one);
                    closeButton.setImageResource(R.drawable.ic_cross___1);
                }

                if (appData.getSide_menu_settings().getHamburger_animation().equalsIgnoreCase(STYLE_2)) {
                    DrawableCompat.setTint(getResources().getDrawable(R.drawable.ic_hamburger_two), Color.parseColor(appData.getSide_menu_settings().getHamburger_icon_color()));
                    drawerToggle.setHomeAsUpIndicator(R.drawable.ic_hamburger_two);
                    closeButton.setImageResource(R.drawable.ic_chevron_left_black);
                }
                if (appData.getSide_menu_settings().getHamburger_animation().equalsIgnoreCase(STYLE_3)) {
                    DrawableCompat.setTint(getResources().getDrawable(R.drawable.ic_hamburger_three), Color.parseColor(appData.getSide_menu_settings().getHamburger_icon_color()));
                    drawerToggle.setHomeAsUpIndicator(R.drawable.ic_hamburger_three);
                    closeButton.setImageResource(R.drawable.ic_cross___3);
                }
                if (appData.getSide_menu_settings().getHamburger_animation().equalsIgnoreCase(STYLE_4)) {
                    DrawableCompat.setTint(getResources().getDrawable(R.drawable.ic_hamburger_four), Color.parseColor(appData.getSide_menu_settings().getHamburger_icon_color()));
                    drawerToggle.setHomeAsUpIndicator(R.drawable.ic_hamburger_four);
                    closeButton.setImageResource(R.drawable.ic_cross___4);
                }
                if (appData.getSide_menu_settings().getHamburger_animation().equalsIgnoreCase(STYLE_5)) {
                    DrawableCompat.setTint(getResources().getDrawable(R.drawable.ic_hamburger_five), Color.parseColor(appData.getSide_menu_settings().getHamburger_icon_color()));
                    drawerToggle.setHomeAsUpIndicator(R.drawable.ic_hamburger_five);
                    closeButton.setImageResource(R.drawable.ic_cross___5);
                }
                if (appData.getSide_menu_settings().getHamburger_animation().equalsIgnoreCase(STYLE_6)) {
                    DrawableCompat.setTint(getResources().getDrawable(R.drawable.ic_hamburger_six), Color.parseColor(appData.getSide_menu_settings().getHamburger_icon_color()));
                    drawerToggle.setHomeAsUpIndicator(R.drawable.ic_hamburger_six);
                    closeButton.setImageResource(R.drawable.ic_cross___6);
                }


                // Registered so the toggle follows drawer slides; syncState then matches the icon
                // to the current open state.
                drawerLayout.addDrawerListener(drawerToggle);
                drawerToggle.syncState();

                // Set after syncState, so the toggle's arrow drawable is this rounded drawable in
                // the hamburger icon color.
                drawerToggle.setDrawerArrowDrawable(new RoundedColorDrawable(this, appData.getSide_menu_settings().getHamburger_icon_color()));

                // Only one menu form is visible at a time, so the floating button and both sheet
                // containers are hidden for drawer menus.
                floatingMenuButton.setVisibility(View.GONE);
                topSheetContainer.setVisibility(View.GONE);
                bottomSheetContainer.setVisibility(View.GONE);
                // Undoes the lock set earlier, so the drawer can be swiped open.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            }


            // The right sidebar uses the custom DrawerToggle instead of ActionBarDrawerToggle;
            // onCreateOptionsMenu lets it add its own menu item.
            if (appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(RIGHT_SIDEBAR)) {

                DrawerLayout.LayoutParams drawerLayoutParams = ((DrawerLayout.LayoutParams) backgroundNavView.getLayoutParams());

                // Gravity END moves the background menu to the right side of the DrawerLayout.
                drawerLayoutParams.gravity = Gravity.END;

                backgroundNavView.setLayoutParams(drawerLayoutParams);

                // For a right drawer the close button is pinned to the menu's left edge.
                constraintSet.connect(R.id.im_close_btn, ConstraintSet.LEFT, R.id.constraintLayoutMenu, ConstraintSet.LEFT, 0);
                constraintSet.applyTo(menuConstraintLayout);
                setSupportActionBar(toolbar);

                // Default icon when the animation setting matches none of the six styles.
                Drawable upArrow = getResources().getDrawable(R.drawable.ic_hamburger_two);
                // Each style picks the icon handed to DrawerToggle and the close button image; a
                // later match would replace an earlier one.
                if (appData.getSide_menu_settings().getHamburger_animation().equalsIgnoreCase(STYLE_1)) {
                    DrawableCompat.setTint(getResources().getDrawable(R.drawable.ic_hamburger_one), Color.parseColor(appData.getSide_menu_settings().getHamburger_icon_color()));
                    upArrow = getResources().getDrawable(R.drawable.ic_hamburger_one);
                    closeButton.setImageResource(R.drawable.ic_cross___1);
                }

                if (appData.getSide_menu_settings().getHamburger_animation().equalsIgnoreCase(STYLE_2)) {
                    DrawableCompat.setTint(getResources().getDrawable(R.drawable.ic_hamburger_two), Color.parseColor(appData.getSide_menu_settings().getHamburger_icon_color()));
                    upArrow = getResources().getDrawable(R.drawable.ic_hamburger_two);
                    closeButton.setImageResource(R.drawable.ic_chevron_right_black);
                }
                if (appData.getSide_menu_settings().getHamburger_animation().equalsIgnoreCase(STYLE_3)) {
                    DrawableCompat.setTint(getResources().getDrawable(R.drawable.ic_hamburger_three), Color.parseColor(appData.getSide_menu_settings().getHamburger_icon_color()));
                    upArrow = getResources().getDrawable(R.drawable.ic_hamburger_three);
                    closeButton.setImageResource(R.drawable.ic_cross___3);
                }
                if (appData.getSide_menu_settings().getHamburger_animation().equalsIgnoreCase(STYLE_4)) {
                    DrawableCompat.setTint(getResources().getDrawable(R.drawable.ic_hamburger_four), Color.parseColor(appData.getSide_menu_settings().getHamburger_icon_color()));
                    upArrow = getResources().getDrawable(R.drawable.ic_hamburger_four);
                    closeButton.setImageResource(R.drawable.ic_cross___4);
                }
                if (appData.getSide_menu_settings().getHamburger_animation().equalsIgnoreCase(STYLE_5)) {
                    DrawableCompat.setTint(getResources().getDrawable(R.drawable.ic_hamburger_five), Color.parseColor(appData.getSide_menu_settings().getHamburger_icon_color()));
                    upArrow = getResources().getDrawable(R.drawable.ic_hamburger_five);
                    closeButton.setImageResource(R.drawable.ic_cross___5);
                }
                if (appData.getSide_menu_settings().getHamburger_animation().equalsIgnoreCase(STYLE_6)) {
                    DrawableCompat.setTint(getResources().getDrawable(R.drawable.ic_hamburger_six), Color.parseColor(appData.getSide_menu_settings().getHamburger_icon_color()));
                    upArrow = getResources().getDrawable(R.drawable.ic_hamburger_six);
                    closeButton.setImageResource(R.drawable.ic_cross___6);


                }

                //R.string.drawer_open is open menu & R.string.drawer_close is close menu
                rightDrawerToggle = new DrawerToggle(drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close, upArrow);
                // Registered as a drawer listener so the custom toggle receives drawer open and
                // close events.
                drawerLayout.addDrawerListener(rightDrawerToggle);

                // Same rounded hamburger drawable as the left sidebar, in the configured icon
                // color.
                rightDrawerToggle.setArrowDrawable(new RoundedColorDrawable(this, appData.getSide_menu_settings().getHamburger_icon_color()));
                floatingMenuButton.setVisibility(View.GONE);
                topSheetContainer.setVisibility(View.GONE);
                bottomSheetContainer.setVisibility(View.GONE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);


            }

            // The top sheet hosts a SideMenuFragment in the top_sheet container; its behavior
            // object comes from that container's CoordinatorLayout params.
            if (appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(DRAG_FROM_TOP)) {
                // The "top" argument and appData are passed straight to the fragment, which
                // renders the menu from the configuration.
                sheetFragment = new SideMenuFragment("top", appData);

                topSheetContainer.setVisibility(View.VISIBLE);
                // replace puts the menu fragment into the container, and addToBackStack records
                // the transaction on the fragment back stack.
                fragmentTransaction.replace(R.id.top_sheet, sheetFragment);
                // Because the transaction is on the back stack, a back press can pop the fragment
                // when onBackPressed reaches super; the handlers here never call super.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                topSheetContainer.setClickable(false);
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) topSheetContainer.getLayoutParams();
                // The cast requires the layout to declare a TopSheetBehavior on this container;
                // otherwise a ClassCastException or null follows.
                topSheetBehavior = (TopSheetBehavior) layoutParams.getBehavior();

                // Item, banner and handle clicks from the fragment are routed to this activity,
                // which owns the URL lists and the behavior.
                sheetFragment.setOnMenuItemClickListener((view, position) -> onTopSheetMenuItemClick(view, position));
                sheetFragment.setOnBannerClickListener((view -> onTopSheetBannerClick(view)));
                sheetFragment.setOnHandleClickListener((view) -> onTopSheetHandleClick(view));
                // Each behavior state change is mirrored into the fragment by
                // onTopSheetStateChanged.
                topSheetBehavior.setOnStateChangedListener(() -> onTopSheetStateChanged());


                floatingMenuButton.setVisibility(View.GONE);
                bottomSheetContainer.setVisibility(View.GONE);

                // Checked once during setup, so the web view click listener is attached only if
                // the sheet already reports expanded at this moment; dispatchTouchEvent collapses
                // it on outside touches in every case.
                if (appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(DRAG_FROM_TOP) && topSheetBehavior.getState() == TopSheetBehavior.STATE_EXPANDED) {
                    mainWebView.setOnClickListener((v) -> collapseTopSheet(v));
                }
            }

            // Same wiring as the top sheet, using the bottom_sheet container, a
            // BottomSheetBehavior and the bottom-sheet handlers.
            if (appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(DRAG_FROM_BOTTOM)) {
                sheetFragment = new SideMenuFragment("bottom", appData);

                bottomSheetContainer.setVisibility(View.VISIBLE);
                fragmentTransaction.replace(R.id.bottom_sheet, sheetFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheetContainer.getLayoutParams();
                // The container must declare a BottomSheetBehavior in the layout for this cast to
                // succeed.
                bottomSheetBehavior = (BottomSheetBehavior) layoutParams.getBehavior();

                sheetFragment.setOnMenuItemClickListener((view, position) -> onBottomSheetMenuItemClick(view, position));
                sheetFragment.setOnBannerClickListener((view -> onBottomSheetBannerClick(view)));
                sheetFragment.setOnHandleClickListener((view) -> toggleBottomSheet(view));
                // Behavior state changes are passed to the fragment through
                // toggleBottomSheetPanel.
                bottomSheetBehavior.setOnStateChangedListener(() -> toggleBottomSheetPanel());


                floatingMenuButton.setVisibility(View.GONE);
                topSheetContainer.setVisibility(View.GONE);

                // Evaluated once during setup, like the top sheet check above.
                if (appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(DRAG_FROM_BOTTOM) && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mainWebView.setOnClickListener((v) -> onBottomSheetOverlayClick(v));
                }
            }


            // The floating menu uses a movable button that opens a SideMenuDialog; both sheet
            // containers are hidden.
            if (appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(FLOATING_MENU)) {
                floatingMenuButton.setVisibility(View.VISIBLE);
                topSheetContainer.setVisibility(View.GONE);
                bottomSheetContainer.setVisibility(View.GONE);

                // Styling
                floatingMenuButton.setBackgroundColor(Color.parseColor(appData.getSide_menu_settings().getTitle_background_color()));
                // Both the background color and the tint list are set, so the button shows the
                // configured color.
                floatingMenuButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(appData.getSide_menu_settings().getTitle_background_color())));
                floatingMenuButton.setColorFilter(Color.parseColor(appData.getSide_menu_settings().getHamburger_icon_color()));

                // OnClickListener
                floatingMenuButton.setOnClickListener((v) -> showFloatingMenu(v));
                // The button is placed from the configured position together with the screen size
                // in pixels.
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                float screenHeight = displayMetrics.heightPixels;
                float screenWidth = displayMetrics.widthPixels;

                // setPosition receives the raw configured position and the screen width and height
                // in pixels.
                floatingMenuButton.setPosition(
                        appData.getSide_menu_settings().getFloating_menu_icon_position(),
                        screenWidth,
                        screenHeight
                );
            }


            // The close button is wired only for the two drawer types; for other menu types it
            // keeps no listener.
            if (appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(LEFT_SIDEBAR)
                    ||
                    appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(RIGHT_SIDEBAR)) {
                // closeDrawer closes all open drawers, whichever side the menu is on.
                closeButton.setOnClickListener(v -> closeDrawer(v));

                // An empty icon color leaves the close button untinted.
                if (!appData.getSide_menu_settings().getHamburger_icon_color().equalsIgnoreCase("")) {
                    closeButton.setColorFilter(Color.parseColor(appData.getSide_menu_settings().getHamburger_icon_color()));
                }
            }

            //menu background
            if (appData.getSide_menu_settings().getMenu_background_type().equalsIgnoreCase(COLOR)) {
                // An empty color leaves the background menu with its layout background.
                if (!appData.getSide_menu_settings().getMenu_background_color().equalsIgnoreCase("")) {
                    backgroundNavView.setBackgroundColor(Color.parseColor(appData.getSide_menu_settings().getMenu_background_color()));

                }

            } else {
                //background image
                if (!appData.getSide_menu_settings().getMenu_background_image().equalsIgnoreCase("")) {

                    // Picasso delivers the image to this Target, which paints the background menu:
                    // a dark grey while loading, a light grey on failure, then the bitmap.
                    Target target = new Target() {
                        @Override
                        public void onPrepareLoad(Drawable errorDrawable) {
                            // The static accessor reaches the activity field from inside the
                            // anonymous class.
                            getBackgroundNavView(MainActivity.this).setBackgroundColor(Color.parseColor("#333333"));


                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            // A failed load leaves this light grey as the background.
                            getBackgroundNavView(MainActivity.this).setBackgroundColor(Color.parseColor("#CCCCCC"));

                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // The bitmap is wrapped with the application resources so it scales
                            // for the screen density.
                            getBackgroundNavView(MainActivity.this).setBackground(new BitmapDrawable(getAppContext(MainActivity.this).getResources(), bitmap));


                        }

                    };

                    // Picasso keeps only a weak reference to a Target, so storing it as the view's
                    // tag keeps it reachable until the image callback arrives.
                    backgroundNavView.setTag(target);

                    // Offline, NetworkPolicy.OFFLINE makes Picasso serve the image only from its
                    // cache; if it is not cached, onBitmapFailed runs.
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        Picasso.get().load(appData.getSide_menu_settings().getMenu_background_image())
                                .networkPolicy(NetworkPolicy.OFFLINE)
                                .into(target);
                    } else {
                        Picasso.get().load(appData.getSide_menu_settings().getMenu_background_image())
                                .into(target);
                    }


                }

            }

            {
                // The status bar is given the title background color, so it matches the toolbar.
                Window window = this.getWindow();
                // Clearing translucent status makes the status bar opaque, so the color set below
                // is what shows.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // setStatusBarColor takes effect only while the window draws system bar
                // backgrounds, so this flag is added first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);



                // parseColor throws if the title background color is empty or invalid; nothing
                // here catches it.
                window.setStatusBarColor(Color.parseColor(appData.getSide_menu_settings().getTitle_background_color()));

            }

            //menu font color
            if (!appData.getSide_menu_settings().getMenu_item_font_color().equalsIgnoreCase("")) {
                // Applied as one ColorStateList, so all item states share this color.
                navView.setItemTextColor(ColorStateList.valueOf(Color.parseColor(appData.getSide_menu_settings().getMenu_item_font_color())));
            }

            // The configured menu width is a percentage of the screen width and must be an integer
            // string; otherwise parseInt throws NumberFormatException.
            int width = Integer.parseInt(appData.getSide_menu_settings().getMenu_width());
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // Example: width 80 on a 1080 px wide screen gives 1080 × 80 × 0.01 = 864 px for the
            // background menu.
            int screenwidth = (int) (displaymetrics.widthPixels * width * 0.01);
            ViewGroup.LayoutParams layoutParams = backgroundNavView.getLayoutParams();
            layoutParams.width = screenwidth;
            backgroundNavView.setLayoutParams(layoutParams);

            // The configured item height is applied as the navigation view's icon size in pixels.
            int menuItemHeight = Integer.parseInt(appData.getSide_menu_settings().getMenu_item_height());
            navView.setItemIconSize(menuItemHeight);
            navView.setBackgroundColor(Color.parseColor("#00000000"));

            // The "inner" layer of drawer_item_bg is a GradientDrawable whose stroke acts as the
            // item divider.
            LayerDrawable draw = (LayerDrawable) getResources().getDrawable(R.drawable.drawer_item_bg);
            GradientDrawable right = (GradientDrawable) draw.findDrawableByLayerId(R.id.inner);
            // Divider height is the stroke width in pixels and divider color its color; both must
            // parse, or this line throws.
            right.setStroke(Integer.parseInt(appData.getSide_menu_settings().getDivider_height()), Color.parseColor(appData.getSide_menu_settings().getDivider_color()));
            navView.setItemBackground(draw);



            // The footer banner shows only when enabled; its height in pixels comes from the
            // configuration.
            if (appData.getSide_menu_settings().getEnable_banner().equalsIgnoreCase(ENABLE)) {

                footerBannerView.setVisibility(View.VISIBLE);
                // Changing the existing layout params in place sets the height without a new
                // params object.
                footerBannerView.getLayoutParams().height = Integer.parseInt(appData.getSide_menu_settings().getBanner_height());

                // An empty image address leaves the banner without an image but still visible at
                // the configured height.
                if (!appData.getSide_menu_settings().getBanner_image_address().equals("")) {
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        Picasso.get().load(appData.getSide_menu_settings().getBanner_image_address())
                                .networkPolicy(NetworkPolicy.OFFLINE)
                                .into(footerBannerView);
                    } else {
                        Picasso.get().load(appData.getSide_menu_settings().getBanner_image_address())
                                .into(footerBannerView);
                    }
                }

                //on banner click
                if (appData.getSide_menu_settings().getBanner_url().startsWith("http"))
                    footerBannerView.setOnClickListener(v -> onBannerClick(v));


            } else {
                // With the banner disabled the view is hidden, but its bottom margin below is
                // still set.
                footerBannerView.setVisibility(View.GONE);

            }



            // banner bottom padding
            ((ViewGroup.MarginLayoutParams) footerBannerView.getLayoutParams()).setMargins(0, 0, 0, (int) (Integer.parseInt(appData.getSide_menu_settings().getBanner_padding_bottom()) * displaymetrics.density)); // left, top, right, bottom
            // Runs last in the enabled branch, after sideMenuLinks is sorted and sideMenuRecycler
            // is bound; when visibility is off, sideMenuUrls stays null.
            setupSideMenuAdapter();


        } else {

            // With the side menu disabled no menu form is shown; the drawer keeps the lock set
            // earlier.
            floatingMenuButton.setVisibility(View.GONE);
            topSheetContainer.setVisibility(View.GONE);
            bottomSheetContainer.setVisibility(View.GONE);
        }
    }










    /**
     * Opens the default website URL and sends the OneSignal tags of matching rules.
     * **/
    private void loadWebsiteDetails(Data appData) {
        // A null website URL skips both the load and the tagging, leaving the web view empty.
        websiteUrl = appData.getWebsitedetails().getWebview_url();

        // The empty title makes openUrl show topTitle.
        if (websiteUrl != null) {
            openUrl(websiteUrl, "");
        }
        if (websiteUrl != null)
                if (urlToRuleLabel != null) {
                    for (int i = 0; i < ruleUrls.size(); i++) {
                        // Each rule URL contained in the website URL sends its own {"tag": label}
                        // object, so several rules can match and send several times.
                        if (websiteUrl.contains(ruleUrls.get(i))) {
                            JSONObject tags = new JSONObject();
                            try {
                                tags.put("tag", ruleLabels.get(i));
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            // JSONObject.put throws JSONException only for unusable keys or values
                            // such as NaN, so with a fixed "tag" key the catch is not expected to
                            // run.
                            OneSignal.sendTags(tags);
                        }

                }

        }


    }


    /**
     * Opens the side menu.
     * **/
    private void onMenuButtonClick(View view) {

        // START is the left side in left-to-right layouts; this listener is installed only for the
        // left sidebar.
        drawerLayout.openDrawer(Gravity.START);

    }

    /**
     * The sheet position indexes the enabled side menu lists, then the top sheet collapses.
     */
    private void onTopSheetMenuItemClick(View view, int position) {
        openUrl(sideMenuUrls.get(position), sideMenuLabels.get(position));
        topSheetBehavior.setState(TopSheetBehavior.STATE_COLLAPSED);
    }


    /**
     * Click listener for the web view, used only when the bottom sheet already reports expanded
     * during setup.
     */
    private void onBottomSheetOverlayClick(View view) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }


    /**
     * The dialog stored in floatingMenuFragment is dismissed after the URL is opened.
     */
    private void onFloatingMenuItemClick(View view, int position) {
        openUrl(sideMenuUrls.get(position), sideMenuLabels.get(position));
        floatingMenuFragment.dismiss();
    }

    /**
     * Unlike the sheet banners, the dialog stays open when the banner URL does not start with
     * "http".
     */
    private void onFloatingBannerClick(View view) {
        if (appData.getSide_menu_settings().getBanner_url().startsWith("http")) {
            openUrl(appData.getSide_menu_settings().getBanner_url(), defaultTitle);
            floatingMenuFragment.dismiss();
        }
    }

    /**
     * A new dialog is created on each tap and replaces the stored one, so only the latest dialog
     * is dismissed by the other handlers.
     */
    private void showFloatingMenu(View v) {
        FragmentManager fm = getSupportFragmentManager();
        // The title "Menu" and appData are handed to the dialog, which renders the menu from the
        // configuration.
        floatingMenuFragment = SideMenuDialog.newInstance("Menu", appData);
        floatingMenuFragment.show(fm, "fragment_edit_name");

        // Listeners are attached right after show(); clicks go to onFloatingMenuItemClick and
        // onFloatingBannerClick.
        floatingMenuFragment.setOnMenuItemClickListener((view, position) -> onFloatingMenuItemClick(view, position));
        floatingMenuFragment.setCancelable(true);
        floatingMenuFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyTheme_FloatingDialog);

        floatingMenuFragment.setOnBannerClickListener((view -> onFloatingBannerClick(view)));
    }

    /**
     * Closes the side menu.
     * **/
    private void closeDrawer(View view) {
        // closeDrawers closes every open drawer, so one handler serves both left and right
        // sidebars.
        drawerLayout.closeDrawers();

    }


    /**
     * Opens the side menu banner URL and closes the side menu.
     * **/
    private void onBannerClick(View view) {
        // This listener is only attached when the banner URL starts with "http", so no check is
        // repeated here.
        openUrl(appData.getSide_menu_settings().getBanner_url(), MainActivity.defaultTitle);
        drawerLayout.closeDrawers();
    }

    /**
     * As with the bottom sheet banner, the sheet collapses whether or not a link was opened.
     */
    private void onTopSheetBannerClick(View v) {
        if (appData.getSide_menu_settings().getBanner_url().startsWith("http")) {
            openUrl(appData.getSide_menu_settings().getBanner_url(), defaultTitle);
        }
        topSheetBehavior.setState(TopSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Only the two settled states are toggled; while the sheet is dragging or settling a handle
     * tap does nothing.
     */
    private void onTopSheetHandleClick(View v) {
        if (topSheetBehavior.getState() == TopSheetBehavior.STATE_COLLAPSED) {
            topSheetBehavior.setState(TopSheetBehavior.STATE_EXPANDED);
            Log.d("TAGG", topSheetBehavior.getState() + " ");
        } else if (topSheetBehavior.getState() == TopSheetBehavior.STATE_EXPANDED) {
            topSheetBehavior.setState(TopSheetBehavior.STATE_COLLAPSED);
            Log.d("TAGG", topSheetBehavior.getState() + " ");
        }
    }


    /**
     * The fragment gets STATE_COLLAPSED when the behavior is collapsed and STATE_EXPANDED for
     * every other state.
     */
    private void onTopSheetStateChanged() {
        if (topSheetBehavior.getState() == TopSheetBehavior.STATE_COLLAPSED) {
            sheetFragment.setSheetState(TopSheetBehavior.STATE_COLLAPSED);
        } else {
            sheetFragment.setSheetState(TopSheetBehavior.STATE_EXPANDED);
        }

    }


    /**
     * Opens a URL in the main web view, or externally when it matches an enabled popout pattern.
     * @param url   the URL to open
     * @param title the toolbar title; the top title is used when it is null or empty
     **/
    void openUrl(String url, String title) {


        // open pattern urls popup
        boolean result = false;
        // Popouts apply only when the configuration has at least one pattern and the global popout
        // setting is ENABLE.
        if (appData.getPopoutUrl() != null && appData.getPopoutUrl().length > 0 && appData.getSetting().getEnable_url_popout().equalsIgnoreCase(ResponseString.ENABLE)) {

            // With the outer check passed the array is non-null, so it always replaces this empty
            // default.
            PopoutUrl[] popoutUrls = new PopoutUrl[0];

            if (appData.getPopoutUrl() != null) {
                popoutUrls = appData.getPopoutUrl();
            }

            for (int i = 0; i < popoutUrls.length; i++) {
                if (popoutUrls[i].getEnableUrlPattern().equalsIgnoreCase(ResponseString.ENABLE)) {

                    if (url.contains(popoutUrls[i].getUrlPattern())) {
                        // When sameUrlPopout is FALSE the pattern's alternative URL is opened
                        // instead of the requested one; otherwise the requested URL itself goes to
                        // the external app.
                        if (popoutUrls[i].getSameUrlPopout().equalsIgnoreCase(ResponseString.FALSE)) {
                            Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(popoutUrls[i].getPopoutAltUrl()));
                            startActivity(i1);
                        } else {
                            Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i1);
                        }

                        // A match leaves the web view and toolbar untouched and skips rule tagging
                        // for this URL.
                        result = true;
                        break;
                    }
                }
            }
        }

        if (result)
            return;



        // Every rule URL contained in the target URL sends its own tag, before the page is loaded.
        if (urlToRuleLabel != null) {
            for (int i = 0; i < ruleUrls.size(); i++) {
                if (url.contains(ruleUrls.get(i))) {
                    JSONObject tags = new JSONObject();
                    try {
                        tags.put("tag", ruleLabels.get(i));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    OneSignal.sendTags(tags);
                }
            }
        }


        // The title style is applied on every call, before the title text is chosen.
        toolbar.setTitleTextAppearance(this, R.style.MenuTextStyle);

        // A null or empty title shows topTitle; any other title is shown as given.
        if(title != null){
            if (!title.equalsIgnoreCase("")) {
                toolbar.setTitle(title);
            } else if (title.equalsIgnoreCase("")) {
                toolbar.setTitle(topTitle);

            }
        }else{
            toolbar.setTitle(topTitle);
        }

        // JavaScript, automatic window opening and multiple windows together let
        // MainChromeClient.onCreateWindow receive window.open calls and show them as popups.
        mainWebView.getSettings().setJavaScriptEnabled(true);
        mainWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mainWebView.getSettings().setSupportMultipleWindows(true);

        // Cookies and third-party cookies are accepted for the main web view so embedded content
        // can keep its sessions.
        CookieManager manager = CookieManager.getInstance();
        CookieManager.getInstance().setAcceptThirdPartyCookies(mainWebView, true);
        manager.setAcceptCookie(true);


        /* 1- Clear cache of Webview
         * 2- turn on DOM storage
         */
        mainWebView.clearCache(true);
        // DOM storage is enabled twice, here and in the block below, with the same value.
        mainWebView.getSettings().setDomStorageEnabled(true);

        WebSettings webSettings = mainWebView.getSettings();
        // MIXED_CONTENT_NEVER_ALLOW makes a secure page refuse to load insecure subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);

        // The anonymous client installed after loadUrl replaces this one, so that client handles
        // this page load and all later navigation.
        mainWebView.setWebViewClient(new SslWebViewClient());

        mainWebView.setWebChromeClient(new MainChromeClient());

        // The load starts before the final client is installed; since setWebViewClient runs right
        // after on the same thread, the page callbacks reach the anonymous client.
        mainWebView.loadUrl(url);

        // One-element arrays let the anonymous client change these flags, since captured locals
        // must be effectively final.
        final boolean[] firstLoad = {true};

        // Set when a link is tapped after the first page has started, and cleared when a page
        // finishes.
        final boolean[] lastLinkClicked = {false};


        // A new client is built on every openUrl call, with fresh flags, replacing the previous
        // one.
        mainWebView.setWebViewClient(new WebViewClient() {

            // This dialog shadows the activity field of the same name; no callback below shows it.
            AlertDialog progressAlert = new LoadingDialog(MainActivity.this);

            @Override
            public void onLoadResource(WebView view, String url) {
            }


            // Any page start clears firstLoad.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {


                firstLoad[0] = false;

            }

            // When no link is pending, firstLoad is set again; a pending link flag is cleared
            // here, so each tapped link is tracked for one page load.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!lastLinkClicked[0]) {
                    firstLoad[0] = true;
                }
                if (firstLoad[0] && !lastLinkClicked[0]) {
                } else {
                    lastLinkClicked[0] = false;
                }

                // Every finished page, including redirects and in-page navigation, sends a tag for
                // each rule URL it contains.
                if (url != null) {
                    for (int i = 0; i < ruleUrls.size(); i++) {
                        if (url.contains(ruleUrls.get(i))) {
                            JSONObject tags = new JSONObject();
                            try {
                                tags.put("tag", ruleLabels.get(i));
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            OneSignal.sendTags(tags);
                        }
                    }
                }


            }

            // Returns true for every URL, so the web view never loads a link on its own; the
            // client loads it with view.loadUrl or sends it elsewhere.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A tapped link is recorded only when the current load already started and no
                // other link is pending.
                if(firstLoad[0]==false&&lastLinkClicked[0]==false){
                    lastLinkClicked[0] = true;
                }
                String url = request.getUrl().toString();
                Log.i("the url loaded was:", url);
                // Any link clears firstLoad, so the next onPageFinished decides from
                // lastLinkClicked alone.
                firstLoad[0] = false;

                // Phone links open the dialer with the number instead of loading in the web view,
                // and the current page is reloaded.
                if (url.startsWith("tel:")) {
                    Intent tel = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(tel);
                    view.reload();
                    return true;
                }



                // open pattern urls popup
                if (getAppData(MainActivity.this).getPopoutUrl() != null && getAppData(MainActivity.this).getPopoutUrl().length > 0 && getAppData(MainActivity.this).getSetting().getEnable_url_popout().equalsIgnoreCase(ResponseString.ENABLE)) {
                    // Same popout rules as openUrl: the first enabled pattern contained in the URL
                    // sends it, or its alternative URL, to an external app.
                    boolean result = false;
                    // Read through the static accessor because this code runs inside the anonymous
                    // client.
                    PopoutUrl[] popoutUrls = getAppData(MainActivity.this).getPopoutUrl();
                    // Disabled patterns are skipped, so they never block a later enabled pattern.
                    for (int i = 0; i < popoutUrls.length; i++) {
                        if (popoutUrls[i].getEnableUrlPattern().equalsIgnoreCase(ResponseString.ENABLE)) {

                            if (url.contains(popoutUrls[i].getUrlPattern())) {
                                if (popoutUrls[i].getSameUrlPopout().equalsIgnoreCase(ResponseString.FALSE)) {
                                    Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(popoutUrls[i].getPopoutAltUrl()));
                                    MainActivity.this.startActivity(i1);
                                } else {
                                    Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    MainActivity.this.startActivity(i1);
                                }
                                result = true;
                                break;
                            }
                        }
                    }


                    // A handled popout returns before the load below, so the web view stays on its
                    // current page.
                    if (result)
                        return true;

                }

                // Links load in the same view, so they join its back history, which onBackPressed
                // walks with goBack.
                view.loadUrl(url);
                // Tags are sent when the link is followed and again in onPageFinished when the
                // page completes.
                for (int i = 0; i < ruleUrls.size(); i++) {
                    if (url.contains(ruleUrls.get(i))) {
                        JSONObject tags = new JSONObject();
                        try {
                            tags.put("tag", ruleLabels.get(i));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        OneSignal.sendTags(tags);
                    }
                }
                return true;


            }


        });

    }


    /**
     * Static accessors give the anonymous and inner classes access to the popup dialog, popup
     * view, configuration, context and background menu.
     */
    static AlertDialog getPopupDialog(MainActivity mainActivity) {
        return mainActivity.popupDialog;
    }

    /**
     * Used by the web view client to read the current popout configuration on every link.
     */
    static Data getAppData(MainActivity mainActivity) {
        return mainActivity.appData;
    }

    /**
     * The application context stored in onCreate; popup web views are created with it.
     */
    static Context getAppContext(MainActivity mainActivity) {
        return mainActivity.appContext;

    }

    /**
     * The popup view is replaced by each onCreateWindow call, so this returns the most recent
     * popup only.
     */
    static WebView getPopupWebView(MainActivity mainActivity) {
        return mainActivity.popupWebView;
    }

    /**
     * The Picasso target reaches the background menu through this accessor.
     */
    static NavigationView getBackgroundNavView(MainActivity mainActivity) {
        return mainActivity.backgroundNavView;

    }

    /**
     * Overwrites any earlier popup dialog reference without dismissing that dialog.
     */
    static void setPopupDialog(MainActivity mainActivity, AlertDialog alertDialog) {
        mainActivity.popupDialog = alertDialog;

    }


    /**
     * Overwrites the previous popup view reference; the close handlers then destroy only this
     * newest view.
     */
    static void setPopupWebView(MainActivity mainActivity, WebView webView) {
        mainActivity.popupWebView = webView;
    }

    /**
     * Collapses an expanded top or bottom sheet when the user touches outside of it.
     * **/
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture is checked, so a drag that starts inside the sheet is
        // not treated as an outside touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Drawer and floating menu types skip the check and pass the event on unchanged.
            if (appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(DRAG_FROM_TOP) || appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(DRAG_FROM_BOTTOM)) {

                // The null checks cover the case where the sheet for this menu type was never
                // created, for example when side menu visibility is off.
                if (appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(DRAG_FROM_BOTTOM) && bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    {
                        // The global visible rectangle is in screen coordinates, matching getRawX
                        // and getRawY below.
                        Rect outRect = new Rect();
                        bottomSheetContainer.getGlobalVisibleRect(outRect);

                        // A touch outside the expanded sheet collapses it, and the event is still
                        // dispatched, so the touched content also receives it.
                        if (!outRect.contains((int) event.getRawX(), (int) event.getRawY()))
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }
                if (appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(DRAG_FROM_TOP) && topSheetBehavior != null && topSheetBehavior.getState() == TopSheetBehavior.STATE_EXPANDED) {
                    {
                        Rect outRect = new Rect();
                        topSheetContainer.getGlobalVisibleRect(outRect);

                        if (!outRect.contains((int) event.getRawX(), (int) event.getRawY()))
                            topSheetBehavior.setState(TopSheetBehavior.STATE_COLLAPSED);
                    }
                }
            }
        }

        // Every event reaches the normal dispatch, whether or not a sheet was collapsed.
        return super.dispatchTouchEvent(event);
    }


    /**
     * Client given to each popup window view and briefly to the main web view before openUrl
     * replaces it.
     */
    private class SslWebViewClient extends WebViewClient {

        /**
         * Only writes a log line for each SSL error it receives.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d("onReceivedSslError", "onReceivedSslError");
        }
    }

    /**
     * Delivers the file chooser result to the web page.
     * **/
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code used by onShowFileChooser; other results are ignored.
        if (requestCode == 100) {
            // No pending callback means there is no file request to answer, for example after the
            // chooser already failed to start.
            if (filePathCallback == null) return;
            // parseResult yields null when the chooser was cancelled, which tells the page that no
            // file was picked.
            filePathCallback.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            );
            // Cleared so the next chooser request starts without a pending callback.
            filePathCallback = null;
        }
    }

    /**
     * Closes an open menu, goes back in the web view, or exits the app on a second tap.
     * **/
    @Override
    public void onBackPressed() {


        // Back handling goes in order: open drawer, expanded top sheet, expanded bottom sheet,
        // visible floating dialog, web view history, and finally exit with a second tap.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else if (drawerLayout.isDrawerOpen(Gravity.RIGHT) && (appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(LEFT_SIDEBAR) ||
                appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(RIGHT_SIDEBAR))) {

            drawerLayout.closeDrawers();
        } else if (appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(DRAG_FROM_TOP) && topSheetBehavior != null && topSheetBehavior.getState() == TopSheetBehavior.STATE_EXPANDED) {
            topSheetBehavior.setState(TopSheetBehavior.STATE_COLLAPSED);
        } else if (appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(DRAG_FROM_BOTTOM) && bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(FLOATING_MENU) && floatingMenuFragment != null && floatingMenuFragment.isVisible()) {
            floatingMenuFragment.dismiss();
        } else {
            // Web view history is used only when no menu needs closing.
            if (mainWebView.canGoBack()) {
                mainWebView.goBack();

            } else {
                // A second back press within 2000 ms of the first ends the process outright, with
                // no normal activity finish.
                if (backPressedOnce) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
                // The first press only sets the flag and shows a toast.
                this.backPressedOnce = true;
                Toast.makeText(this, "Tap again to exit", Toast.LENGTH_SHORT).show();

                // After 2000 ms the flag is cleared again, so a later single press restarts the
                // two-tap sequence.
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                backPressedOnce = false;
                            }
                        }, 2000);


            }
        }


    }

    /**
     * Setup order: soft input mode, AppsFlyer tracking, layout, then the stored configuration, and
     * initViews last because it reads views, appData and addRulesData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so inputs in the web page stay
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initAppsFlyer();

        // The layout is set before initViews so the findViewById calls there find the views.
        setContentView(R.layout.activity_main);
        appContext = getApplicationContext();
        dataLoader = new PreferenceStore(this);
        // appData and addRulesData must be loaded before initViews; nearly every method here
        // dereferences appData without a null check.
        appData = dataLoader.getData();
        addRulesData = dataLoader.getRules();
        initViews();


    }

    /**
     * Inflates the options menu with the inbox action.
     **/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Called again after invalidateOptionsMenu in applySettings, so the inbox visibility
        // follows the latest inboxSetting.
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem inboxItem = menu.findItem(R.id.action_inbox);
        // Only the right sidebar toggle adds its item to the menu; rightDrawerToggle is null for
        // other menu types.
        if (rightDrawerToggle != null && appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(RIGHT_SIDEBAR)) {
            rightDrawerToggle.addMenuItem(menu);
        }
        // The inbox item is hidden only when the setting is DISABLE; a null or other value shows
        // it.
        if (inboxSetting != null && inboxSetting.equalsIgnoreCase(DISABLE)) {
            inboxItem.setVisible(false);
        } else {
            inboxItem.setVisible(true);
        }
        // The inbox item uses a custom action view, so it requires that view to contain the
        // cart_badge id.
        View actionView = MenuItemCompat.getActionView(inboxItem);
        //badge of the inbox icon
        cartBadge = (TextView) actionView.findViewById(R.id.cart_badge);
        //Clicklistener
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on a custom action view do not select the menu item by themselves, so
                // they are forwarded to onOptionsItemSelected.
                onOptionsItemSelected(inboxItem);
            }
        });

        return true;
    }


    /**
     * Resumes the web view.
     * **/
    @Override
    protected void onResume() {
        // The web view is resumed and paused with the activity, so its pausable work stops while
        // the screen is in the background.
        super.onResume();
        mainWebView.onResume();


    }

    /**
     * Pauses the web view.
     * **/
    @Override
    protected void onPause() {
        super.onPause();
        mainWebView.onPause();
    }

    /**
     * syncState runs here, after the instance state has been restored, so the toggle icon matches
     * whether the drawer is open.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (appData.getSide_menu_settings().getSide_menu_visibility().equalsIgnoreCase(ENABLE) && appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(LEFT_SIDEBAR)) {
            // Only the enabled left sidebar creates drawerToggle, matching the condition above.
            drawerToggle.syncState();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The inbox action shows a fixed tooltip below the icon that dismisses on an outside
        // touch; it loads no content.
        if (item.getItemId() == R.id.action_inbox) {
            //Getting the view for the badge (this case cart icon)
            View iconBadge = (View) findViewById(R.id.action_inbox);
            // The tooltip is anchored to the inbox view found by its menu id.
            new Tooltip.Builder(this)
                    .anchorView(iconBadge)
                    .text("You have no new message") //Message string here
                    .backgroundColor(getResources().getColor(R.color.colorViolet)) // Tooltip background color
                    .textColor(getResources().getColor(R.color.colorwhite)) // Tooltip text color
                    .gravity(Gravity.BOTTOM)
                    .dismissOnOutsideTouch(true)
                    .transparentOverlay(false)
                    .animated(true)
                    .build()
                    .show();

            return true;
        } else {
            // For the left sidebar the drawer toggle gets the first chance at the item; any other
            // item falls through to the default handling.
            if (appData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(LEFT_SIDEBAR) && drawerToggle.onOptionsItemSelected(item))
                return true;
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Handles windows opened by pages by showing them in a dialog, and file input requests by
     * starting a chooser activity.
     */
    class MainChromeClient extends WebChromeClient {
        /**
         * Closing a window destroys the latest popup view and dismisses its dialog.
         */
        @Override
        public void onCloseWindow(WebView window) {
            // Exceptions are swallowed, for example when no popup has been created yet and the
            // accessor returns null.
            try {
                getPopupWebView(MainActivity.this).destroy();
            } catch (Exception e) {
            }

            try {
                getPopupDialog(MainActivity.this).dismiss();
            } catch (Exception e) {
            }
        }


        /**
         * Each window request makes a new popup web view shown in a light AlertDialog and hands it
         * back to the opening page; popupWebView and popupDialog then point to this newest popup.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            // The popup is created with the application context rather than the activity.
            setPopupWebView(MainActivity.this, new WebView(getAppContext(MainActivity.this)));
            getPopupWebView(MainActivity.this).setVerticalScrollBarEnabled(false);
            getPopupWebView(MainActivity.this).setHorizontalScrollBarEnabled(false);
            // The popup gets its own chrome client, so windows opened from inside it create
            // further popups the same way.
            getPopupWebView(MainActivity.this).setWebViewClient(new SslWebViewClient());
            getPopupWebView(MainActivity.this).setWebChromeClient(new MainChromeClient());
            getPopupWebView(MainActivity.this).getSettings().setJavaScriptEnabled(true);
            // Passwords, DOM storage and form data are kept for the popup, unlike the main web
            // view.
            getPopupWebView(MainActivity.this).getSettings().setSavePassword(true);
            getPopupWebView(MainActivity.this).getSettings().setDomStorageEnabled(true);
            getPopupWebView(MainActivity.this).getSettings().setSaveFormData(true);
            // The popup sends this fixed user agent string instead of the web view's default.
            getPopupWebView(MainActivity.this).getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 8.0.0; Pixel 2 XL Build/OPD1.170816.004) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.87 Mobile Safari/537.36");

            // The dialog title is set to an empty string, so the popup web view fills the dialog.
            setPopupDialog(MainActivity.this, new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create());
            getPopupDialog(MainActivity.this).setTitle("");
            getPopupDialog(MainActivity.this).setView(getPopupWebView(MainActivity.this));

            // The Close button destroys the popup view before dismissing, so the page in it stops.
            getPopupDialog(MainActivity.this).setButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getPopupWebView(MainActivity.this).destroy();
                    dialog.dismiss();
                }
            });
            // The dialog is shown before its window flags are changed, since the window is ready
            // only then.
            getPopupDialog(MainActivity.this).show();
            // An AlertDialog window starts with these flags set, which keep the keyboard from
            // opening; clearing them lets text fields in the popup receive input.
            getPopupDialog(MainActivity.this).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // Third-party cookies are enabled for this popup view too, matching the main web view.
            CookieManager manager = CookieManager.getInstance();
            manager.setAcceptCookie(true);
            manager.setAcceptThirdPartyCookies(getPopupWebView(MainActivity.this), true);


            ((WebView.WebViewTransport) resultMsg.obj).setWebView(getPopupWebView(MainActivity.this));
            // The popup view is placed in the message's WebViewTransport, and sending the message
            // finishes the window request so the page sees its new window.
            resultMsg.sendToTarget();


            return true;
        }


        /**
         * Stores the page's file callback and starts the system chooser; onActivityResult answers
         * it.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Double check that we don't have any existing callbacks
            if (MainActivity.this.filePathCallback != null) {
                // An earlier unanswered callback is completed with null before being replaced, so
                // that page request ends and the web view can ask again.
                MainActivity.this.filePathCallback.onReceiveValue(null);
                MainActivity.this.filePathCallback = null;
            }
            // Only one file request is pending at a time; this callback replaces any earlier one.
            MainActivity.this.filePathCallback = filePathCallback;

            // The chooser intent follows the accepted types and options the page requested.
            Intent intent = fileChooserParams.createIntent();
            try {
                // The result comes back to onActivityResult with request code 100.
                startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException e) {
                // With no activity to handle the intent, the callback is dropped, a toast tells
                // the user, and false tells the web view that no chooser was shown.
                MainActivity.this.filePathCallback = null;
                Toast.makeText(MainActivity.this, "Cannot open file chooser", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }

    }

}
