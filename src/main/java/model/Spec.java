/*
 * Holds an id and an optional name, both fixed at construction; NameProvider takes it.
 */
package model;

/** A named item: name may be null, and then its id stands for it. */
public class Spec {
    public final Object id;
    public final String name;

    public Spec(Object id, String name) {
        this.id = id;
        this.name = name;
    }
}
