package expressions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/** Stand-in for the div library's expression resolver (outside code): a card's variables, whose changes reach their observers. */
public class ExpressionResolver {
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, List<Function1<Object, ?>>> observers = new HashMap<>();

    public Object get(String name) {
        return values.get(name);
    }

    public void set(String name, Object value) {
        values.put(name, value);
        List<Function1<Object, ?>> list = observers.get(name);
        if (list != null) {
            for (Function1<Object, ?> observer : new ArrayList<>(list)) {
                observer.invoke(value);
            }
        }
    }

    void observe(String name, Function1<Object, ?> observer) {
        observers.computeIfAbsent(name, k -> new ArrayList<>()).add(observer);
    }
}
