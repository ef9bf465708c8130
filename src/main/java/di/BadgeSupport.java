package di;

import account.BadgeProviderBase;

/** Gives the badge component. */
public interface BadgeSupport {
    Component getComponent();

    interface Component {
        BadgeProviderBase.LoginTask getLoginTask();
    }
}
