package mine

import androidx.fragment.app.Fragment

/**
 * An entry of the "mine" page; its button (app.ui.ActionClickListener2 kind 20) takes the main
 * screen to the wallpaper tab.
 */
class MineEntryFragment : Fragment()
