/*
 * Checked exception that loadConfig throws when config JSON fails to parse.
 */
package app.feature;

public final class FeatureConfigException extends Exception {

	public FeatureConfigException(String detailMessage) {
		super(detailMessage);
	}

}
