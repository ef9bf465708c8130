package app.iconsource;

/** Where icon packs come from. */
public interface IconSource {
}
