// Stands in for datatransport's SQLiteEventStore: events, their metadata and the drop counts in SQLite.
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import metrics.DropReason;
import transport.EventContext;

/** Tables: events (_id, backend_name, priority, extras, payload), event_metadata (event_id, name, value), log_event_dropped. */
public final class EventStore {
    public Config config = new Config(200);
    public final String packageName;
    private final SQLiteOpenHelper schema;

    public EventStore(SQLiteOpenHelper schema, String packageName) {
        this.schema = schema;
        this.packageName = packageName;
    }

    /** "(1,2,3)" */
    public static String toIdList(Iterable<Long> ids) {
        StringBuilder list = new StringBuilder("(");
        for (Long id : ids) {
            if (list.length() > 1) list.append(',');
            list.append(id);
        }
        return list.append(')').toString();
    }

    public SQLiteDatabase getDatabase() {
        return schema.getWritableDatabase();
    }

    public void recordDropped(long count, DropReason reason, String logSource) {
        SQLiteDatabase db = getDatabase();
        Object[] key = {logSource, reason.ordinal()};
        db.execSQL("INSERT OR IGNORE INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, 0)", key);
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                new Object[] {count, logSource, reason.ordinal()});
    }

    /** Up to limit events of the context, oldest first, without their metadata. */
    public List<PersistedEvent> loadEvents(SQLiteDatabase db, EventContext context, int limit) {
        List<PersistedEvent> events = new ArrayList<>();
        String extras = context.data == null ? "" : Base64.encodeToString(context.data, Base64.NO_WRAP);
        // The context's columns sit on events itself; datatransport keeps them in a
        // transport_contexts table that events reference by context_id.
        try (Cursor cursor = db.query("events", new String[] {"_id", "payload"},
                "backend_name = ? AND priority = ? AND IFNULL(extras, '') = ?",
                new String[] {context.name, String.valueOf(context.priority.ordinal()), extras},
                null, null, "_id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                // Metadata is left empty here, unlike datatransport, which also reads each event's
                // event_metadata rows.
                events.add(new PersistedEvent(cursor.getLong(0), context, new EventInternal(cursor.getBlob(1), Collections.emptyMap())));
            }
        }
        return events;
    }

    public static final class Config {
        public final int loadBatchSize;

        public Config(int loadBatchSize) {
            this.loadBatchSize = loadBatchSize;
        }
    }
}
