// Stands in for androidx.core's AccessibilityViewCommand as the shrunk build named it (app.accessibility.t), with
// the unused CommandArguments parameter removed: f performs the command on the view.
package app.accessibility;

import android.view.View;

public interface t {
    boolean f(View view);
}
