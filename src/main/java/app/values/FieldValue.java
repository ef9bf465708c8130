/*
 * A mutable holder for one field's value: type names its kind, and the string, datetime, boolean
 * or integer slot carries the data through its setter and getter.
 */
package app.values;

import app.fields.FieldType;

/** A typed field value. */
public class FieldValue {
    public FieldType type;
    public String string;
    /**
     * Kept as the text it was given; nothing here parses it.
     */
    public String datetime;
    public boolean bool;
    public long integer;

    public void setType(FieldType type) {
        this.type = type;
    }

    public void setString(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setBoolean(boolean bool) {
        this.bool = bool;
    }

    public boolean getBoolean() {
        return bool;
    }

    public void setInteger(long integer) {
        this.integer = integer;
    }
}
