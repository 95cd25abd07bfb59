// Stands in for appcompat-resources' DrawableContainerCompat (not public): a drawable whose enter/exit fade
// CaseRunnable case 2 steps; setActive starts or stops that fade.
package drawable;

import android.graphics.drawable.Drawable;

public abstract class ToggleDrawable extends Drawable {
    public boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }
}
