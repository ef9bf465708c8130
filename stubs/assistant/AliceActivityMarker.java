package assistant;

/** Stand-in for the voice assistant SDK's mark on its own activities (an outside library). */
public interface AliceActivityMarker {
}
