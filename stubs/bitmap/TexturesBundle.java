// Stands in for datatransport's SchemaManager factory: the event database and its tables.
package bitmap;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import inject.Provider;
import provider.ContextProvider;

public final class TexturesBundle implements Provider {
    public static final String DATABASE = "com.google.android.datatransport.events";

    private final ContextProvider context;
    public final int kind;

    public TexturesBundle(ContextProvider context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return new SQLiteOpenHelper((Context) context.get(), DATABASE, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL,"
                        + " extras TEXT, payload BLOB)");
                db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL,"
                        + " value TEXT NOT NULL)");
                db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                        + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
            }

            // Empty here, so a database from an older version keeps its tables as they are;
            // datatransport's SchemaManager runs its migrations instead.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}
