/*
 * Implements a mapper, a binding step, a name provider, a snapshot listener and value and list
 * validators in one class. Only isValid and isValidList read type; getName, finishBinding, apply
 * and onSnapshotChanged act the same for every instance. isValid checks that a string is
 * non-empty, that an Integer is zero or more, or that a Double is positive or within [0, 1]. The
 * check used depends on type.
 */
package androidx.room;

import android.util.Log;
import java.util.List;

import app.adapters.UnbindEvent;

import com.android.launcher3.BindTask;
import com.android.launcher3.ModelBinder;

import utils.Logger;

import database.Database;

import mapping.Mapper;

import model.Spec;

import naming.NameProvider;

import snapshots.SnapshotTracker;

import validation.ListValidator;
import validation.ValueValidator;

/**
 * One class for several small strategies. type picks the branch inside isValidList and isValid,
 * and each shared instance below fixes type at construction.
 */
public final class b_2 implements Mapper, BindTask.Step, NameProvider, SnapshotTracker.Listener, ValueValidator, ListValidator {
    /**
     * Shared instances, one for each listed type. Types without one here, such as 8 or 17, are
     * reached only by calling the public constructor.
     */
    public static final b_2 b = new b_2(0);
    public static final b_2  c = new b_2(1);
    public static final b_2 d = new b_2(3);
    public static final b_2 e = new b_2(5);
    public static final b_2 f = new b_2(6);
    public static final b_2 g = new b_2(7);
    public static final b_2 h = new b_2(9);
    public static final b_2 i = new b_2(10);
    public static final b_2 j = new b_2(11);
    public static final b_2 k = new b_2(12);
    public static final b_2 l = new b_2(13);
    public static final b_2 m = new b_2(14);
    public static final b_2 n = new b_2(15);
    public static final b_2 o = new b_2(16);
    public static final b_2 p = new b_2(18);
    public static final b_2 q = new b_2(19);
    public static final b_2 r = new b_2(20);
    public static final b_2 s = new b_2(21);
    public static final b_2 t = new b_2(22);
    public static final b_2 u = new b_2(25);
    public static final b_2 v = new b_2(27);
    public static final b_2 w = new b_2(28);
    public static final b_2 x = new b_2(29);
    /**
     * Any int is accepted; a type with no case of its own takes the default branch of each
     * validator.
     */
    public final int type;

    public b_2(int type) {
        this.type = type;
    }

    /**
     * Returns the spec's name when it is set, even if it is empty. Only a null name falls back to
     * the id's string form; for example, a name of null with id 42 gives "42".
     */
    public java.lang.String getName(Spec value) {
        java.lang.String str = value.name;
        return str == null ? value.id.toString() : str;
    }

    @Override
    public void finishBinding(UnbindEvent app) {
        Logger logger = ModelBinder.LOGGER;
        Logger.log(Log.DEBUG, logger.tag, "finishAllBinding >>>", null, null);
        app.finishAllBinding();
        Logger.log(Log.DEBUG, logger.tag, "finishAllBinding <<<", null, null);
    }

    @Override
    public boolean isValidList(List list) {
        switch (type) {
            case 12:
                return list.size() >= 1;
            case 14:
                if (list.size() < 1) {
                    return false;
                }
                return true;
            case 15:
                if (list.size() < 1) {
                    return false;
                }
                return true;
            case 18:
                if (list.size() < 1) {
                    return false;
                }
                return true;
            default:
                if (list.size() < 1) {
                    return false;
                }
                return true;
        }
    }

    @Override
    public boolean isValid(Object value) {
        switch (type) {
            case 8:
                java.lang.String str = (java.lang.String) value;
                if (str.length() < 1) {
                    return false;
                }
                return true;
            case 9:
                java.lang.String str2 = (java.lang.String) value;
                if (str2.length() < 1) {
                    return false;
                }
                return true;
            case 10:
                Integer integer = (Integer) value;
                if (integer.intValue() < 0) {
                    return false;
                }
                return true;
            case 11:
                // The negated comparison rejects NaN too, because NaN > 0 is false; 0.0 is also
                // rejected, and 0.5 passes.
                if (!(((Double) value).doubleValue() > 0.0d)) {
                    return false;
                }
                return true;
            case 13:
                double doubleValue = ((Double) value).doubleValue();
                // Both ends are included: 0.0 and 1.0 pass, while 1.0001, -0.1 and NaN fail.
                if (!(doubleValue >= 0.0d) || !(doubleValue <= 1.0d)) {
                    return false;
                }
                return true;
            case 16:
                if (((Integer) value).intValue() < 0) {
                    return false;
                }
                return true;
            case 17:
                double doubleValue2 = ((Double) value).doubleValue();
                if (!(doubleValue2 >= 0.0d) || !(doubleValue2 <= 1.0d)) {
                    return false;
                }
                return true;
            case 19:
                double doubleValue3 = ((Double) value).doubleValue();
                if (!(doubleValue3 >= 0.0d) || !(doubleValue3 <= 1.0d)) {
                    return false;
                }
                return true;
            case 21:
                Integer value2 = (Integer) value;
                if (value2.intValue() < 0) {
                    return false;
                }
                return true;
            case 22:
                Integer value3 = (Integer) value;
                if (value3.intValue() < 0) {
                    return false;
                }
                return true;
            case 23:
                Integer value4 = (Integer) value;
                if (value4.intValue() < 0) {
                    return false;
                }
                return true;
            case 24:
                java.lang.String str5 = (java.lang.String) value;
                if (str5.length() < 1) {
                    return false;
                }
                return true;
            case 25:
                java.lang.String str6 = (java.lang.String) value;
                if (str6.length() < 1) {
                    return false;
                }
                return true;
            case 26:
                if (((Integer) value).intValue() < 0) {
                    return false;
                }
                return true;
            case 27:
                if (((Integer) value).intValue() < 0) {
                    return false;
                }
                return true;
            case 28:
                double doubleValue4 = ((Double) value).doubleValue();
                if (!(doubleValue4 >= 0.0d) || !(doubleValue4 <= 1.0d)) {
                    return false;
                }
                return true;
            default:
                // Types 0, 1, 3, 5, 6, 7, 12, 14, 15, 18, 20 and 29 among the shared instances
                // land here and need an Integer that is zero or more.
                Integer integer2 = (Integer) value;
                if (integer2.intValue() < 0) {
                    return false;
                }
                return true;
        }
    }

    @Override
    public Object apply(Object value) {
        // Casts the input to Database and returns whatever read produces, with no mapping of its
        // own.
        return ((Database) value).read();
    }

    @Override
    public void onSnapshotChanged(SnapshotTracker.Snapshot oldSnapshot, SnapshotTracker.Snapshot newSnapshot) {
    }
}
