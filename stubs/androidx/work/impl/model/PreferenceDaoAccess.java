// Stands in for the access that work-runtime's own PreferenceDao_Impl has to its private database and insertion
// adapter: app.core.Delegate's incrementCounter and nextSchedulerId (IdGenerator's) insert a preference through them
// inside their own transaction, outside the DAO. The library exposes the two fields through no member, so they are
// reached by reflection.
package androidx.work.impl.model;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.lang.reflect.Field;

public final class PreferenceDaoAccess {

    private PreferenceDaoAccess() {
    }

    public static RoomDatabase database(PreferenceDao_Impl dao) {
        return (RoomDatabase) read(dao, "__db");
    }

    @SuppressWarnings("unchecked")
    public static EntityInsertionAdapter<Preference> insertionAdapter(PreferenceDao_Impl dao) {
        return (EntityInsertionAdapter<Preference>) read(dao, "__insertionAdapterOfPreference");
    }

    private static Object read(PreferenceDao_Impl dao, String name) {
        try {
            Field field = PreferenceDao_Impl.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(dao);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
