package suggests;

/** Stand-in for the suggest SDK's query suggestion (an outside library). */
public class TextSuggest extends BaseSuggest {
    public TextSuggest(String text) {
        super(text);
    }
}
