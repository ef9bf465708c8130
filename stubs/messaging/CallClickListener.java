package messaging;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the messaging client's call button action (an outside SDK): a tap starts an audio call in the chat. */
public class CallClickListener implements View.OnClickListener {
    public final CallMenu menu;
    public final ViewGroup container;
    public final int kind;

    public CallClickListener(CallMenu menu, ViewGroup container, int kind) {
        this.menu = menu;
        this.container = container;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        menu.controller.startAudioCall();
    }
}
