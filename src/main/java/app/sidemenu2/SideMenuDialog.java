/*
 * Builds a side-menu dialog from the settings held in menuData. onCreateView inflates the layout,
 * sizes the scroll area and bottom padding, applies a background color or a Picasso-loaded image,
 * fills a RecyclerView with the enabled links, and shows or hides a banner image. Row and banner
 * taps go to listeners that callers register through the two setters, and the cross button closes
 * the dialog. Sizes and colors are parsed from strings in the settings, so a non-numeric size or
 * an unparseable color string throws while the view is being created.
 */
package app.sidemenu2;

import SyreLio.Data;
import SyreLio.ResponseString;
import SyreLio.Sidemenulinks;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.ArrayList;

import adapter.SideMenuAdapter;
import datastore.PreferenceStore;
import icons.IconTinter;
import model.SideMenuItem;
import senior.dating.sites.reviews.R;
import senior.dating.sites.reviews.utils.MenuSorter;
import senior.dating.sites.reviews.utils.NetworkUtils;

/**
 * Side menu built from menuData, which newInstance stores in a field rather than in the arguments.
 * When the system recreates the dialog, onCreateView reads the settings last saved by SplashScreen.
 */
public class SideMenuDialog extends DialogFragment {
    Data menuData;
    /**
     * Replaced with a new empty list on every onCreateView before loadMenuLinks appends to it, so
     * recreating the view does not duplicate rows.
     */
    ArrayList<SideMenuItem> menuLinks;
    ImageView footerImage;
    /**
     * Either listener may still be null when a tap arrives; the private click handlers check for
     * that before forwarding.
     */
    private ItemClickListener itemClickListener;
    private FooterClickListener footerClickListener;
    private RecyclerView recyclerView;
    private ConstraintLayout containerLayout;

    private NestedScrollView scrollView;
    private LinearLayout wrapper;

    public SideMenuDialog() {
    }

    /**
     * Forwards only the first argument, the dialog's root view captured in onCreateView, not v,
     * the banner view that was actually tapped.
     */
    private void onFooterClick(View view,View v) {
        if (footerClickListener != null)
            footerClickListener.onClick(view);
    }

    private void onItemClick(View view, int position) {
        // A dialog the system recreated has no listener until one is set.
        if (itemClickListener != null)
            itemClickListener.onItemClick(view, position);

    }

    /**
     * Closes the whole dialog no matter which view was tapped; the view argument is ignored.
     */
    private void onDismissClick(View view) {
        Dialog dialog = requireDialog();
        dialog.dismiss();
    }

    /**
     * Only the title goes into the arguments bundle; onViewCreated reads it back with
     * requireArguments, so an instance made with the public constructor and given no arguments
     * throws there.
     */
    public static SideMenuDialog newInstance(String title, Data menuData) {
        SideMenuDialog frag = new SideMenuDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        frag.menuData = menuData;

        return frag;
    }

