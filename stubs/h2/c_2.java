// Stands in for work-runtime's PreferenceDao_Impl as the build's short name h2.c_2: its private database
// (a) and insertion adapter (b), which app.core.Delegate reaches into, over the served WorkDatabase.
// b(key) is getLongValue, b.e(preference) inserts or replaces a preference.
package h2;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;

import l1.m_2;

public class c_2 {
    public final class Insert {
        public void e(d_2 preference) {
            workDatabase.preferenceDao().insertPreference(new Preference(preference.key, preference.value));
        }
    }

    private final WorkDatabase workDatabase;
    public final m_2 a;
    public final Insert b = new Insert();

    public c_2(WorkDatabase workDatabase) {
        this.workDatabase = workDatabase;
        this.a = new m_2(workDatabase);
    }

    public Long b(String key) {
        return workDatabase.preferenceDao().getLongValue(key);
    }
}
