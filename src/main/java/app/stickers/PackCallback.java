/*
 * Callback interface with a single no-argument hook run on completion.
 */
package app.stickers;

public interface PackCallback
{
	void onComplete();
}
