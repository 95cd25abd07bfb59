/*
 * Holds a tip row in a RecyclerView, caching the tip text and a progress view looked up once from
 * the item layout.
 */
package app.stickers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;

public final class TipViewHolder extends RecyclerView.ViewHolder
{
	
	public final TextView tip;
	public final View progress;
	
	public TipViewHolder(View itemView)
	{
		super(itemView);
		
		this.tip=itemView.findViewById(R.id.tip);
		this.progress=itemView.findViewById(R.id.progress);
	}
	
}
