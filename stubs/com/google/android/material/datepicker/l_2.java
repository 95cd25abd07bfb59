// Stands in for Material's com.google.android.material.datepicker.MaterialCalendar under its short
// name: the month on show (p), the allowed range (o), and the selector mode.
package com.google.android.material.datepicker;

public class l_2 {
    public p_2 p;
    public c_2 o;
    /** 1: days, 2: years. */
    public int selector = 1;

    public l_2(c_2 constraints, p_2 current) {
        o = constraints;
        p = current;
    }

    /** Shows the given month. */
    public void k(p_2 month) {
        p = month;
    }

    /** Switches between the day grid (1) and the year grid (2). */
    public void l(int selector) {
        this.selector = selector;
    }
}
