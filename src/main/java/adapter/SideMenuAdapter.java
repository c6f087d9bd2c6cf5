/*
 * Turns a list of side-menu items into RecyclerView rows. The constructor takes the side menu
 * settings from Data and loads the custom font once. Each new ViewHolder applies colour, size,
 * height and divider from those settings, and binding only sets the label, wrapped in a font span
 * when a font was loaded. Taps reach the listener through the holder, with the row's current
 * position.
 */
package adapter;

import SyreLio.Data;
import SyreLio.SideMenuSettings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.SideMenuItem;
import senior.dating.sites.reviews.R;
import senior.dating.sites.reviews.utils.CustomTypeFace;

/**
 * Side-menu rows styled from the side menu settings: label colour, size, height and font, and an
 * optional divider with its own colour, height, width (percent of the row) and alignment.
 */
public class SideMenuAdapter extends RecyclerView.Adapter<SideMenuAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<SideMenuItem> items;
    private final SideMenuSettings settings;
    private final boolean dividerEnabled;
    private final Typeface typeface;
    private OnItemClickListener listener;

    /** Receives the tapped row and its adapter position. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public SideMenuAdapter(Context context, ArrayList<SideMenuItem> items, Data data, boolean dividerEnabled) {
        this.context = context;
        this.items = items;
        this.settings = data.getSide_menu_settings();
        this.dividerEnabled = dividerEnabled;
        String font = settings.getMenu_item_font();
        // The literal string "null" in the settings means no custom font; any other value is
        // loaded from assets as font/<value>.ttf.
        this.typeface = "null".equals(font) ? null
                : Typeface.createFromAsset(context.getAssets(), "font/" + font + ".ttf");
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.side_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String label = items.get(position).getLabel();
        if (typeface != null) {
            // The size in sp becomes pixels for the span: "16" at a scale of 3 gives 48 px. A size
            // that is not a whole number throws here.
            float sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    Integer.parseInt(settings.getMenu_item_font_size().trim()),
                    context.getResources().getDisplayMetrics());
            SpannableString text = new SpannableString(label);
            text.setSpan(new CustomTypeFace(settings.getMenu_item_font(), typeface, sizePx),
                    0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.label.setText(text);
        } else {
            // Without a custom font, the label keeps the colour and size the holder gave it.
            holder.label.setText(label);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Holds one row; styles it once from the settings and reports taps to the listener. */
    public class ViewHolder extends RecyclerView.ViewHolder {

        final TextView label;
        final View divider;

        ViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.side_menu_label);
            divider = itemView.findViewById(R.id.side_menu_divider);
            label.setTextColor(Color.parseColor(settings.getMenu_item_font_color()));
            // Sizes are whole numbers held in strings and are trimmed first; a non-numeric one
            // throws NumberFormatException when the holder is made.
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(settings.getMenu_item_font_size().trim()));
            // The value is used as pixels as given, not converted from dp.
            label.setMinHeight(Integer.parseInt(settings.getMenu_item_height().trim()));
            if (dividerEnabled) {
                // The divider's weight out of its row's 100 is its width in % of the row.
                divider.setBackgroundColor(Color.parseColor(settings.getDivider_color()));
                // The divider must sit in a LinearLayout, because both this cast and the gravity
                // cast below need it.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) divider.getLayoutParams();
                lp.height = Integer.parseInt(settings.getDivider_height().trim());
                lp.weight = Integer.parseInt(settings.getDivider_width().trim());
                divider.setLayoutParams(lp);
                String align = settings.getDivider_alignment();
                ((LinearLayout) divider.getParent()).setGravity("right".equalsIgnoreCase(align) ? Gravity.RIGHT
                        : "center".equalsIgnoreCase(align) ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
            } else {
                // GONE, so the hidden divider takes no room in the row.
                divider.setVisibility(View.GONE);
            }
            // The listener field is read at tap time, so it can be set after rows already exist.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // The position is NO_POSITION while the row is being removed or is not yet laid
                // out; such taps are dropped.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }
}
