// Stands in for Material's com.google.android.material.datepicker.CalendarConstraints under its
// short name: the first (m) and last (n) month a date picker allows.
package com.google.android.material.datepicker;

public final class c_2 {
    public final p_2 m;
    public final p_2 n;

    public c_2(p_2 start, p_2 end) {
        m = start;
        n = end;
    }
}
