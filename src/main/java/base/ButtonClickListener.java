/*
 * Dispatches a tap on kind and casts owner to the type that kind expects, so a listener built with
 * a mismatched owner throws ClassCastException on the first tap. Kinds with no case, such as 0 or
 * 4, do nothing. The owners do the actual work: a pack-creation task, the activities' own
 * handlers, or intents started from the owner.
 */
package base;

import android.content.Intent;
import android.view.View;

import app.sticker.TellFriendFragment;
import app.stickers.StickerListAdapter;
import app.stickers3.StickerPackCreateTask;

import com.landeza.android.doo.search.activity.SearchActivity;
import com.renrevan.kiss.R;
import com.renrevan.love.activities.SPDetailsActivity;
import com.renrevan.lovestickerswautils.PackActivity;
import com.renrevan.lovestickerswautils.PackEditActivity;

/**
 * One click listener for several buttons; kind picks what a tap does and what owner is:
 * 3 SPDetailsActivity's add button (writes the category as a pack, then adds it to WhatsApp),
 * 6 PackActivity's add button, 7 the "add sticker" cell of PackActivity's grid (opens the pack in
 * the editor), 8 TellFriendFragment's button (shares the app), 9 SearchActivity's back button.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ButtonClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 3: {
                SPDetailsActivity activity = (SPDetailsActivity) owner;
                // The new pack is named from the activity's packInfo.
                new StickerPackCreateTask(activity, activity.packInfo.name).execute();
                break;
            }
            case 6:
                ((PackActivity) owner).onAddToWhatsAppClicked(v);
                break;
            case 7: {
                // Here the owner is the grid's adapter, and its owner field supplies the
                // PackActivity.
                PackActivity activity = (PackActivity) ((StickerListAdapter) owner).owner;
                Intent intent = new Intent(activity, PackEditActivity.class);
                // The "folder" extra tells the editor which pack to open.
                intent.putExtra("folder", activity.folder);
                // As with the Edit menu, the pack is reloaded when the editor returns.
                activity.startActivityForResult(intent, 2);
                break;
            }
            case 8: {
                TellFriendFragment fragment = (TellFriendFragment) owner;
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.tell_a_friend_sms));
                // The chooser lets the user pick the app to share with, under the tell_a_friend
                // title.
                fragment.startActivity(Intent.createChooser(share, fragment.getString(R.string.tell_a_friend)));
                break;
            }
            // Finishing is the whole back action; nothing is saved first.
            case 9:
                ((SearchActivity) owner).finish();
                break;
            default:
                break;
        }
    }
}
