package cache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A text cached in one file; its age is the file's modification time. */
public class FileCache {

    private final File file;

    public FileCache(File file) {
        this.file = file;
    }

    /** When the text was last written, in ms; 0 if it never was. */
    public long lastModified() {
        return file.lastModified();
    }

    /** Writes the text, replacing the old one; false if it could not be written. */
    public boolean write(String text) {
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The cached text, or null if none was written. */
    public String read() throws IOException {
        if (!file.exists()) {
            return null;
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
