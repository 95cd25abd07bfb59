package com.ixdarex.android.core.compat.fragment.app;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A {@link androidx.fragment.app.Fragment} wrapper that keeps track of
 * whether it has been destroyed.
 */
public class CoreCompatFragment extends Fragment {
    /**
     * Indicate if this fragment is destroyed.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * Get the activity associated with this fragment only when this fragment is alive.
     *
     * @return {@link FragmentActivity}
     */
    public FragmentActivity aliveActivity() {
        // Returns null unless the fragment is added, not finishing and not destroyed.
        return isAlive() ? getActivity() : null;
    }

    /**
     * if this fragment is currently attached to an activity and not finishing and is alive.
     *
     * @return true if this fragment is bound to a living activity.
     */
    public boolean isAlive() {
        // isAdded() is checked first; the short-circuit keeps isFinishing(), which calls
        // getActivity(), from running on a detached fragment.
        return isAdded() && !isFinishing() && !isDestroyed();
    }

    /**
     * @return true if this fragment is destroyed.
     */
    public boolean isDestroyed() {
        return destroyed.get();
    }

    public boolean isFinishing() {
        return getActivity().isFinishing();
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy() so code running during destruction already sees the
        // fragment as destroyed. It is never reset.
        destroyed.set(true);

        super.onDestroy();
    }
}
