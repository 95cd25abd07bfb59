// Stands in for Material's package-private com.google.android.material.datepicker.Month (not reachable in the served
// library, whose Month this name must not overwrite): a year and month, compared by the calendar of its first day.
package com.google.android.material.datepicker;

import java.util.Calendar;

public final class PickerMonth {
    /** The first day of the month. */
    public final Calendar firstOfMonth;
    /** The month, 0 to 11. */
    public final int month;
    public final int year;

    private PickerMonth(Calendar firstOfMonth) {
        this.firstOfMonth = firstOfMonth;
        month = firstOfMonth.get(Calendar.MONTH);
        year = firstOfMonth.get(Calendar.YEAR);
    }

    public static PickerMonth create(int year, int month) {
        // Uses the default time zone, where Material's Month.create builds its calendar in UTC.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return new PickerMonth(calendar);
    }
}
