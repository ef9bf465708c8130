package app.home;

/** Stand-in for a block type of the div rendering library (outside code): the companion that its validators name. */
public class f_2 {
}
