/*
 * Draws one RecyclerView row per title and colours the row whose position equals selectedPosition.
 * Clicks go to the listener with the holder's current position, the title and the tapped view.
 * setSelectedPosition only changes the field, so colours change only when rows are bound again.
 */
package com.quasarix.otoreport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The frequency tabs of the schedule dialog; the chosen one is drawn in the accent colour.
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabHolder> {

    public interface OnTabClickListener {
        void onTabClick(int position, String title, View view);
    }

    private final ArrayList titles;
    private final OnTabClickListener listener;
    /**
     * Starts at 100, so no tab is drawn as selected until one is chosen.
     */
    private int selectedPosition = 100;

    public TabAdapter(ArrayList titles, OnTabClickListener listener) {
        this.titles = titles;
        this.listener = listener;
    }

    /**
     * A position outside the tabs, such as 100, marks none.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        String title = (String) titles.get(position);
        boolean selected = position == selectedPosition;
        holder.title.setText(title);
        holder.title.setBackgroundColor(ContextCompat.getColor(holder.title.getContext(), selected ? R.color.colorTabSelected : R.color.colorTab));
        holder.title.setTextColor(ContextCompat.getColor(holder.title.getContext(), selected ? R.color.colorTabTextSelected : R.color.colorTextValueJadwal));
        // getAdapterPosition is read at click time, so the listener gets the row's position at
        // that moment rather than the one it was bound at. It is -1 (NO_POSITION) if the row has
        // been removed in the meantime.
        holder.title.setOnClickListener(view -> listener.onTabClick(holder.getAdapterPosition(), title, view));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TabHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tabtitle);
        }
    }
}
