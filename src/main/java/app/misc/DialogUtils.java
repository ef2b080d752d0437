package app.misc;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Utilidad para mostrar DialogFragments de forma segura.
 * Centraliza comprobaciones y try/catch para evitar crashes por
 * excepciones inesperadas.
 */
public class DialogUtils {

    /**
     * Muestra un DialogFragment si aún no existe uno con el mismo tag.
     * este método captura excepciones para evitar caídas.
     */
    public static void showDialog(FragmentManager fragmentManager,
                                  DialogFragment dialogFragment,
                                  String tag) {
        // Any exception, including one from a null manager, is printed and swallowed; the caller
        // is not told.
        try {
            // If a fragment with this tag already exists, the dialog is not shown again.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                dialogFragment.show(fragmentManager, tag);
            }
        } catch (Exception e) {
            // Capturamos todo tipo de Exception
            e.printStackTrace();
        }
    }
}
