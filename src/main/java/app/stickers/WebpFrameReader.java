/*
 * Adapts Glide's WebpDecoder to the FrameSource interface so compressFrames can pull frames from
 * an animated WebP file. The constructor reads the whole file into a byte array and builds the
 * decoder once. Every other method forwards to that decoder, and convertImage calls close once
 * conversion ends.
 */
package app.stickers;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.WebpImage;
import com.bumptech.glide.integration.webp.decoder.WebpDecoder;
import com.bumptech.glide.integration.webp.decoder.WebpFrameCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

import utils.FileUtils;

public final class WebpFrameReader implements FrameSource
{
	public WebpDecoder decoder;

	/**
	 * Decodes at sample size 1, which is full resolution, with frame caching off. If the file
	 * cannot be opened or read, or if readBytes returns null, the error is printed and decoder is
	 * left null.
	 */
	public WebpFrameReader(Context context, File file)
	{
		var bitmapProvider = new GifBitmapProvider(
		  Glide.get(context).getBitmapPool(),
		  Glide.get(context).getArrayPool());
		try (FileInputStream is = new FileInputStream(file))
		{
			byte[] bytes = FileUtils.readBytes(is);
			if (bytes != null)
			{
				decoder = new WebpDecoder(
				  bitmapProvider,
				  WebpImage.create(bytes),
				  ByteBuffer.wrap(bytes),
				  1,
				  WebpFrameCacheStrategy.NONE);
			}
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override public final Bitmap getBitmap()
	{
		return decoder.getNextFrame();
	}

	/**
	 * Rewinds through resetFrameIndex so a later compressFrames pass renders from the first frame
	 * again.
	 */
	@Override public final void clear()
	{
		decoder.resetFrameIndex();
	}

	@Override public final int getFrameIndex()
	{
		return decoder.getCurrentFrameIndex();
	}

	public final void close()
	{
		decoder.clear();
	}

	@Override public final void advance()
	{
		decoder.advance();
	}

	@Override public final int getFrameDelay()
	{
		return decoder.getNextDelay();
	}

	@Override public final int getFrameCount()
	{
		return decoder.getFrameCount();
	}
}
