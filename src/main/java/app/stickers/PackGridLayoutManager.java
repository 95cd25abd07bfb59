package app.stickers;

import android.content.Context;
import android.graphics.Rect;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Both constructors hand only the context and grid size to the superclass.
 */
public final class PackGridLayoutManager extends DividerItemDecoration
{
	
	public PackGridLayoutManager(Context context,int gridSize)
	{
		super(context, gridSize);
		new Rect();
	}
	
	public PackGridLayoutManager(Context context,int gridSize,int extra)
	{
		super(context, gridSize);
		new Rect();
	}
	
}
