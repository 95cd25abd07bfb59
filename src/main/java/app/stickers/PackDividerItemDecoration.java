/*
 * A DividerItemDecoration whose two constructors behave alike; the divider drawable is the theme's
 * listDivider, which DividerItemDecoration reads for the given orientation.
 */
package app.stickers;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Both constructors hand only the context and orientation to the superclass.
 */
public final class PackDividerItemDecoration extends DividerItemDecoration
{
	
	public PackDividerItemDecoration(Context context,int orientation)
	{
		super(context, orientation);
	}
	
	public PackDividerItemDecoration(Context context,int orientation,int extra)
	{
		super(context, orientation);
	}
	
}
