/*
 * The kinds of value a FieldValue can carry; setString tags its value STRING.
 */
package app.fields;

public enum FieldType {
    STRING, DATETIME, BOOLEAN, INTEGER
}
