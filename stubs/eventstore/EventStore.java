package eventstore;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import transportruntime.TransportContext;

/** Stand-in for Google's data transport (not served here, its servers not reached): its SQLite store of log events, with the members the app's copies of its steps read. */
public final class EventStore {
    /** A step that reads what a query gives. */
    public interface Function {
        Object apply(Object value);
    }

    /** The time in milliseconds. */
    public interface Clock {
        long getTime();
    }

    public final Clock clock;
    public final Supplier<String> clientNameProvider;
    private final SQLiteOpenHelper helper;

    public EventStore(SQLiteOpenHelper helper, Clock clock, Supplier<String> clientNameProvider) {
        this.helper = helper;
        this.clock = clock;
        this.clientNameProvider = clientNameProvider;
    }

    /** When each backend may next be called, in clock milliseconds. */
    public final Map<TransportContext, Long> nextRunTimes = new HashMap<>();

    public void setNextRunTime(long nextRunTime, TransportContext context) {
        nextRunTimes.put(context, nextRunTime);
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
