/*
 * Bottom sheet that runs StickerLoadTask over the image URIs passed under "sticker_uris" and shows
 * a vertical, divided list. A footer button sends clicks to PackPickerClickListener with code 3.
 * onViewCreated prepares the list first, then onActivityCreated adds the footer and starts the
 * task, and dismissing the sheet cancels that task.
 */
package app.sticker;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;

import java.util.ArrayList;

import app.stickers4.StickerLoadTask;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class StickerPackSelectFragment extends BottomSheetDialogFragment {

    public StickerLoadTask loadTask;

    @NonNull
    public static StickerPackSelectFragment newInstance(ArrayList<Uri> uris) {
        StickerPackSelectFragment fragment = new StickerPackSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("sticker_uris", uris);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker_pack_select, container, false);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The footer goes into the dialog's own container view rather than the inflated content,
        // and Gravity.BOTTOM places it along that container's bottom edge.
        final ViewGroup container = requireDialog().findViewById(R.id.container);
        final View footer = LayoutInflater.from(getContext())
                                                .inflate(R.layout.fragment_sticker_pack_select_footer, container, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        container.addView(footer, params);

        // The same list object goes both to the load task and to the footer's click handler.
        final ArrayList<Uri> uris = requireArguments().getParcelableArrayList("sticker_uris");
        loadTask = new StickerLoadTask(this, uris, 2);
        loadTask.execute();

        footer.findViewById(R.id.add_to_new_sticker_pack)
              .setOnClickListener(new androidx.appcompat.widget.PackPickerClickListener(3, this, uris));
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The task is still null if the sheet is dismissed before onActivityCreated has created
        // it.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dividers follow the layout manager's orientation, so they are drawn between the
        // vertical rows.
        RecyclerView recyclerView = view.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), layoutManager.getOrientation()));
    }
}
