// Stands in for Material's package-private com.google.android.material.datepicker.YearGridAdapter: the year grid of a
// date picker, bound to its calendar (materialCalendar). A year cell is a TextView; a tap is handled by the listener
// the app attaches.
package com.google.android.material.datepicker;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class PickerYearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final PickerCalendar materialCalendar;

    public PickerYearAdapter(PickerCalendar materialCalendar) {
        this.materialCalendar = materialCalendar;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A bare unstyled TextView, where YearGridAdapter inflates its own year layout, marks the
        // selected year and sets a click listener.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(materialCalendar.calendarConstraints.start.year + position));
    }

    @Override
    public int getItemCount() {
        return materialCalendar.calendarConstraints.end.year - materialCalendar.calendarConstraints.start.year + 1;
    }
}
