package listener;

/** Handed to a font engine to hear of font pack changes; the engines here only keep the hook. */
public interface FontChangeListener {
}
