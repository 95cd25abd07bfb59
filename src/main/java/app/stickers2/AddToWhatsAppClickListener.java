/*
 * Handles a click on a sticker pack row in one of two ways, chosen by action. With action 0 it
 * asks WhatsApp, through a chooser, to enable the pack from this app's provider, and any other
 * value opens PackActivity on the pack's folder. The holder supplies the fragment that launches
 * the intent.
 */
package app.stickers2;

import app.stickers.StickerPack;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackActivity;

import utils.FileUtils;

public final class AddToWhatsAppClickListener implements View.OnClickListener {

    public final PackViewHolder holder;
    public final StickerPack pack;
    public final int action;

    public AddToWhatsAppClickListener(PackViewHolder holder, StickerPack pack, int action) {
        this.holder = holder;
        this.pack = pack;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = holder.fragment;
        if (action == 0) {
            Intent intent = new Intent();
            intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            intent.putExtra("sticker_pack_id", pack.getIdentifier(fragment.getContext()));
            intent.putExtra("sticker_pack_authority", "com.renrevan.lovestickerswautilskiss.provider");
            intent.putExtra("sticker_pack_name", pack.getName(fragment.getContext()));
            try {
                // Request code 1 is the one StickerPackListFragment.onActivityResult reacts to by
                // reloading the packs. If no activity can take the intent, a long toast asks the
                // user to install WhatsApp.
                fragment.startActivityForResult(Intent.createChooser(intent, fragment.getString(R.string.add_to_whatsapp)), 1);
            } catch (ActivityNotFoundException e) {
                FileUtils.showToast(fragment.getContext(), R.string.need_install_whatsapp, Toast.LENGTH_LONG);
            }
        } else {
            Intent intent = new Intent(fragment.getActivity(), PackActivity.class);
            intent.putExtra("folder", pack.directory.getAbsolutePath());
            fragment.startActivity(intent);
        }
    }
}
