/*
 * Inflates the quick theme panel and hands it, with the context and LatinIME.k, to a
 * ThemePanelHolder kept in themeView. showContent, after the base call, removes that holder from
 * ThemeManager's listeners.
 */
package popup2;

import android.content.Context;
import android.view.View;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;

import app.analytics2.ThemeManager;

import keyboard.menu.ThemePanelHolder;

import popup.BasePopView;

public class QuickThemePopup extends BasePopView
{
    public ThemePanelHolder themeView;
    
    @Override
    public final View createView( Context context )
    {
        LatinIME ime  = LatinIME.k;
        View panel = View.inflate( context , R.layout.popup_quick_theme_new , null );

        themeView = new ThemePanelHolder( context , panel , ime );
        
        return panel;
    }
    
    @Override
    public final void showContent()
    {
        super.showContent();
        
        ThemePanelHolder panelHolder = themeView;
        // themeView is null if createView has not run, and then nothing is removed.
        if ( panelHolder != null )
        {
            ThemeManager.Holder.INSTANCE.removeListener( panelHolder );
        }
    }
}
