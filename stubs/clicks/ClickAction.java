package clicks;

import android.view.View;

import chatmenu.ChatMenu;

/** Stand-in for the messaging client's popup row actions (an outside SDK): case 5 mutes the menu's chat. */
public class ClickAction implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 5) {
            ((ChatMenu) target).chat.peerSettings.isMuted = true;
        }
    }
}
