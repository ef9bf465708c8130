package v20;

/** Stand-in for the div rendering library's cancellable load (outside code). */
public interface a_2 {
    void cancel();
}
