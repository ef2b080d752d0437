package sound.player;

/**
 * The kind of key pressed; SoundPlayer picks the sound by ordinal (0 normal, 1 space, 2 enter,
 * 3 delete).
 */
public enum KeyType {
    Key_Normal,
    Key_Space,
    Key_Enter,
    Key_Del
}
