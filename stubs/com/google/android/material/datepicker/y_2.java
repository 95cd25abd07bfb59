// Stands in for Material's package-private com.google.android.material.datepicker.YearGridAdapter
// under its short name: the year grid of a date picker, bound to its calendar (m). A year cell is
// a TextView; a tap is handled by the listener the app attaches.
package com.google.android.material.datepicker;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class y_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final l_2 m;

    public y_2(l_2 calendar) {
        m = calendar;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(m.o.m.year + position));
    }

    @Override
    public int getItemCount() {
        return m.o.n.year - m.o.m.year + 1;
    }
}
