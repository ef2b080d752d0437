package eventstore;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.function.Supplier;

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

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
