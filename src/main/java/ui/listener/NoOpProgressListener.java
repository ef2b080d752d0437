/*
 * Progress listener implementation that adds no members of its own.
 */
package ui.listener;

import com.bralerix.vallanix.BothLineProgress;

public final class NoOpProgressListener implements BothLineProgress.BothLineProgressListener {
}
