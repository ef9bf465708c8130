package annotations;

import java.lang.annotation.Documented;

/** Marks a view that layouts create by name, so its constructors are kept. */
@Documented
public @interface ViewAnnotation {
}
