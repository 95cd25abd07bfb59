// Stands in for Material's com.google.android.material.datepicker.CalendarConstraints (in the served library its start
// and end are private, of the package-private type Month): the first (start) and last (end) month a date picker allows.
package com.google.android.material.datepicker;

public final class PickerConstraints {
    public final PickerMonth start;
    public final PickerMonth end;

    public PickerConstraints(PickerMonth start, PickerMonth end) {
        this.start = start;
        this.end = end;
    }
}
