package ed;

import java.util.List;

/** Stand-in for the div rendering library's list validator (outside code). */
public interface m_2 {
    boolean f(List list);
}
