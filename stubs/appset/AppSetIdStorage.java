// Stands in for play-services-appset's local app-set-ID store (not served): the context whose "app_set_id_storage"
// preferences CaseRunnable case 23 clears once the ID has gone unused for 390 days.
package appset;

import android.content.Context;

public class AppSetIdStorage {
    public final Context context;

    public AppSetIdStorage(Context context) {
        this.context = context;
    }
}
