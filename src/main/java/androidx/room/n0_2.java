package androidx.room;

/** The database whose tables an invalidation tracker (y_2) watches. */
public class n0_2 {
}
