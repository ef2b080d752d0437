package app.misc;

import app.progress.InsStoryViewHolder;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;

/**
 * Utilidad para encolar tareas en segundo plano usando la capa WorkMan.
 */
public class WorkSubmitter {

    /**
     * Submitted with a Void result; the caller neither waits for it nor receives anything.
     */
    public static void submitBackgroundWork() {
        WorkMan.getInstance()
                .obtain(Void.class)
                .submit(
                        WorkMode.Camputation(),
                        new InsStoryViewHolder(29));
    }
}
