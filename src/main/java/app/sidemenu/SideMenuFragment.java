/*
 * Builds a slide-sheet menu from a Data settings object and forwards taps to listeners that the
 * host sets. onCreateView inflates a top or bottom layout and binds its views. It then applies the
 * title color, the menu background (a color or an image loaded with Picasso), an optional banner,
 * footer padding and a width given as a percentage of the screen. After that it fills a
 * RecyclerView with the sorted links that are not disabled. setSheetState swaps and tints the drag
 * icon for the sheet state, reading the same settings, so it needs onCreateView to have bound
 * dragIcon and loaded sideMenuData first.
 */
package app.sidemenu;

import SyreLio.Data;
import SyreLio.ResponseString;
import SyreLio.Sidemenulinks;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.ArrayList;

import adapter.SideMenuAdapter;
import datastore.PreferenceStore;

import senior.dating.sites.reviews.R;
import senior.dating.sites.reviews.utils.MenuSorter;
import senior.dating.sites.reviews.utils.NetworkUtils;

import model.SideMenuItem;

import icons.IconTinter;

/**
 * Slide-sheet menu built from sideMenuData. When the system recreates it with the no-argument
 * constructor, the settings last saved by SplashScreen are read instead.
 */
public class SideMenuFragment extends Fragment  {


    /**
     * Only a case-insensitive "top" selects the top-sheet layout and a collapsed start; every
     * other value gives the bottom sheet, expanded, including this default, which the no-argument
     * constructor keeps.
     */
    private String position = "bottom";
    private RecyclerView recyclerView;
    /**
     * onCreateView creates a fresh list before populateMenuItems appends to it, so rows do not
     * pile up when the view is recreated.
     */
    ArrayList<SideMenuItem> menuItems;
    /**
     * Null until the two-argument constructor supplies it or onCreateView reads it from
     * PreferenceStore; almost every settings lookup below dereferences it.
     */
    private Data sideMenuData = null;
    private View rootView = null;
    private NestedScrollView nestedScrollView;
    private CoordinatorLayout coordinatorLayout;
    private Typeface typeface;
    private View titleStrip;
    private ImageView bannerImage;
    private LinearLayout menuWrapper;
    private ImageView dragIcon;

    public SideMenuFragment(){}

    public SideMenuFragment(String position, Data data) {
        this.position = position;
        this.sideMenuData = data;
    }

