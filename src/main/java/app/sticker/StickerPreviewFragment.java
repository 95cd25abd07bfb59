/*
 * Dialog that shows one sticker image from the path in the "sticker_file" argument and wires its
 * delete button (action 0) and share button (action 1) to StickerActionListener.
 */
package app.sticker;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renrevan.kiss.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class StickerPreviewFragment extends DialogFragment {

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker_preview, container);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle args = requireArguments();
        final String path = args.getString("sticker_file");

        // Disk caching is off, so Glide keeps no disk copy for this path that could show an older
        // version of the file.
        Glide.with(getContext())
                .load(Uri.fromFile(new File(path)))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into((ImageView)view.findViewById(R.id.image));

        // Delete is shown only for files whose path starts with the app's internal files
        // directory; stickers stored elsewhere can only be shared. The listener is attached either
        // way, but a GONE view receives no clicks.
        view.findViewById(R.id.delete)
                .setVisibility(path.startsWith(getContext().getFilesDir().getAbsolutePath())
                        ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.delete).setOnClickListener(new StickerActionListener(this, path, 0));
        view.findViewById(R.id.copy_to).setOnClickListener(new StickerActionListener(this, path, 1));
    }
}
