package gif.search;

import com.ixdarex.android.core.view.IBaseView;

/**
 * Adds nothing to IBaseView; it gives the gif search view its own type.
 */
public interface SybeZaView extends IBaseView {
}
