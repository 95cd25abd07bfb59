/*
 * Loads a pack off the main thread: doInBackground runs buildPack, which only touches files and
 * streams. onPostExecute then hands the result to publishResult, which updates the owning
 * activity's views. The mode decides how the untyped fields are read. In mode 0, source is a pack
 * folder File (or null for a new pack) and data a list of picked Uris. Otherwise, source is a
 * Context and data the archive Uri. hasDuplicate is written in the background and read afterwards.
 */
package app.stickers;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackEditActivity;
import com.renrevan.lovestickerswautils.PacksActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.ActionBar;
import app.analytics.Analytics;
import utils.FileUtils;
import app.gallery.StickerItem;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Mode 0 loads a pack folder and picked uris into the pack editor;
 * any other mode imports a pack archive from a uri into the packs list.
 */
public final class StickerPackLoadTask extends AsyncTask<Void,Void,StickerPack>
{
	
	public final int mode;
	
	public final AppCompatActivity context;
	public final Object source;
	public final Object data;
	
	/**
	 * In mode 0 this flag means every sticker, existing and picked, is animated. In other modes it
	 * means the imported pack matches one already stored.
	 */
	public boolean hasDuplicate;
	
	public StickerPackLoadTask(AppCompatActivity context,Object source,Object data,int mode)
	{
		this.mode=mode;
		
		this.context=context;
		this.source=source;
		this.data=data;
	}
	
	/**
	 * Called from onPostExecute on the main thread. The owning activity must be a PackEditActivity
	 * in mode 0 and a PacksActivity otherwise, or the cast fails.
	 */
	public final void publishResult(StickerPack pack)
	{
		switch (mode) {
			case 0:
				PackEditActivity context=(PackEditActivity)this.context;
				StickerItem stickerItem;
				
				// The selection is cleared first, so loading replaces any earlier selection
				// instead of appending to it.
				context.selectedStickers.clear();
				
				if ((pack != null) && (pack.stickerFiles != null && pack.stickerFiles.length != 0)) {
					for (File file : pack.stickerFiles) {
						
						stickerItem = new StickerItem();
						stickerItem.uri = Uri.fromFile(file);
						
						context.selectedStickers.add(stickerItem);
					}
				}
				
				// The editor's animated mode comes from the flag computed in buildPack, which
				// PreviewLoadListener compares against to fade mismatched previews.
				context.animatedSelected=hasDuplicate;
				
				// originalStickers is snapshotted before the picked uris are added, so it holds
				// only the pack's existing files as the baseline for later edits.
				context.originalStickers.clear();
				context.originalStickers.addAll(context.selectedStickers);
				
				ArrayList<Uri> uris = (ArrayList<Uri>)this.data;
				if (uris != null) {
					ArrayList<StickerItem> items=new ArrayList<>();
					
					for (int i=0;i<uris.size();i++) {
						stickerItem = new StickerItem();
						
						stickerItem.uri = uris.get(i);
						
						items.add(stickerItem);
					}
					
					context.selectedStickers.addAll(items);
				}
				
				context.selectedAdapter.notifyDataSetChanged();
				
				// The empty-state view shows only when neither pack files nor picked uris produced
				// an item.
				if (context.selectedAdapter.getItemCount()==0) {
					context.selectedMediaEmpty.setVisibility(View.VISIBLE);
				} else {
					context.selectedMediaEmpty.setVisibility(View.GONE);
				}
				
				if (context.selectedStickers.size()>0) {
					context.counterView.setVisibility(View.VISIBLE);
					// The counter shows the selection against a limit of 30; five selected
					// stickers are formatted with 5 and 30.
					context.counterView.setText(context.getString(R.string.selected_counter, context.selectedStickers.size(), 30));
				}
				
				// An existing pack supplies the name and author, with a null author normalised to
				// "". A new pack gets a default name numbered by the current pack index in locale
				// number format, and initialAuthor is left as it was.
				if (pack!=null) {
					context.initialName=pack.getName(context.getBaseContext());

					if (pack.author == null) {
						pack.author = "";
					}
					context.initialAuthor=pack.author;
				} else {
					int index= Analytics.getPackIndex(context.getBaseContext());
					
					context.initialName=context.getString(R.string.sticker_pack_name, NumberFormat.getInstance().format(index));
				}
				context.nameInput.setText(context.initialName);
				context.authorInput.setText(context.initialAuthor);
				
				ActionBar bar = context.getSupportActionBar();
				
				if (bar != null) {
					bar.setSubtitle(context.getResources().getQuantityString(R.plurals.stickers_count, context.selectedAdapter.getItemCount(), context.selectedAdapter.getItemCount()));
				}
				
				// Clearing the activity's reference marks the load as finished.
				context.packLoadTask =null;
				
				// The full media grid is redrawn so its items are rebound against the new
				// selection and animated flag.
				context.allMediaAdapter.notifyDataSetChanged();
				
				break;
			default:
				PacksActivity activity=(PacksActivity)this.context;
				
				// A finishing activity is not touched, since the task can complete after the
				// screen is closing.
				if (!activity.isFinishing()) {
					if ((pack != null) && (pack.stickerFiles != null && pack.stickerFiles.length != 0)) {
						// A list that has already loaded gets the pack inserted at the top
						// directly. Otherwise reloadPacks will read it from storage.
						if (activity.adapter.loaded) {
							activity.adapter.packs.add(0,pack);
							activity.adapter.notifyDataSetChanged();
						} else {
							activity.reloadPacks();
						}
						
						activity.addToWhatsApp(pack);
					} else {
						// A null or empty pack means the import failed, and hasDuplicate picks the
						// message that tells a duplicate apart from other failures.
						FileUtils.showToast((Context)source, hasDuplicate ?R.string.import_duplicate_pack:R.string.failed_import_sticker_pack,Toast.LENGTH_LONG);
					}
				}
				
				break;
		}
	}
	
