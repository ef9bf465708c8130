/*
 * One check over a whole parsed list, given as a raw List.
 */
package validation;

import java.util.List;

/** Says whether a parsed list is allowed. */
public interface ListValidator {
    boolean isValidList(List list);
}
