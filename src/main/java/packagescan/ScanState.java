package packagescan;

/** Progress of the installed theme package scan: not started, running, finished. */
public enum ScanState {
    NONE,
    SCANNING,
    DONE
}