	/**
	 * Runs in the background and returns null on any failure. In mode 0 it also computes
	 * hasDuplicate, and in other modes it sets it when a duplicate is found.
	 */
	public final StickerPack buildPack()
	{
		StickerPack result=null;
		
		File destination;
		
		switch (mode) {
			case 0:
				File file = (File)this.source;
				
				if (file != null) {
					result = new StickerPack(file);
				}
				
				if (result != null) {
					hasDuplicate = result.areAllStickersAnimated((PackEditActivity)this.context);
				}
				
				ArrayList<Uri> uris = (ArrayList<Uri>)this.data;
				if (uris != null) {
					// allAnimated starts true, so an empty list counts as all animated; the first
					// static uri stops the scan.
					boolean allAnimated=true;
					for (int i=0;i<uris.size();i++) {
						if (!ImageConverter.isAnimatedUri((PackEditActivity)this.context, uris.get(i))) {
							allAnimated=false;
							break;
						}
					}
					// With no folder, the flag comes from the picked uris alone. With one, it
					// stays true only if both sets are all animated: an all-animated pack plus one
					// static pick gives false.
					hasDuplicate=result == null?allAnimated:allAnimated&hasDuplicate;
				}
				
				break;
			default:
				// Imports land in <files>/Stickers/<pack index>, the same layout
				// StickerPackSaveTask uses for new packs.
				destination = new File(((Context)source).getFilesDir(), "Stickers");
				
				//noinspection ResultOfMethodCallIgnored
				destination.mkdirs();
				
				int index= Analytics.getPackIndex(((PacksActivity)this.context).getBaseContext());
				
				destination=new File(destination, Integer.toString(index));
				
				//noinspection ResultOfMethodCallIgnored
				destination.mkdirs();
				
				try {
					InputStream in = ((Context)source).getContentResolver().openInputStream((Uri)data);
					
					try {
						FileUtils.writeStreamToFile(destination,in);
						
						StickerPack imported=new StickerPack(destination);
						
						// A pack with an empty fingerprint is never accepted; it falls through to
						// deletion and a null result.
						String fp=imported.getFingerprint();
						if (!TextUtils.isEmpty(fp)) {
							// a pack with the same fingerprint already in internal storage is a duplicate
							List<StickerPack> packs= Analytics.loadStickerPacks((Context)this.source,null);
							
							for (StickerPack pack:packs) {
								if (pack.isInInternalStorage((Context)this.source)) {
									// The new folder is skipped in the scan, since
									// loadStickerPacks may already list it.
									if (!pack.directory.equals(destination)) {
										if (fp.equals(pack.getFingerprint())) {
											hasDuplicate=true;
											break;
										}
									}
								}
							}
							
							if (!hasDuplicate) {
								((PacksActivity)this.context).getBaseContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putInt("pack_index", index + 1).apply();
								
								return imported;
							}
						}
						
						// Reached for a duplicate or a missing fingerprint: the extracted folder
						// is removed and null is returned.
						FileUtils.deleteRecursively(destination);
					} catch (IOException|SecurityException e) {
						// On a write or read error, the stream is closed and the partly written
						// folder is deleted.
						FileUtils.closeQuietly(in);
						
						FileUtils.deleteRecursively(destination);
					}
				} catch (IOException|SecurityException e) {
					// Opening the uri failed, so the folder just created is removed.
					FileUtils.deleteRecursively(destination);
				}
				
				break;
		}
		
		return result;
	}
	
	/**
	 * Both modes do the same work, because buildPack branches on the mode itself.
	 */
	@Override public final StickerPack doInBackground(Void... params)
	{
		switch (mode) {
			case 0:
				return buildPack();
			
			default:
				return buildPack();
		}
	}
	
	@Override public final void onPostExecute(StickerPack result)
	{
		switch (mode) {
			case 0:
				publishResult(result);
				break;
			
			default:
				publishResult(result);
				break;
		}
	}
	
}
