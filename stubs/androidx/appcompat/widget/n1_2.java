// Stands in for appcompat's DropDownListView (package-private) as the shrunk build named it
// (androidx.appcompat.widget.n1_2): x is its pending hover-resolve runnable, which CaseRunnable case 3 clears before
// refreshing the drawable state.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ListView;

public class n1_2 extends ListView {
    public Runnable x;

    public n1_2(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
