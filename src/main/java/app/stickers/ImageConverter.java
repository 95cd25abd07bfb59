/*
 * Turns a source image file into a sticker file. convertImage reads the format from the file
 * header. Multi-frame GIF, animated WebP and animated PNG input go through compressFrames, and
 * everything else goes through scaleTo512 to a single 512x512 image. The boolean result tells the
 * caller which path was taken, with true meaning animated output. getImageType serves both the
 * conversion and isAnimatedFile, while isAnimatedUri repeats the same header checks on a content
 * Uri.
 */
package app.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.renrevan.imageio.IOUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.WebpHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import app.core.Delegate;
import app.sticker3.Drawer;
import gif.GifAnimationChecker;
import streams.SeekableStreamWrapper;
import utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import static com.bumptech.glide.load.ImageHeaderParser.ImageType.GIF;
import static com.bumptech.glide.load.ImageHeaderParser.ImageType.PNG;
import static com.bumptech.glide.load.ImageHeaderParser.ImageType.PNG_A;
import static com.bumptech.glide.load.ImageHeaderParser.ImageType.WEBP;
import static com.bumptech.glide.load.ImageHeaderParser.ImageType.WEBP_A;

public abstract class ImageConverter
{
	/**
	 * Returns true only when dst was written by compressFrames. A GIF or animated WebP with one
	 * frame, a still WebP, a still PNG, an unknown type and any other format all reach scaleTo512
	 * and return false. An IOException from opening src for the WebP check propagates to the
	 * caller.
	 */
	public static boolean convertImage(@NonNull Context context, @NonNull File src, @NonNull File dst) throws IOException
	{
		ImageType type = getImageType(src);
		if (type == GIF)
		{
			GifFrameSource frames = new GifFrameSource(context, src);
			try
			{
				if (frames.getFrameCount() > 1)
				{
					compressFrames(frames, dst);
					return true;
				}
				scaleTo512(src, dst);
			} finally
			{
				frames.close();
			}
			return false;
		} else if (type == WEBP || type == WEBP_A)
		{
			// The file is opened a second time because the Glide header parser only yields WEBP or
			// WEBP_A. WebpHeaderParser reads the header again to tell animated WebP from still
			// WebP.
			var is = new FileInputStream(src);
			WebpHeaderParser.WebpImageType imageType;
			try
			{
				imageType = WebpHeaderParser.getType(is, Glide.get(context).getArrayPool());
			} finally
			{
				is.close();
			}
			// A still WebP skips this block and falls through to scaleTo512 after the if chain.
			if (WebpHeaderParser.isAnimatedWebpType(imageType))
			{
				WebpFrameReader frames = new WebpFrameReader(context, src);
				try
				{
					if (frames.getFrameCount() > 1)
					{
						compressFrames(frames, dst);
						return true;
					}
					scaleTo512(src, dst);
				} finally
				{
					frames.close();
				}
				return false;
			}
		} else if (type == PNG || type == PNG_A)
		{
			// An animated PNG goes straight to compressFrames, without the frame count check used
			// for GIF and WebP.
			if (FileUtils.isAnimatedPngFile(src.getAbsolutePath()))
			{
				FrameSource frames = new Delegate(src);
				compressFrames(frames, dst);
				return true;
			}
		}
		scaleTo512(src, dst);
		return false;
	}

	/**
	 * Renders source into dst up to count/2 times and stops at the first output under 512,000
	 * bytes. For example, 10 frames allow passes 1 to 5, 3 frames allow one pass, and a single
	 * frame allows none, so dst is not written. If every pass stays at or above the limit, the
	 * last rendered file is kept and no error is raised.
	 */
	public static void compressFrames(@NonNull FrameSource source, @NonNull File dst) throws FileNotFoundException
	{
		int count = source.getFrameCount();
		// Re-render with a growing factor until the output is small enough
		for (float i = 1; i <= count / 2f; i++)
		{
			// Each pass rewinds the source with clear before the frame count is read again and
			// handed to Drawer along with the pass number i.
			source.clear();
			int size = source.getFrameCount();
			IOUtils.renderAnimation(dst.getAbsolutePath(), new Drawer(source, size, i, 1));
			// A missing or empty dst after rendering is reported as FileNotFoundException before
			// any size check.
			if (!dst.exists() || dst.length() == 0)
				throw new FileNotFoundException("bad conversion " + dst.getAbsolutePath());
			if (dst.length() < 512 * 1000)
				break;
		}
	}

