package app.database;

import java.util.Date;

import app.dates.DateFormatter;
import app.fields.FieldType;
import app.values.FieldOp;
import app.values.FieldValue;

/** One field of a config item: written by a record, read back as a string, date or value. */
public class FieldWriter {
    public FieldValue value = new FieldValue();

    public void setString(String s) {
        FieldValue v = new FieldValue();
        v.setType(FieldType.STRING);
        v.setString(s);
        value = v;
    }

    public void write(FieldOp op, FieldValue v) {
        if (op == FieldOp.SET) {
            value = v;
        }
    }

    public String getString() {
        return value.getString();
    }

    public Date getDate() {
        return DateFormatter.parse(value.getDatetime());
    }
}
