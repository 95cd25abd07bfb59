/*
 * Bottom sheet that inflates the tell_friend layout and sends its single button's clicks to
 * ButtonClickListener with this fragment and code 8; that listener decides what the click does.
 */
package app.sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrevan.kiss.R;

import base.ButtonClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class TellFriendFragment extends BottomSheetDialogFragment {

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the bottom sheet dialog adds the returned view to its own
        // container.
        return inflater.inflate(R.layout.tell_friend, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tell_friend).setOnClickListener(new ButtonClickListener(this, 8));
    }
}
