/*
 * Holds a field's current FieldValue; writers replace the reference instead of changing it, and
 * readers convert it to a string or a parsed date.
 */
package app.database;

import java.util.Date;

import app.dates.DateFormatter;
import app.fields.FieldType;
import app.values.FieldOp;
import app.values.FieldValue;

/** One field of a config item: written by a record, read back as a string, date or value. */
public class ConfigField {
    public FieldValue value = new FieldValue();

    public void setString(String text) {
        FieldValue stringValue = new FieldValue();
        stringValue.setType(FieldType.STRING);
        stringValue.setString(text);
        value = stringValue;
    }

    public void write(FieldOp op, FieldValue newValue) {
        // Only SET replaces the value; any other operation leaves the current value as it was.
        if (op == FieldOp.SET) {
            value = newValue;
        }
    }

    public String getString() {
        return value.getString();
    }

    public Date getDate() {
        // Throws IllegalArgumentException when the stored datetime is not in DateFormatter's
        // pattern.
        return DateFormatter.parse(value.getDatetime());
    }
}
