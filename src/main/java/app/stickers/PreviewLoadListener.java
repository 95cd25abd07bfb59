/*
 * Glide listener for the pack editor's previews. Once an image loads, it checks whether the image
 * is animated. It fades the image when its kind does not match the kind of stickers already
 * selected. Both callbacks return false, so Glide still shows the image or the error placeholder
 * itself.
 */
package app.stickers;

import android.graphics.drawable.Drawable;

import com.renrevan.lovestickerswautils.PackEditActivity;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class PreviewLoadListener implements RequestListener
{
	
	public final PackEditActivity activity;
	
	public PreviewLoadListener(PackEditActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource)
	{
		return false;
	}
	
	@Override
	public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource)
	{
		Drawable drawable=(Drawable)resource;
		
		boolean animated;
		
		// Only GIF and WebP drawables report frames here. A frame count above one marks the image
		// animated, and every other drawable counts as static.
		if (drawable instanceof GifDrawable) {
			animated=((GifDrawable)drawable).getFrameCount()>1;
		} else if (drawable instanceof WebpDrawable) {
			animated=((WebpDrawable)drawable).getFrameCount()>1;
		} else {
			animated=false;
		}
		
		// Full alpha 255 applies when nothing is selected yet or the kind matches. Otherwise alpha
		// 32 applies: with animatedSelected true, a single-frame WebP loads faded.
		drawable.setAlpha(this.activity.selectedStickers.isEmpty() || animated == this.activity.animatedSelected ?255:32);
		
		return false;
	}
	
}
