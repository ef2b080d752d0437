// Stand-in for an obfuscated class of a library that no served package holds (t8.a_2): a_3 is the
// value kept per class in the map that OnlineStickerCallback.singletonClassMap builds. Nothing
// calls a member of it.
package t8;

public final class a_2 {
    private a_2() {
    }

    public interface a_3 {
    }
}
