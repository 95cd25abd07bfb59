// Stands in for Material's package-private com.google.android.material.datepicker.Month (its short
// name in a shrunk build; not reachable in the served library): a year and month, compared by the
// calendar of its first day.
package com.google.android.material.datepicker;

import java.util.Calendar;

public final class p_2 {
    /** The first day of the month. */
    public final Calendar m;
    /** The month, 0 to 11. */
    public final int n;
    public final int year;

    private p_2(Calendar firstOfMonth) {
        m = firstOfMonth;
        n = firstOfMonth.get(Calendar.MONTH);
        year = firstOfMonth.get(Calendar.YEAR);
    }

    public static p_2 a(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return new p_2(calendar);
    }
}
