package suggests;

/** Stand-in for the suggest SDK's answer suggestion (an outside library): the query and its answer. */
public class FactSuggest extends BaseSuggest {
    public final String fact;

    public FactSuggest(String text, String fact) {
        super(text);
        this.fact = fact;
    }
}
