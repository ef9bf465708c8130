package peers;

/** Stand-in for the messaging client's settings of a chat (an outside SDK): muted, a channel, read-only. */
public class PeerSettings {
    public boolean isMuted;
    public boolean isChannel;
    public boolean isReadOnly;
}
