/*
 * Holds the flag AppStarter.initialize uses to run its setup once.
 */
package app.startup2;

public class StartupState {
    public boolean initialized;
}
