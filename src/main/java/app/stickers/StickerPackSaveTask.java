/*
 * Writes a pack into app storage in the background and reports the outcome on the main thread. An
 * empty folder path means create, and any other path means update in place. doInBackground writes
 * a stickers.info JSON file with the title and optional author. It then copies each picked uri
 * into a new file and deletes the files listed for removal. onPostExecute either sends a new pack
 * to the sticker enable intent, or confirms an update and closes the editor.
 */
package app.stickers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackEditActivity;
import com.renrevan.lovestickerswautils.PacksActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.Analytics;
import utils.FileUtils;

public final class StickerPackSaveTask extends AsyncTask<Void,Void,StickerPack>
{
	
	public final PackEditActivity activity;
	
	public final ArrayList<Uri> uris;
	public final ArrayList<Uri> urisToDelete;
	public final String folderPath;
	public final String packTitle;
	public final String packAuthor;
	
	public StickerPackSaveTask(PackEditActivity activity,String packFolder,String packTitle,String packAuthor,ArrayList<Uri> uris,ArrayList<Uri> urisToDelete)
	{
		this.activity=activity;
		folderPath=packFolder;
		this.packTitle=packTitle;
		this.packAuthor=packAuthor;
		this.uris=uris;
		this.urisToDelete=urisToDelete;
	}
	
	@Override
	public final StickerPack doInBackground(Void... voids)
	{
		File folder;
		
		// A new pack gets the folder <files>/Stickers/<index>. The index is bumped at once, so the
		// next pack gets a fresh folder even if this save later fails.
		if (TextUtils.isEmpty(folderPath)) {
			File parent=new File(this.activity.getFilesDir(),"Stickers");
			
			//noinspection ResultOfMethodCallIgnored
			parent.mkdirs();
			
			int index=Analytics.getPackIndex(this.activity);
			
			folder=new File(parent, Integer.toString(index));
			
			//noinspection ResultOfMethodCallIgnored
			folder.mkdirs();
			
			this.activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putInt("pack_index",index+1).apply();
		} else {
			folder=new File(folderPath);
		}
		
		FileWriter fw=null;
		
		try {
			JSONObject root = new JSONObject();
			
			root.put("title",packTitle);
			
			if (!TextUtils.isEmpty(packAuthor)) {
				root.put("author",packAuthor);
			}
			
			// Writing the info file is the only step whose failure aborts the save with null. It
			// overwrites any existing file, so an update replaces the title and author.
			fw=new FileWriter(new File(folder,"stickers.info"));
			
			fw.write(root.toString());
			fw.flush();
		} catch (IOException|JSONException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fw!=null) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Each copy fails on its own: a uri that cannot be opened or copied is printed and
		// skipped, and the pack is still returned.
		for (int i=0;i<this.uris.size();i++) {
			Uri uri= this.uris.get(i);
			InputStream in=null;
			FileOutputStream out=null;
			
			try {
				in= this.activity.getContentResolver().openInputStream(uri);
				
				// A random UUID name keeps copies from overwriting existing stickers. The .png
				// suffix is used whatever the source format.
				out=new FileOutputStream(new File(folder, UUID.randomUUID().toString()+".png"));
				
				FileUtils.copyStream(in,out);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out!=null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if (in!=null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		// Each uri's path is used directly as a file path, and the result of delete is not
		// checked.
		for (Uri uri:this.urisToDelete) {
			new File(uri.getPath()).delete();
		}
		
		return new StickerPack(folder);
	}
	
	@Override
	public final void onPostExecute(StickerPack stickerPack)
	{
		super.onPostExecute(stickerPack);
		
		// The progress view is hidden in every outcome, success or failure.
		this.activity.progressView.setVisibility(View.GONE);
		
		// A null pack means the info file could not be written, and the toast wording depends on
		// create versus update.
		if (stickerPack==null) {
			Toast.makeText(this.activity.getApplicationContext(),TextUtils.isEmpty(this.folderPath)?
					R.string.failed_create_sticker_pack:
					R.string.failed_update_sticker_pack,
					Toast.LENGTH_LONG
			).show();
		} else if (TextUtils.isEmpty(this.folderPath)) {
			Intent intent=new Intent();
			// A new pack is handed over with its id, provider authority and name. Request code 1
			// lets the editor see the result, and a missing handler shows a toast instead.
			intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
			intent.putExtra("sticker_pack_id",stickerPack.getIdentifier(this.activity));
			intent.putExtra("sticker_pack_authority","com.renrevan.lovestickerswautilskiss.provider");
			intent.putExtra("sticker_pack_name",stickerPack.getName(this.activity));
			
			try {
				this.activity.startActivityForResult(intent,1);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this.activity,R.string.need_install_whatsapp,Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this.activity.getApplicationContext(),R.string.sticker_pack_updated,Toast.LENGTH_SHORT).show();
			
			// An editor opened from an outside intent starts the packs list before finishing, so
			// the user lands there rather than back in the caller.
			if (this.activity.fromIntent) {
				this.activity.startActivity(new Intent(this.activity, PacksActivity.class));
			}
			
			this.activity.finish();
		}
		
		// The activity's reference is cleared last in every branch, marking the save as done.
		this.activity.packSaveTask=null;
	}
	
}
