/*
 * Accepts directory entries whose names end in ".meta", matched case-sensitively.
 */
package font;

import java.io.File;
import java.io.FilenameFilter;

public final class MetaFileFilter implements FilenameFilter {

    @Override
    public final boolean accept(File file, String s) {
        return s.endsWith(".meta");
    }

}
