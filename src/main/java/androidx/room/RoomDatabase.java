package androidx.room;

/** The database whose tables an InvalidationTracker watches. */
public class RoomDatabase {
}
