/*
 * Binds a list of menu nodes to RecyclerView rows. onCreateViewHolder inflates a row, records the
 * new holder and marks it selected. onBindViewHolder then fills that row from the node at the
 * given position, setting its tag, localized label, tinted icon, click listener and, for the
 * wallet entry, a credits badge. Credits are read at bind time, so a change to the field shows
 * only after rows are rebound.
 */
package menu.ui;



import app.screens.TabDescriptor;

import app.util.CompatUtils;

import config.AppConfig;

import di.providers.Analytics;

import labels.IconLoader;

import views.ViewUtils;

import collections.CollectionUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewTag;

import java.util.ArrayList;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class MenuAdapter extends RecyclerView.Adapter {
    /**
     * Shown in order; its size is the item count, and each element must be a TabDescriptor.
     */
    public final ArrayList nodes;
    public double credits;
    public final MenuItemListener listener;
    public final Context context;
    /**
     * Every holder this adapter has created, in creation order; the shown code only appends to it.
     */
    public final ArrayList viewHolders;

    public MenuAdapter(Context context, ArrayList nodes, MenuItemListener listener, double credits) {
        this.context = context;
        this.nodes = nodes;
        this.listener = listener;
        this.credits = credits;
        this.viewHolders = new ArrayList();
    }

    @Override
    public int getItemCount() {
        return this.nodes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        TabDescriptor node = (TabDescriptor) this.nodes.get(position);
        holder.node = node;
        View container = holder.view;
        String name = node.name;
        Context containerContext = container.getContext();
        String tag;
        // Switching on a String throws NullPointerException when node.name is null, so every node
        // needs a name; unknown names get a null tag, which also clears any tag a reused row kept.
        switch (name) {
            case "Menu_WALLET":
                tag = containerContext.getString(2131886483);
                break;
            case "Menu_CONTACT":
                tag = containerContext.getString(2131886229);
                break;
            case "Home_MAP":
                tag = containerContext.getString(2131886212);
                break;
            case "Menu_RIDES":
                tag = containerContext.getString(2131886482);
                break;
            default:
                tag = null;
                break;
        }
        container.setTag(tag);

        String label = IconLoader.getLocalizedName(holder.view.getContext(), node.name);
        ((TextView) holder.view.findViewById(2131297765)).setText((CharSequence) label);

        Context iconContext = holder.view.getContext();
        Drawable icon = ContextCompat.getDrawable(iconContext, node.icon);
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        DrawableCompat.setTint(icon.mutate(), ContextCompat.getColor(iconContext, 2131034175));
        ((ImageView) holder.view.findViewById(2131297076)).setImageDrawable(icon);

        holder.view.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(holder, 8, node));

        // The badge shows only for the wallet node while the wallet setting is enabled.
        if ("Menu_WALLET".equals(holder.node.name) && AppConfig.instance.settings.wallet.isEnabled()) {
            View view = holder.view;
            int maxCredits = Analytics.getCreditsConfig().maxDisplayed;
            // Counts above the configured maximum are capped: with maxDisplayed 99 and credits
            // 150.0 the badge reads 99+, while credits 99.0 go through formatPrice as the string
            // 99.0.
            if (this.credits > maxCredits) {
                ((PUITextviewTag) view.findViewById(2131297692)).setText(maxCredits + "+");
            } else {
                String formattedPrice = CompatUtils.formatPrice(String.valueOf(this.credits), null);
                ((PUITextviewTag) view.findViewById(2131297692)).setText(formattedPrice);
            }

            PUITextviewTag creditsTag = (PUITextviewTag) view.findViewById(2131297692);
            ViewUtils.show(creditsTag);
        } else {
            // Rows are reused, so hiding the badge here stops a row that once showed the wallet
            // from carrying its badge over to another node.
            holder.view.findViewById(2131297692).setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(2131493028, parent, false);
        MenuItemListener itemListener = this.listener;
        MenuViewHolder holder = new MenuViewHolder(view, itemListener);
        ArrayList holders = this.viewHolders;
        holders.add(holder);
        // The list always holds the new holder at this point, so its last element is the holder
        // just created, and that row is highlighted and selected.
        if (!holders.isEmpty()) {
            // Highlight the most recently created item.
            View lastContainer = ((MenuViewHolder) CollectionUtils.last(holders)).view;
            TextView itemText = (TextView) lastContainer.findViewById(2131297765);
            ViewUtils.highlight(itemText);
            lastContainer.setSelected(true);
        }
        return holder;
    }


}
