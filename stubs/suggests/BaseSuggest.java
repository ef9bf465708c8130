package suggests;

/** Stand-in for the suggest SDK's base suggestion (an outside library): the text it shows and sends. */
public abstract class BaseSuggest {
    public final String text;

    protected BaseSuggest(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{text='" + text + "'}";
    }
}
