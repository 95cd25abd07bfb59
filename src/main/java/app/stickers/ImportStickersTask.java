/*
 * Copies user-picked content URIs into a pack directory on a background thread, then reports the
 * outcome with a toast. doInBackground walks the URI list in order and writes each stream
 * byte-for-byte to a fresh file, and its Boolean result feeds onPostExecute on the UI thread. The
 * first failure aborts the loop and returns false, and files already copied stay in the
 * destination.
 */
package app.stickers;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import utils.FileUtils;

public final class ImportStickersTask extends AsyncTask<Void, Void, Boolean> {
    final public PackActivity activity;
    final public ArrayList<Uri> uris;
    final public File destination;

    @Override
    public Boolean doInBackground(Void... params) {

        for (Uri selectedImage : uris) {

            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = activity.getContentResolver().openInputStream(selectedImage);
                // A random UUID keeps names unique, so repeated imports never overwrite existing
                // stickers; the ".png" suffix is fixed, while the bytes are copied unchanged
                // whatever the source format is.
                String filename = UUID.randomUUID() + ".png";
                outputStream = new FileOutputStream(new File(destination, filename));
                FileUtils.copyStream(inputStream, outputStream);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Returning here still runs the finally block below, so both streams of the
                // failing item are closed before the task ends.
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // Each stream is closed separately so a failure closing the input cannot skip
                // closing the output.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return true;
    }

    @Override
    public void onPostExecute(Boolean success) {
        // Comparing against Boolean.TRUE also treats a null result as failure.
        if (Boolean.TRUE.equals(success)) {
            FileUtils.showToast(activity, R.string.sticker_pack_updated, Toast.LENGTH_SHORT);
        } else {
            FileUtils.showToast(activity, R.string.failed_update_sticker_pack, Toast.LENGTH_LONG);
        }
    }

    public ImportStickersTask(PackActivity activity, File destination, ArrayList<Uri> uris) {
        this.activity = activity;
        this.destination = destination;
        this.uris = uris;
    }
}
