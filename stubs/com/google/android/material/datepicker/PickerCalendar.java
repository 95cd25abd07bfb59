// Stands in for Material's com.google.android.material.datepicker.MaterialCalendar (whose members are package-private
// in the served library): the month on show (current), the allowed range (calendarConstraints), and the selector mode.
package com.google.android.material.datepicker;

public class PickerCalendar {
    public PickerMonth current;
    public PickerConstraints calendarConstraints;
    /** 1: days, 2: years. */
    public int selector = 1;

    public PickerCalendar(PickerConstraints calendarConstraints, PickerMonth current) {
        this.calendarConstraints = calendarConstraints;
        this.current = current;
    }

    /** Shows the given month. */
    public void setCurrentMonth(PickerMonth month) {
        current = month;
    }

    /** Switches between the day grid (1) and the year grid (2). */
    public void setSelector(int selector) {
        this.selector = selector;
    }
}
