/*
 * A single-method interface that maps a Spec to the text shown for it.
 */
package naming;

import model.Spec;

/** Gives the name to show for a spec. */
public interface NameProvider {
    String getName(Spec value);
}
