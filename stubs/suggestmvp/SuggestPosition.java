package suggestmvp;

/** Stand-in for the suggest SDK's place of a touched suggest (an outside library): its index and the touch on screen. */
public class SuggestPosition {
    public final int index;
    public final int screenX;
    public final int screenY;

    public SuggestPosition(int index, int screenX, int screenY) {
        this.index = index;
        this.screenX = screenX;
        this.screenY = screenY;
    }
}
