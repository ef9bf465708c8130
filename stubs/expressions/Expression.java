package expressions;

import kotlin.jvm.functions.Function1;

/** Stand-in for the div library's expression (outside code): a constant or a card variable. */
public class Expression<T> {
    private final String variable;
    private final T constant;

    private Expression(String variable, T constant) {
        this.variable = variable;
        this.constant = constant;
    }

    public static <T> Expression<T> constant(T value) {
        return new Expression<>(null, value);
    }

    public static <T> Expression<T> variable(String name) {
        return new Expression<>(name, null);
    }

    @SuppressWarnings("unchecked")
    public T evaluate(ExpressionResolver resolver) {
        return variable == null ? constant : (T) resolver.get(variable);
    }

    /** Calls back with each new value of the variable. */
    @SuppressWarnings("unchecked")
    public void observe(ExpressionResolver resolver, Function1<? super T, ?> callback) {
        if (variable != null) {
            resolver.observe(variable, (Function1<Object, ?>) callback);
        }
    }
}
