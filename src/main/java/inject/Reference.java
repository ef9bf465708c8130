package inject;

/** A holder of one object, handed where the object itself can't be. */
public interface Reference {
}
