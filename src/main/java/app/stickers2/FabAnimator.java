/*
 * Runs a two-step floating button animation. Action 0 slides the button 20 pixels down over 600
 * ms, then queues a copy of itself with action 1, which hands the button to the presenter's
 * animateButton.
 */
package app.stickers2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.stickers3.StickerPackTask;

public final class FabAnimator implements Runnable {

    public final StickerPackTask presenter;
    public final FloatingActionButton fab;
    public final int action;

    public FabAnimator(StickerPackTask presenter, FloatingActionButton fab, int action) {
        this.presenter = presenter;
        this.fab = fab;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0)
            fab.animate().translationYBy(20).setDuration(600).withEndAction(new FabAnimator(presenter, fab, 1)).start();
        else
            presenter.animateButton(fab);
    }
}
