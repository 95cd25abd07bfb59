/*
 * Caches the tip text and progress view of a tip row so a RecyclerView adapter can bind them
 * without repeated lookups.
 */
package app.stickers2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;

public final class TipViewHolder extends RecyclerView.ViewHolder {
     public final TextView tip;
     public final View progress;

    public TipViewHolder(View itemView) {
        super(itemView);
        tip = itemView.findViewById(R.id.tip);
        progress = itemView.findViewById(R.id.progress);
    }
}
