/*
 * Click handler for one pack row. Action 0 asks the row's PacksActivity to add the pack through
 * addToWhatsApp. Any other action opens the pack screen for the pack's folder and logs a button
 * analytics event.
 */
package app.stickers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renrevan.lovestickerswautils.PackActivity;

import app.analytics.Analytics;

public final class PackItemClickListener implements View.OnClickListener
{
	
	public final int action;
	public final PackViewHolder holder;
	public final StickerPack pack;
	
	public PackItemClickListener(PackViewHolder holder,StickerPack pack,int action)
	{
		this.action=action;
		
		this.holder=holder;
		this.pack=pack;
	}
	
	@Override
	public final void onClick(View v)
	{
		switch (this.action)
		{
			// Action 0 calls back through the holder, so the holder must carry the live
			// PacksActivity that owns the list.
			case 0:
				this.holder.activity.addToWhatsApp(this.pack);
				
				break;
			
			default:
				Context activity=this.holder.activity;
				
				// The pack screen gets only the pack folder's absolute path, under the "folder"
				// extra.
				Intent intent=new Intent(activity, PackActivity.class);
				intent.putExtra("folder",this.pack.directory.getAbsolutePath());
				
				activity.startActivity(intent);
				
				Analytics.logEvent(activity, "btn", "PA", "paAc");
				
				break;
		}
	}
	
}
