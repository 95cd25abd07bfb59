/*
 * Serves two unrelated click targets chosen by mode, with index as the bound position. Mode 0
 * belongs to StickerListAdapter on a pack screen: a tap on a real sticker opens a titleless
 * preview dialog for its file, and padding cells do nothing. Any other mode belongs to a date
 * picker's year grid. It builds a month from the tapped index and the current month, clamps it to
 * the constraint range, moves the calendar there and sets the selector.
 */
package app.stickers;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.StickerPreviewFragment;

import com.renrevan.lovestickerswautils.PackActivity;
import com.google.android.material.datepicker.PickerConstraints;
import com.google.android.material.datepicker.PickerCalendar;
import com.google.android.material.datepicker.PickerMonth;
import com.google.android.material.datepicker.PickerYearAdapter;

public final class StickerClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.Adapter target;
    public final int index;

    public StickerClickListener(RecyclerView.Adapter adapter, int index, int mode) {
        this.mode = mode;
        this.target = adapter;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                StickerListAdapter adapter = (StickerListAdapter) target;

                int pos = index;
                // The index may point at a padding cell, because the list shows at least three
                // cells; only indices below the real count have a file.
                if (pos < ((StickerPack) adapter.items).getStickerCount()) {
                    FragmentActivity stickerPackDetailsActivity = (PackActivity) adapter.owner;
                    String filePath = ((StickerPack) adapter.items).stickerFiles[pos].getAbsolutePath();

                    stickerPackDetailsActivity.getClass();
                    StickerPreviewFragment fragment = new StickerPreviewFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("sticker_file", filePath);
                    fragment.setArguments(arguments);

                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        fragment.toString();
                    }
                    fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    fragment.show(stickerPackDetailsActivity.getSupportFragmentManager(), "sticker_preview");
                }
                break;
            }
            default: {
                PickerYearAdapter calendarAdapter = (PickerYearAdapter) target;
                int position = index;

                PickerMonth day = PickerMonth.create(position, calendarAdapter.materialCalendar.current.month);
                PickerCalendar materialCalendar = calendarAdapter.materialCalendar;
                PickerConstraints calendarConstraints =
                        materialCalendar.calendarConstraints;
                PickerMonth start = calendarConstraints.start;
                // Clamps to the range: a month before start becomes start and one after end
                // becomes end. For example, if the range ends in March of the tapped year and the
                // current month is June, the view moves to that March.
                if (day.firstOfMonth.compareTo(start.firstOfMonth) < 0) {
                    day = start;
                } else {
                    PickerMonth end = calendarConstraints.end;
                    if (day.firstOfMonth.compareTo(end.firstOfMonth) > 0) {
                        day = end;
                    }
                }
                materialCalendar.setCurrentMonth(day);
                materialCalendar.setSelector(1);
                break;
            }
        }
    }
}
