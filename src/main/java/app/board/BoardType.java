/*
 * Maps each keyboard board to the plugin class shown for it and the container it goes in. The
 * single constructor takes those two values and gives every constant mode 0.
 */
package app.board;

import app.board.module.BoardMenuModule;
import app.board.module.BoardThemeModule;
import app.board.module.ClipboardModule;
import app.board.module.FunPanelPage;
import app.board.module.KeyboardContainerModule;
import app.board.module.LanguageModule;
import app.board.module.LayoutModule;
import app.theme.board.ZenviViaModule;
import app.ui.click.ExtraClipboardPanel;
import clipboard.ClipboardPanel;
import clipboard.EmojiFloatingPanel;
import plugin.PluginBase;
import zallerio.ZalleRioModule;

/**
 * The keyboard's boards: the plugin class each one shows, the container it goes in (0 main,
 * 1 secondary, 2 extra, 3 pop, 4 float) and its mode (0 = one cached instance).
 */
public enum BoardType {
    /**
     * Only the input board goes in the main container; the menu, emoji, theme, clipboard and
     * similar boards share container 1.
     */
    BOARD_INPUT(KeyboardContainerModule.class, 0),
    BOARD_MENU(BoardMenuModule.class, 1),
    BOARD_EMOJI(FunPanelPage.class, 1),
    BOARD_THEME(BoardThemeModule.class, 1),
    BOARD_NEWTHEME(ZenviViaModule.class, 1),
    BOARD_CLIPBOARD(ClipboardModule.class, 1),
    BOARD_ZALLERIO(ZalleRioModule.class, 1),
    EXTRA_CLIPBOARD(ExtraClipboardPanel.class, 2),
    /**
     * Layout and language open as pop boards, and the two below as floating ones.
     */
    BOARD_LAYOUT(LayoutModule.class, 3),
    BOARD_LANGUAGE(LanguageModule.class, 3),
    FLOATING_EMOJI(EmojiFloatingPanel.class, 4),
    FLOAT_CLIPBOARD_CLEAR(ClipboardPanel.class, 4);

    public final Class<? extends PluginBase> pluginClass;
    public final int containerIndex;
    public final int mode;

    BoardType(Class<? extends PluginBase> pluginClass, int containerIndex) {
        this.pluginClass = pluginClass;
        this.containerIndex = containerIndex;
        // Mode is not a constructor argument, so every board uses one cached instance.
        this.mode = 0;
    }
}