    private BannerClickListener bannerClickListener;
    public interface BannerClickListener {
        void onClick(View v);
    }
    public void setOnBannerClickListener(BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    /**
     * Hands the listener the root view rather than the tapped banner, and does nothing when no
     * listener is set.
     */
    private void onBannerClick(View v) {
        if (bannerClickListener != null) {
            bannerClickListener.onClick(rootView);
        }
    }

    private ItemClickListener itemClickListener;
    public interface ItemClickListener {
        void onClick(View v, int position);
    }
    public void setOnMenuItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * Unlike the banner and drag-icon paths there is no null check, so the host must set the item
     * listener before any row can be tapped.
     */
    private void onItemClick(View v, int position) { itemClickListener.onClick(v, position);  }


    private DragIconClickListener dragIconClickListener;
    public interface DragIconClickListener {
        void onClick(View v);
    }
    public void setOnHandleClickListener(DragIconClickListener dragIconClickListener) {
        this.dragIconClickListener = dragIconClickListener;
    }
    private void onDragIconClick(View v) {
        if (dragIconClickListener != null) {
            dragIconClickListener.onClick(v);
        }
    }





    /**
     * Keeps MenuSorter's order and skips any link whose status equals DISABLE ignoring case; for
     * example, three sorted links with the middle one disabled yield two rows, first and third.
     */
    private void populateMenuItems() {

        MenuSorter menuSorter = new MenuSorter();
        Sidemenulinks[] sortedLinks = menuSorter.sortSideMenu(sideMenuData.getSidemenulinks());

        for(int i = 0; i< sortedLinks.length; i++) {
            if (!sortedLinks[i].getSide_menu_status().equalsIgnoreCase(ResponseString.DISABLE))
                menuItems.add(new SideMenuItem(sortedLinks[i].getSide_menu_label(), sortedLinks[i].getSide_menu_url()));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(position.equalsIgnoreCase("top") ? R.layout.top_sheet_menu_fragment : R.layout.bottom_sheet_menu_fragment, container, false);

        coordinatorLayout = rootView.findViewById(R.id.coordinator_layout_wrapper_slide_sheet);
        nestedScrollView =  rootView.findViewById(R.id.nested_scroll_view);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        bannerImage = rootView.findViewById(R.id.footer_image);
        titleStrip = rootView.findViewById(R.id.viewstrip);
        menuWrapper = rootView.findViewById(R.id.linear_wrapper_inside_coordinator_layout);
        dragIcon = rootView.findViewById(R.id.drag_icon);
        menuItems = new ArrayList<>();
        // The stored data must exist here, because the lines that follow dereference it without
        // checking.
        if (sideMenuData == null) sideMenuData = new PreferenceStore(requireContext()).getData();
        final DisplayMetrics displayMetrics = new DisplayMetrics();

        // The setting is compared with the literal text "null", so only that string skips loading;
        // a name such as roboto loads the asset font/roboto.ttf.
        if(! sideMenuData.getSide_menu_settings().getMenu_item_font().equals("null")) {
            typeface = Typeface.createFromAsset(requireActivity().getAssets(), "font/"+sideMenuData.getSide_menu_settings().getMenu_item_font()+".ttf");
        }

        // Must come after dragIcon and sideMenuData are set above, because setSheetState reads
        // both.
        setSheetState(position.equalsIgnoreCase("top") ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);

        titleStrip.setBackgroundColor(Color.parseColor(sideMenuData.getSide_menu_settings().getTitle_background_color()));
        dragIcon.setOnClickListener(v -> SideMenuFragment.this.onDragIconClick(v));
        if (sideMenuData.getSide_menu_settings().getMenu_background_type().equalsIgnoreCase(ResponseString.COLOR)) {
            // An empty color string keeps the layout's own background instead of reaching
            // Color.parseColor.
            if (!sideMenuData.getSide_menu_settings().getMenu_background_color().equalsIgnoreCase("")) {
                menuWrapper.setBackgroundColor(Color.parseColor(sideMenuData.getSide_menu_settings().getMenu_background_color()));
            }
        } else {
            if (!sideMenuData.getSide_menu_settings().getMenu_background_image().equalsIgnoreCase("")) {
                // While loading, the wrapper shows dark grey, on failure light grey, and on
                // success the bitmap wrapped as a drawable; the callbacks reach the wrapper
                // through the static accessor.
                Target target = new Target() {
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        getMenuWrapper(SideMenuFragment.this).setBackgroundColor(Color.parseColor("#333333"));
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        getMenuWrapper(SideMenuFragment.this).setBackgroundColor(Color.parseColor("#CCCCCC"));
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        Drawable d = new BitmapDrawable(getMenuWrapper(SideMenuFragment.this).getResources(), bitmap);
                        getMenuWrapper(SideMenuFragment.this).setBackground(d);
                    }
                };
                // Picasso holds a Target only weakly, so storing it as the view's tag keeps it
                // alive until a callback fires.
                menuWrapper.setTag(target);
                // Without a network the OFFLINE policy limits the request to Picasso's cache, so
                // an image fetched earlier can still appear.
                RequestCreator requestCreator = NetworkUtils.isNetworkAvailable(requireActivity()) ? Picasso.get().load(sideMenuData.getSide_menu_settings().getMenu_background_image())
                        : Picasso.get().load(sideMenuData.getSide_menu_settings().getMenu_background_image()).networkPolicy(NetworkPolicy.OFFLINE);
                requestCreator.into(target);
            }
        }

        if (sideMenuData.getSide_menu_settings().getEnable_banner().equalsIgnoreCase(ResponseString.ENABLE)){
            bannerImage.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams wrapperLayoutparam = bannerImage.getLayoutParams();
            // Parsed as a raw pixel count; a non-numeric setting throws NumberFormatException.
            wrapperLayoutparam.height = Integer.parseInt(sideMenuData.getSide_menu_settings().getBanner_height());

            if (!sideMenuData.getSide_menu_settings().getBanner_image_address().equals("")) {
                RequestCreator requestCreator = NetworkUtils.isNetworkAvailable(requireActivity()) ? Picasso.get().load(sideMenuData.getSide_menu_settings().getBanner_image_address())
                        : Picasso.get().load(sideMenuData.getSide_menu_settings().getBanner_image_address()).networkPolicy(NetworkPolicy.OFFLINE);
                requestCreator.into(bannerImage);
            }

            bannerImage.setOnClickListener(v -> onBannerClick(v));

        } else {
            bannerImage.setVisibility(View.GONE);
        }

        // Shown and sized from banner_padding_bottom even when the banner itself is disabled.
        View footerPadding = rootView.findViewById(R.id.footer_padding);
        footerPadding.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams footerPaddingLayoutParams = footerPadding.getLayoutParams();
        footerPaddingLayoutParams.height = Integer.parseInt(sideMenuData.getSide_menu_settings().getBanner_padding_bottom());
        footerPadding.setLayoutParams(footerPaddingLayoutParams);



        // The setting is a percentage of screen width; for example, 80 on a 1080-pixel-wide
        // display gives 1080 × 80 × .01 = 864 pixels.
        int widthPercentage = Integer.parseInt(sideMenuData.getSide_menu_settings().getMenu_width());
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = (int) (displayMetrics.widthPixels * widthPercentage *.01);
        ViewGroup.LayoutParams rootViewParams = rootView.getLayoutParams();
        rootViewParams.width = widthPixels;
        rootView.setLayoutParams(rootViewParams);

        populateMenuItems();

        FrameLayout.LayoutParams coordinatorLayoutParams = (FrameLayout.LayoutParams) coordinatorLayout.getLayoutParams();
        // Fixed at two-thirds of screen height; a 2400-pixel display gives 1584 pixels.
        coordinatorLayoutParams.height = (int)(displayMetrics.heightPixels * 0.66);
        coordinatorLayout.setLayoutParams(coordinatorLayoutParams);

        LinearLayoutManager llmanager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(llmanager);

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(true);

        // Dividers are drawn only when divider_enabled equals ENABLE ignoring case.
        SideMenuAdapter adapter = new SideMenuAdapter(requireActivity(),
                menuItems, sideMenuData, sideMenuData.getSide_menu_settings().getDivider_enabled().equalsIgnoreCase(ResponseString.ENABLE));
        adapter.setOnItemClickListener((v, position) -> onItemClick(v, position));



        recyclerView.setAdapter(adapter);

        return rootView;
    }



    /**
     * For the drag-from-bottom type, a collapsed state shows the flipped pull-down icon and any
     * other state the flipped pull-up icon. Drag-from-top maps expanded to pull-up and collapsed
     * to pull-down. The chosen icon is then tinted from the settings.
     */
    public void setSheetState(int state) {
        IconTinter iconTinter;
        if (sideMenuData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(ResponseString.DRAG_FROM_BOTTOM) ) {
            if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                dragIcon.setImageDrawable(requireActivity().getDrawable(R.drawable.ic_flipped_pull_down_icon));
                iconTinter = new IconTinter(requireActivity(), R.drawable.ic_flipped_pull_down_icon, dragIcon);
            } else {
                dragIcon.setImageDrawable(requireActivity().getDrawable(R.drawable.ic_flipped_pull_up_icon));
                iconTinter = new IconTinter(requireActivity(), R.drawable.ic_flipped_pull_up_icon, dragIcon);
            }
        } else if (sideMenuData.getSide_menu_settings().getMenu_type_sidebar().equalsIgnoreCase(ResponseString.DRAG_FROM_TOP) ) {
            if (state == BottomSheetBehavior.STATE_EXPANDED) {
                dragIcon.setImageDrawable(requireActivity().getDrawable(R.drawable.ic_pull_up_green_icon));
                iconTinter = new IconTinter(requireActivity(), R.drawable.ic_pull_up_green_icon, dragIcon);
            } else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                dragIcon.setImageDrawable(requireActivity().getDrawable(R.drawable.ic_pull_down_green_icon));
                iconTinter = new IconTinter(requireActivity(), R.drawable.ic_pull_down_green_icon, dragIcon);
            } else {
                // Other states, such as dragging or settling, leave the current icon and its tint
                // untouched.
                return;
            }
        } else {
            // Menu types other than the two drag modes keep the layout's icon and skip tinting.
            return;
        }


        // The circle takes the title strip color so the handle matches it, while both arrows take
        // the hamburger icon color.
        iconTinter
        .part("circle")
            .tint(Color.parseColor(sideMenuData.getSide_menu_settings().getTitle_background_color()));

        iconTinter.part("top_arrow")
                .tint(Color.parseColor(sideMenuData.getSide_menu_settings().getHamburger_icon_color()));

        iconTinter.part("bottom_arrow")
                .tint(Color.parseColor(sideMenuData.getSide_menu_settings().getHamburger_icon_color()));
    }

    /**
     * Lets the anonymous Target reach the wrapper view of the fragment that created it.
     */
    static LinearLayout getMenuWrapper(SideMenuFragment fragment) {
        return fragment.menuWrapper;
    }

}
