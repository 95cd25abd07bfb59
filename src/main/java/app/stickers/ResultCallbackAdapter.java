/*
 * Passes a delivered list to the wrapped StickerPackTask's updatePackStatus. The mode only decides
 * where a failure is logged: mode 0 reads the task's target as a PacksActivity, and any other mode
 * as a StickerPackListFragment whose context is used. Exceptions are printed and logged as a
 * "WBException" event, not rethrown.
 */
package app.stickers;

import android.os.AsyncTask;

import com.renrevan.lovestickerswautils.PacksActivity;

import java.util.List;

import app.analytics.Analytics;
import app.stickers2.StickerPackListFragment;
import app.stickers3.StickerPackTask;

public final class ResultCallbackAdapter implements ResultListener
{
	public final int mode;
	public final AsyncTask task;

	public ResultCallbackAdapter(AsyncTask task, int mode)
	{
		this.mode=mode;
		this.task = task;
	}

	@Override
	public final void deliver(List result)
	{
		switch (mode) {
			case 0:
				try {
					((StickerPackTask)task).updatePackStatus(result);
				} catch (Exception e) {
					e.printStackTrace();

					// The exception message is sent as the event value, so failures with no
					// message are logged with a null value.
					Analytics.logEvent((PacksActivity)((StickerPackTask)task).target, "WBException", "SPF", e.getMessage());
				}

				break;

			default:
				try {
					((StickerPackTask)task).updatePackStatus(result);
				} catch (Exception e) {
					e.printStackTrace();

					Analytics.logEvent(((StickerPackListFragment)((StickerPackTask)task).target).getContext(), "WBException", "SPF", e.getMessage());
				}

				break;
		}
	}
}
