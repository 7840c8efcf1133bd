/*
 * Adapter that shows one of three row kinds for the whole list, chosen once by the viewType field
 * at construction rather than per position, so the itemViewType argument is never consulted. Kinds
 * 0 and 1 read label and rating pairs from an ordered map; the default kind reads Location3 stops
 * from a list. data is held as a plain Object and cast in every method, so a map must be paired
 * with 0 or 1 and a list with any other value, or the casts throw ClassCastException.
 */
package app.ui.adapter;

import K0.g_2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.S_2;

import app.model.Location3;

import app.ui2.PageHolder;

import g3.Intrinsics;

import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewSimplePrimary;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.ui.adapter.RateViewHolder;

import util.Concatenator;
import io.ralbetia.padamvx.R;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

// viewType 0 and 1 show rating rows from a LinkedHashMap, any other value shows a list of intermediate stops.
public final class MultiViewAdapter extends S_2 {
    public final int viewType;
    public final Context context;
    /**
     * Either a LinkedHashMap or an ArrayList depending on viewType, and never reassigned after
     * construction.
     */
    public final Object data;

    public MultiViewAdapter(Context context, ArrayList stops) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The list constructor fixes viewType at 2, which falls to the default branch in every
        // switch.
        this.viewType = 2;
        this.context = context;
        this.data = stops;
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                // Row count is the number of map entries or list items, so an empty map or list
                // shows no rows.
                return ((LinkedHashMap) this.data).size();
            case 1:
                return ((LinkedHashMap) this.data).size();
            default:
                return ((ArrayList) this.data).size();
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                RateViewHolder rateViewHolder = (RateViewHolder) holder;
                Intrinsics.checkNotNullParameter(rateViewHolder, "holder");
                // The key and value at position come from copying keySet and values into new
                // lists; a LinkedHashMap keeps insertion order in both, so index i matches.
                // Example: {"Comfort"=4, "Punctuality"=5} at position 1 gives label "Punctuality"
                // and rating 5. Each bind copies the whole map.
                Object keyObject = new ArrayList(((LinkedHashMap) this.data).keySet()).get(position);
                Intrinsics.checkNotNullExpressionValue(keyObject, "(ArrayList<String>(rateData.keys))[position]");
                String label = (String) keyObject;
                Object valueObject = new ArrayList(((LinkedHashMap) this.data).values()).get(position);
                Intrinsics.checkNotNullExpressionValue(valueObject, "(ArrayList<Int>(rateData.values))[position]");
                // The value is read as a Number and truncated to an int, so the bar shows only
                // whole stars.
                int rating = ((Number) valueObject).intValue();
                View view = rateViewHolder.view;
                ((PUITextviewSimplePrimary) view.findViewById(R.id.tv_rating_title)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.pui_text_disabled));
                ((PUITextviewSimplePrimary) view.findViewById(R.id.tv_rating_title)).setTextSize(14.0f);
                ((PUITextviewSimplePrimary) view.findViewById(R.id.tv_rating_title)).setText(label);
                ((AppCompatRatingBar) view.findViewById(R.id.rating_bar)).setRating((float) rating);
                return;
            }
            // The header kind binds the same way but writes into tv_rating_label and leaves the
            // text size unchanged.
            case 1: {
                RateViewHolder ratingItemViewHolder = (RateViewHolder) holder;
                Intrinsics.checkNotNullParameter(ratingItemViewHolder, "holder");
                Object keyObject = new ArrayList(((LinkedHashMap) this.data).keySet()).get(position);
                Intrinsics.checkNotNullExpressionValue(keyObject, "(ArrayList<String>(rateData.keys))[position]");
                String label = (String) keyObject;
                Object valueObject = new ArrayList(((LinkedHashMap) this.data).values()).get(position);
                Intrinsics.checkNotNullExpressionValue(valueObject, "(ArrayList<Int>(rateData.values))[position]");
                int rating = ((Number) valueObject).intValue();
                View view = ratingItemViewHolder.view;
                ((PUITextviewSimplePrimary) view.findViewById(R.id.tv_rating_label)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.pui_text_disabled));
                ((PUITextviewSimplePrimary) view.findViewById(R.id.tv_rating_label)).setText(label);
                ((AppCompatRatingBar) view.findViewById(R.id.rating_bar)).setRating((float) rating);
                return;
            }
            default: {
                PageHolder pageHolder = (PageHolder) holder;
                Intrinsics.checkNotNullParameter(pageHolder, "holder");
                // Each stop's name fills the row; the star icon is loaded from resources on every
                // bind and tinted with color_icon_rating before it is set.
                Object item = ((ArrayList) this.data).get(position);
                Intrinsics.checkNotNullExpressionValue(item, "mIntermediateStopsList[position]");
                String name = ((Location3) item).name;
                View view = pageHolder.view;
                ((TextView) view.findViewById(R.id.tv_item_name)).setText(name);
                Context containerContext = view.getContext();
                Intrinsics.checkNotNullExpressionValue(containerContext, "container.context");
                Object ignored = g_2.a;
                Drawable drawable = ContextCompat.getDrawable(containerContext, R.drawable.ic_rating_star);
                DrawableCompat.setTint(Concatenator.mutate(drawable, drawable, "{\n                wrapped.mutate()\n            }"), ContextCompat.getColor(containerContext, R.color.color_icon_rating));
                ((ImageView) view.findViewById(R.id.imageView_rating_icon)).setImageDrawable(drawable);
                return;
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        switch (this.viewType) {
            case 0: {
                Context context = this.context;
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // attachToRoot is false because the list attaches the row itself; attaching here
                // as well would add it to the parent twice.
                View view = LayoutInflater.from(context).inflate(R.layout.item_rating_comment, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                return new RateViewHolder(view);
            }
            case 1: {
                Context context = this.context;
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // The header label is set to the header string once, at creation, but binding
                // later writes the map key into the same view, replacing it.
                View view = LayoutInflater.from(context).inflate(R.layout.item_rating_header, viewGroup, false);
                ((PUITextviewSimplePrimary) view.findViewById(R.id.tv_rating_label)).setText(context.getString(R.string.LABEL_RATING_HEADER));
                return new RateViewHolder(view);
            }
            default: {
                Context context = this.context;
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // Stop rows use item_rating_entry and are wrapped in a PageHolder, which the
                // default bind branch casts back.
                View view = LayoutInflater.from(context).inflate(R.layout.item_rating_entry, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(view, "container");
                return new PageHolder(view);
            }
        }
    }

    /**
     * Both switch branches store the same fields, so viewType affects only later calls, not
     * construction.
     */
    public MultiViewAdapter(Context context, LinkedHashMap rateData, int viewType) {
        this.viewType = viewType;
        switch (viewType) {
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(rateData, "rateData");
                this.context = context;
                this.data = rateData;
                return;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(rateData, "rateData");
                this.context = context;
                this.data = rateData;
                return;
        }
    }
}
