/*
 * Holds the location, name and id of a theme folder on disk. isValid accepts it only when basePath
 * and name are non-empty, basePath is a directory and it contains res/colors.xml.
 */
package keyboard.theme;

import android.text.TextUtils;

import com.bralerix.utils.app.FileUtils;

import java.io.File;

public class ThemeFolder {

	public String basePath;
	public String name;
	public String id;

	public ThemeFolder() {
		this.id = "";
	}

	public final boolean isValid() {
		if (!TextUtils.isEmpty(this.basePath)) {
			if (!TextUtils.isEmpty(this.name)) {
				File fFile = new File(this.basePath);
				if (!FileUtils.isExistingDir(fFile)) {
					return false;
				}
				File confFile = new File(this.basePath + File.separator + "res/colors.xml");
				if (FileUtils.isExistingFile(confFile)) {
					return true;
				}
			}
		}
		return false;
	}

	public ThemeFolder(int i) {
	}
}
