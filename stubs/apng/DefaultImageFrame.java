// Stands in for APNG4Android's com.github.penfeizhou.animation.apng.decode.StillFrame (not served): the
// single frame of a PNG without animation, decoded from the whole file.
package apng;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;

import animation.Frame;
import png.ImageCache;
import png.PngReader;

public class DefaultImageFrame extends Frame {
    public DefaultImageFrame(PngReader reader) {
        super(reader);
        delay = 100;
    }

    @Override
    public Bitmap draw(Canvas canvas, Paint paint, int sampleSize, Bitmap reusedBitmap, ImageCache scratch) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inMutable = true;
        options.inBitmap = reusedBitmap;
        Bitmap bitmap;
        try {
            try {
                bitmap = BitmapFactory.decodeStream(reader.toInputStream(), null, options);
            } catch (IllegalArgumentException e) {
                options.inBitmap = null;
                bitmap = BitmapFactory.decodeStream(reader.toInputStream(), null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
        return bitmap;
    }
}
