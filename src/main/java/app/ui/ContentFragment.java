/*
 * Abstract tracked fragment base that adds no members of its own.
 */
package app.ui;

import com.bralerix.ui.BaseTrackedFragment;

public abstract class ContentFragment extends BaseTrackedFragment {
}
