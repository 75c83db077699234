/*
 * Backs a RecyclerView strip with a fixed FilterItem array that is picked once by category; an
 * unknown category falls back to filters. Each cell shows an icon and a name. A tap records the
 * cell's position, rebinds every cell so only that one is marked, then passes the item to the
 * listener if one is set.
 */
package net.lorralia.colorfil.activity.Filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.lorralia.colorfil.R;
import net.lorralia.colorfil.data.filter.FilterDatas;
import net.lorralia.colorfil.model.Filter.FilterItem;

/**
 * One strip of the filter screen, "filter", "texture" or "edit": a cell an entry, the chosen one
 * marked, a tap choosing it.
 */
public class FilterRecyclerViewAdapter extends RecyclerView.Adapter<FilterRecyclerViewAdapter.Holder> {

    public interface onGalleryListener {
        void onItemSelected(FilterItem item);
    }

    private final Context context;
    private final FilterItem[] items;
    private onGalleryListener listener;
    /**
     * -1 means nothing is selected, so no cell is marked until a tap or a call to
     * setSelectedPosition.
     */
    private int selectedPosition = -1;

    public FilterRecyclerViewAdapter(Context context, String category) {
        this.context = context;
        // Each adapter builds its own FilterDatas, and items keeps whichever of its arrays the
        // category picks.
        FilterDatas datas = new FilterDatas();
        if ("texture".equals(category)) {
            items = datas.textures;
        } else if ("edit".equals(category)) {
            items = datas.adjustments;
        } else {
            items = datas.filters;
        }
    }

    public void setOnGalleryListener(onGalleryListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // notifyDataSetChanged rebinds every cell, so the old selection is cleared as well as the
        // new one marked.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        FilterItem item = items[position];
        holder.icon.setImageResource(item.icon);
        holder.name.setText(item.name);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time rather than taken from the
                // bind, so a cell that has moved still reports its current entry.
                int chosen = holder.getAdapterPosition();
                setSelectedPosition(chosen);
                if (listener != null) {
                    listener.onItemSelected(items[chosen]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_filter_icon);
            name = (TextView) itemView.findViewById(R.id.tv_filter_name);
        }
    }
}
