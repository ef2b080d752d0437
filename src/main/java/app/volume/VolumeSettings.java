/*
 * Declares no members, so it holds no settings or behaviour of its own.
 */
package app.volume;

public class VolumeSettings {
}
