/*
 * Holds the panel's two ARGB color constants and a shared instance.
 */
package meldedor.ui;

/** The panel's colors: light icons over the dark panel, the accent circle behind the main button. */
public final class MeldedorColors {
    public static final MeldedorColors INSTANCE = new MeldedorColors();
    /**
     * These are compile-time constants, so code that uses them gets the values inlined, and a
     * change needs that code rebuilt.
     */
    public static final int iconColor = 0xFFFFFFFF;
    public static final int circleColor = 0xFF7B3FE4;

    private MeldedorColors() {}
}
