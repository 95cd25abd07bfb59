/*
 * Shows one sticker in a dialog with a share button and an add button. newInstance packs the
 * sticker, an optional greeting Uri and two flags into the arguments. onViewCreated reads them
 * back by the same keys, loads the image through Glide and sets up both buttons. Clicks go through
 * PreviewClickListener to listener, which the host assigns.
 */
package sticker.preview;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.renrevan.kiss.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.sticker4.Sticker;

public class PreviewFragment extends DialogFragment {
    /**
     * This may stay null, in which case clicks do nothing beyond the add button's dismissal.
     */
    public PreviewListener listener;

    public ImageView shareImage;

    public static PreviewFragment newInstance(Sticker item, Uri greetUri, final boolean isFavorite, final boolean goneFav) {
        final PreviewFragment fragment = new PreviewFragment();

        Bundle args = new Bundle();
        args.putParcelable("fileinfo", item);
        args.putBoolean("goneFav", goneFav);
        args.putBoolean("isfav", isFavorite);
        // The Uri is left out when null, and a greeting item then loads from its resource id.
        if(greetUri != null) args.putParcelable("greeturi", greetUri);
        fragment.setArguments(args);
        if(android.util.Log.isLoggable("FragmentManager", 2)) fragment.toString();
        // A theme of 0 keeps the default dialog theme.
        fragment.setStyle(STYLE_NO_TITLE, 0);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.sticker_preview, group);
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments there is no item to show, so the dialog is dismissed and setup
        // stops.
        if(args == null) {
            dismiss();
            return;
        }

        // The item is required, because every later use dereferences it.
        final Sticker item = (Sticker)args.getParcelable("fileinfo");
        final boolean isFavorite = args.getBoolean("isfav");
        final Uri greetUri = (Uri)args.getParcelable("greeturi");
        final boolean goneFav = args.getBoolean("goneFav", false);
        RequestBuilder r = item.isGreeting() && greetUri != null ? Glide.with(getContext()).load(greetUri) : Glide.with(getContext()).load(item.resId);
        ((RequestBuilder) r.diskCacheStrategy(DiskCacheStrategy.NONE)).into((ImageView)rootView.findViewById(R.id.image));

        shareImage = rootView.findViewById(R.id.shareImage);
        rootView.findViewById(R.id.shareImage).setOnClickListener(new PreviewClickListener(this, item, 0));
        if(isFavorite) shareImage.setImageResource(R.drawable.btn_favorite_y);
        else shareImage.setImageResource(R.drawable.btn_favorite_n);
        // Greeting stickers hide this button, and goneFav, applied last, hides it for any item.
        if(item.isGreeting()) shareImage.setVisibility(View.GONE);
        else shareImage.setVisibility(View.VISIBLE);
        if(goneFav) shareImage.setVisibility(View.GONE);

        // Type 1 routes to onAddToWhatsApp, followed by dismiss().
        rootView.findViewById(R.id.addToWaBtn).setOnClickListener(new PreviewClickListener(this, item, 1));
    }
}
