package di;

import account.BadgeProviderBase;

/** The app's components, one each. */
public class ServiceLocator implements BadgeSupport {
    public static final ServiceLocator instance = new ServiceLocator();

    public final BadgeProviderBase accountBadges = new BadgeProviderBase();
    public final Component component = () -> accountBadges.loginTask;

    @Override
    public Component getComponent() {
        return component;
    }
}