	/**
	 * Any open or read failure is printed and yields UNKNOWN, which convertImage handles like any
	 * other non-animated format.
	 */
	public static ImageType getImageType(File file)
	{
		ImageType imageType = ImageType.UNKNOWN;
		FileInputStream is = null;
		try
		{
			is = new FileInputStream(file);
			ImageHeaderParser parser = new DefaultImageHeaderParser();
			imageType = parser.getType(is);
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			if (is != null) try
			{
				is.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return imageType;
	}

	/**
	 * Each check opens a fresh stream from the content resolver because the header parse has
	 * consumed the previous one. Returns false for unknown types, for any failure, and for still
	 * GIF, WebP or PNG content.
	 */
	public static boolean isAnimatedUri(@NonNull Context context, @NonNull Uri uri)
	{
		ImageType imageType = ImageType.UNKNOWN;
		InputStream is = null;
		try
		{
			is = context.getContentResolver().openInputStream(uri);
			ImageHeaderParser parser = new DefaultImageHeaderParser();
			imageType = parser.getType(is);
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			if (is != null) try
			{
				is.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		if (imageType == GIF)
		{
			try (InputStream input = context.getContentResolver().openInputStream(uri))
			{
				var checker = new GifAnimationChecker();
				checker.check(input);
				return checker.isAnimated;
			} catch (IOException e)
			{
				e.printStackTrace();
				return false;
			}
		}
		if (imageType == WEBP || imageType == WEBP_A)
		{
			try
			{
				is = context.getContentResolver().openInputStream(uri);
				var imageTypeWebp = WebpHeaderParser.getType(is, Glide.get(context).getArrayPool());
				return WebpHeaderParser.isAnimatedWebpType(imageTypeWebp);
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			} finally
			{
				if (is != null) try
				{
					is.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			return false;
		}
		// Only PNG and PNG_A reach the animated PNG check. Their stream is wrapped in
		// SeekableStreamWrapper before FileUtils.isAnimatedPng reads it.
		if (imageType != PNG && imageType != PNG_A) return false;
		try
		{
			is = context.getContentResolver().openInputStream(uri);
			return FileUtils.isAnimatedPng(new SeekableStreamWrapper(is));
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} finally
		{
			if (is != null) try
			{
				is.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Makes the same decision as isAnimatedUri, but on a local file and with getImageType for the
	 * first header read. The GIF branch returns false on IOException without printing it.
	 */
	public static boolean isAnimatedFile(@NonNull Context context, @NonNull File file)
	{
		ImageType imageType = getImageType(file);
		if (imageType == GIF)
		{
			try (FileInputStream is = new FileInputStream(file))
			{
				var checker = new GifAnimationChecker();
				checker.check(is);
				return checker.isAnimated;
			} catch (IOException e)
			{
				return false;
			}
		}
		if (imageType == WEBP || imageType == WEBP_A)
		{
			FileInputStream is = null;
			try
			{
				is = new FileInputStream(file);
				var imageTypeWebp = WebpHeaderParser.getType(is, Glide.get(context).getArrayPool());
				return WebpHeaderParser.isAnimatedWebpType(imageTypeWebp);
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			} finally
			{
				if (is != null) try
				{
					is.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			return false;
		}
		if (imageType != PNG && imageType != PNG_A) return false;
		FileInputStream is = null;
		try
		{
			is = new FileInputStream(file);
			return FileUtils.isAnimatedPng(new SeekableStreamWrapper(is));
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} finally
		{
			if (is != null) try
			{
				is.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Decodes src fully into memory and throws FileNotFoundException whenever BitmapFactory
	 * returns null, whatever the real cause.
	 */
	public static void scaleTo512(File src, File dst) throws FileNotFoundException
	{
		Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath());
		if (bitmap == null) throw new FileNotFoundException("cannot decode file " + src.getAbsolutePath());

		// A white top-left corner is taken as background: white pixels become transparent
		if (bitmap.getPixel(0, 0) == Color.WHITE)
		{
			int width = bitmap.getWidth(), height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			// Only pixels exactly equal to opaque white are replaced, so near-white pixels keep
			// their colour. The decoded bitmap is then recycled and replaced by a new ARGB_8888
			// bitmap built from the edited array.
			for (int i = 0; i < pixels.length; i++)
			{
				if (pixels[i] == Color.WHITE) pixels[i] = Color.TRANSPARENT;
			}
			bitmap.recycle();
			bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		}

		// The output is always 512x512 ARGB_8888, so the area outside the scaled image stays
		// transparent.
		Bitmap out = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);

		Rect rect1 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		Rect rect2 = new Rect(0, 0, 512, 512);

		// The longer side fills 512 and the shorter side is centred with equal margins. For a
		// 1024x512 source, hOffset is (512 - 512*512/1024)/2 = 128, which gives a target rect from
		// top 128 to bottom 384. A square source gets an offset of 0.
		if (rect1.width() > rect1.height())
		{
			int hOffset = (512 - 512 * rect1.height() / rect1.width()) / 2;
			rect2.top += hOffset;
			rect2.bottom -= hOffset;
		} else
		{
			int wOffset = (512 - 512 * rect1.width() / rect1.height()) / 2;
			rect2.left += wOffset;
			rect2.right -= wOffset;
		}

		Paint paint = new Paint();
		canvas.drawBitmap(bitmap, rect1, rect2, paint);
		bitmap.recycle();

		// IOUtils.saveWebpUnderLimit writes the result to dst, and out is recycled only after that
		// call returns.
		IOUtils.saveWebpUnderLimit(out, dst);
		out.recycle();
	}
}
