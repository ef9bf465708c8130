package suggests;

/** Stand-in for the suggest SDK's one-word completion (an outside library). */
public class WordSuggest extends BaseSuggest {
    public WordSuggest(String text) {
        super(text);
    }
}