    /**
     * Sorts the links with MenuSorter, then appends a label and URL pair for each link whose
     * status does not equal ResponseString.DISABLE in any letter case, keeping the sorted order.
     * menuLinks must already be a list, which onCreateView creates just before this call, and a
     * null status throws NullPointerException.
     */
    private void loadMenuLinks() {
        Sidemenulinks[] tempMenuLinks;
        tempMenuLinks = new MenuSorter().sortSideMenu(menuData.getSidemenulinks());
        for (int i = 0; i < tempMenuLinks.length; i++) {
            if (!tempMenuLinks[i].getSide_menu_status().equalsIgnoreCase(ResponseString.DISABLE))
                menuLinks
                        .add(new SideMenuItem(tempMenuLinks[i].getSide_menu_label(), tempMenuLinks[i].getSide_menu_url()));
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fetch arguments from bundle and set title
        super.onViewCreated(view, savedInstanceState);
        // The fallback text is used only when the arguments have no title key.
        String title = requireArguments().getString("title", "Enter Name");
        requireDialog().setTitle(title);
        // Show soft keyboard automatically
        requireDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void setOnBannerClickListener(FooterClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    public void setOnMenuItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment, container);
        View padding = view.findViewById(R.id.bottom_padding);
        ImageView dismissButton = view.findViewById(R.id.dismiss_dialog_button);
        footerImage = view.findViewById(R.id.footer_image);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        wrapper = view.findViewById(R.id.linear_wrapper_inside_coordinator_layout);
        scrollView = view.findViewById(R.id.nested_scroll_view);
        containerLayout = view.findViewById(R.id.containerWrapper);
        menuLinks = new ArrayList<>();
        // Must run before any settings are read below; a dialog built by newInstance keeps the
        // data it was given.
        if (menuData == null) menuData = new PreferenceStore(requireContext()).getData();

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();

        // Setting scrollview height to 2/3 of the screen height.......

        int menuWidthPercentage = Integer.parseInt(menuData.getSide_menu_settings().getMenu_width());
        int scrollViewHeight;

        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager()
                .getDefaultDisplay()
                .getMetrics(metrics);
        // The scroll area takes 66 percent of the display height, truncated: a display 2000 pixels
        // high gives 1320.
        scrollViewHeight = (int) (metrics.heightPixels * 0.66);
        params.height = scrollViewHeight;
        scrollView.setLayoutParams(params);
        // Width is menu_width read as a percentage of the display width: with 1080 pixels and a
        // setting of 75, (int)(1080 * 75 * 0.01) gives 810.
        int scrollViewWidth = (int) (metrics.widthPixels * menuWidthPercentage * 0.01);
        ViewGroup.LayoutParams params1 = scrollView.getLayoutParams();
        params1.width = scrollViewWidth;
        scrollView.setLayoutParams(params1);

        ViewGroup.LayoutParams paddingParams = padding.getLayoutParams();
        // The parsed number becomes the height in raw pixels with no density scaling, so a setting
        // of 24 gives 24 pixels on every screen.
        int heightDp = Integer.parseInt(this.menuData.getSide_menu_settings().getBanner_padding_bottom());
        paddingParams.height = heightDp;
        padding.setLayoutParams(paddingParams);

        // A type of color, in any letter case, uses the color string, and any other type is
        // treated as an image URL; an empty string in either branch leaves the layout's own
        // background.
        if (menuData.getSide_menu_settings().getMenu_background_type().equalsIgnoreCase("color")) {
            if (!menuData.getSide_menu_settings().getMenu_background_color().equalsIgnoreCase(""))
                scrollView.setBackgroundColor(Color.parseColor(menuData.getSide_menu_settings().getMenu_background_color()));
        } else {
            if (!menuData.getSide_menu_settings().getMenu_background_image().equalsIgnoreCase("")) {
                // Shows one fixed color while the image loads, the bitmap once it arrives, and a
                // second fixed color if loading fails.
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                        scrollView.setBackground(new BitmapDrawable(scrollView.getResources(), bitmap));
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        scrollView.setBackgroundColor(Color.parseColor("#CCCCCC"));
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        scrollView.setBackgroundColor(Color.parseColor("#333333"));
                    }


                };
                // Keep a strong reference to the target while the image loads
                scrollView.setTag(target);
                // Without a network, OFFLINE reads only from Picasso's caches. An image that was
                // never cached ends in onBitmapFailed.
                RequestCreator requestCreator = Picasso.get().load(menuData.getSide_menu_settings().getMenu_background_image());
                if (!NetworkUtils.isNetworkAvailable(requireActivity()))
                    requestCreator.networkPolicy(NetworkPolicy.OFFLINE);
                requestCreator.into(target);
            }
        }

        // Runs only after menuData has been resolved above; the adapter created next receives the
        // filled list.
        loadMenuLinks();

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The divider flag is true only when divider_enabled equals ResponseString.ENABLE,
        // ignoring case.
        SideMenuAdapter adapter = new SideMenuAdapter(requireActivity(), menuLinks, menuData, menuData.getSide_menu_settings().getDivider_enabled().equalsIgnoreCase(ResponseString.ENABLE));
        adapter.setOnItemClickListener((View view1, int position1) -> SideMenuDialog.this.onItemClick(view1, position1));
        footerImage.setOnClickListener((v1) -> onFooterClick(view, v1));

        recyclerView.setAdapter(adapter);

        // When the banner is off it is set to GONE and takes no space. When it is on,
        // banner_height is applied as a pixel height before any image request starts, and an empty
        // address leaves the image view without a picture.
        if (this.menuData.getSide_menu_settings().getEnable_banner().equalsIgnoreCase(ResponseString.ENABLE)) {
            footerImage.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params2 = footerImage.getLayoutParams();
            int height = Integer.parseInt(this.menuData.getSide_menu_settings().getBanner_height());
            params2.height = height;
            if (!this.menuData.getSide_menu_settings().getBanner_image_address().equals("")) {
                // Without a network, the OFFLINE policy lets Picasso use only its caches, so a
                // banner that was never cached stays empty.
                if (!NetworkUtils.isNetworkAvailable(requireActivity())) {
                    Picasso.get().load(menuData.getSide_menu_settings().getBanner_image_address())
                            .networkPolicy(NetworkPolicy.OFFLINE).into(footerImage);
                } else {
                    Picasso.get().load(menuData.getSide_menu_settings().getBanner_image_address()).into(footerImage);

                }
                ViewGroup.LayoutParams params3 = footerImage.getLayoutParams();
                int height1 = Integer.parseInt(this.menuData.getSide_menu_settings().getBanner_height());
                params3.height = height1;
            }
        } else {
            footerImage.setVisibility(View.GONE);
        }

        dismissButton.setOnClickListener((v) -> onDismissClick(v));
        // Tints two named parts of the cross icon, the circle with the title background color and
        // the cross with the hamburger icon color; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        IconTinter iconTinter = new IconTinter(requireActivity(), R.drawable.ic_floating_cross_icon, dismissButton);
        iconTinter.part("circle").tint(Color.parseColor(menuData.getSide_menu_settings().getTitle_background_color()));
        iconTinter.part("cross_icon").tint(Color.parseColor(menuData.getSide_menu_settings().getHamburger_icon_color()));


        return view;
    }


    /**
     * Receives the position that SideMenuAdapter reports for the tapped row, along with its view.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives the dialog's root view rather than the tapped banner image.
     */
    public interface FooterClickListener {
        void onClick(View view);
    }
}
