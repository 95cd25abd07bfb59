/*
 * Wraps one service Result as a list item of type 2, keyed by the result's id, for the GIF grid
 * adapters to bind.
 */
package adapter;

import com.ixdarex.android.core.model.impl.Result;
import com.ixdarex.android.core.widget.adapter.AbstractRVItem;

/**
 * A GIF cell of a GIF grid, holding the service's result.
 */
public class ResultRVItem extends AbstractRVItem {
    public static final int TYPE_GIF = 2;

    public final Result result;

    public ResultRVItem(Result result) {
        super(TYPE_GIF, result.getId());
        this.result = result;
    }
}
