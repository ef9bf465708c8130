/*
 * A store that gives back its whole current contents in one untyped read.
 */
package database;

/** A store whose current contents can be read whole. */
public interface Database {
    Object read();
}
