// Stands in for transport-runtime's SchemaManager (package-private in
// com.google.android.datatransport.runtime.scheduling.persistence): the event store's database, named and
// versioned as the factory asks.
package app.storage;

import android.content.Context;

public final class StorageHelper {
    /**
     * Opens and creates no database, unlike SchemaManager, which is a SQLiteOpenHelper.
     */
    public StorageHelper(Context context, String databaseName, int schemaVersion) {
    }
}
