/*
 * Builds the keyboard layout menu with four options, activates the one that matches the current
 * mode and shows its highlight. Each option group's clicks go to a KeyboardLayoutMenuHolder, and
 * labels and icons are tinted with the theme's colorSuggested color. One option is hidden unless
 * the input board's keyboard definition uses the kbd_qwerty layout. The active option follows a
 * fixed priority: one-hand mode, then land-separate when that option is allowed, then float mode,
 * then normal.
 */
package popup2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.ikeyboarduirestruct.pageddragdropgrid.SettingsLinearLayout;
import com.bralerix.utils.app.DensityUtils;

import app.board.BoardType;
import app.keyboard.ui.KeyboardUtils;
import app.sticker3.KeyboardFactory;
import app.board.module.KeyboardContainerModule;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.KeyboardPrefs;
import app.analytics2.ThemeManager;

import keyboard.menu.KeyboardLayoutMenuHolder;

import popup.BasePopView;

public class LayoutPopup extends BasePopView
{
    @Override
    public final View createView( Context context )
    {
        LatinIME             ime  = LatinIME.k;
        // The view is inflated with LatinIME.k, not with the context argument.
        SettingsLinearLayout root = ( SettingsLinearLayout ) View.inflate( ime , R.layout.popup_layout , null );
    
        KeyboardLayoutMenuHolder holder = new KeyboardLayoutMenuHolder( root );
        holder.ime = ime;
        // Fields are bound by view id, not by name: float* holds the normal views, oneHand* the
        // split views, normal* the one-hand views and split* the float views. The icon tints and
        // the branches below keep that same pairing.
        holder.floatGroup = ( ViewGroup ) root.findViewById( androidx.core.R.id.normal );
        holder.oneHandGroup = ( ViewGroup ) root.findViewById( R.id.split );
        holder.normalGroup = ( ViewGroup ) root.findViewById( R.id.one_hand );
        holder.splitGroup = ( ViewGroup ) root.findViewById( R.id.fl_float );
        holder.floatLabel = root.findViewById( R.id.normal_text );
        holder.oneHandLabel = root.findViewById( R.id.split_text );
        holder.normalLabel = root.findViewById( R.id.one_hand_text );
        holder.splitLabel = root.findViewById( R.id.float_text );
        holder.floatIcon = root.findViewById( R.id.normal_img );
        holder.oneHandIcon = root.findViewById( R.id.split_img );
        holder.normalIcon = root.findViewById( R.id.one_hand_img );
        holder.splitIcon = root.findViewById( R.id.float_img );
    
        holder.floatGroup.setOnClickListener( holder );
        holder.oneHandGroup.setOnClickListener( holder );
        holder.normalGroup.setOnClickListener( holder );
        holder.splitGroup.setOnClickListener( holder );
    
        KeyboardContainerModule mContainer = ( KeyboardContainerModule ) KeyboardUtils.getModule( BoardType.BOARD_INPUT );
    
        // isLand becomes true only when the container module exists, its keyboard set has a
        // definition and that definition's xmlId is kbd_qwerty; otherwise it stays false.
        boolean isLand = false;
        KeyboardFactory.Definition kbd;
        if ( mContainer != null && ( kbd = mContainer.keyboardSet.definition ) != null && kbd.xmlId == R.xml.kbd_qwerty )
        {
            isLand = true;
        }
    
        holder.selected = isLand;
        int tintColor2 = ThemeManager.Holder.INSTANCE.colors.getColor( 0 , "colorSuggested" );
       
        holder.tintColor = tintColor2;
        holder.floatLabel.setTextColor( tintColor2 );
        holder.oneHandLabel.setTextColor( holder.tintColor );
        holder.normalLabel.setTextColor( holder.tintColor );
        holder.splitLabel.setTextColor( holder.tintColor );
        holder.tintIcon( holder.floatIcon , R.drawable.menu_layout_normal );
        holder.tintIcon( holder.oneHandIcon , R.drawable.menu_layout_slip );
        holder.tintIcon( holder.normalIcon , R.drawable.menu_layout_one_hand );
        holder.tintIcon( holder.splitIcon , R.drawable.menu_layout_float );
    
        KeyboardPrefs s = ( ( KeyboardPrefs ) ServiceManager.get( ServiceType.SERVICE_SETTING ) );
    
        // All four groups are cleared first, so exactly one ends up activated by the chain below.
        holder.floatGroup.setActivated( false );
        holder.oneHandGroup.setActivated( false );
        holder.normalGroup.setActivated( false );
        holder.splitGroup.setActivated( false );
        // Without the qwerty definition, the split option (oneHandGroup) is hidden and the
        // land-separate branch below cannot be taken.
        if ( !holder.selected )
        {
            holder.oneHandGroup.setVisibility( View.GONE );
        }
        // The highlight margin is 35 dp when a split layout can be used and 12 dp otherwise,
        // converted to pixels for this display.
        int padding1 = KeyboardPrefs.canUseSplitLayout() ? DensityUtils.dpToPx( ime , 35.0F ) : DensityUtils.dpToPx( ime , 12.0F );
        View bg;
        // For example, with one-hand mode on, the one-hand view is activated even if float mode is
        // also enabled, because the earlier branch wins.
        if ( KeyboardPrefs.isOneHandMode() )
        {
            holder.normalGroup.setActivated( true );
            bg = root.findViewById( R.id.one_hand_selected );
        }
        else if ( holder.selected && s.isLandSeparate() )
        {
            holder.oneHandGroup.setActivated( true );
            bg = root.findViewById( R.id.split_selected );
        }
        else if ( com.mbridge.msdk.dycreator.baseview.a_2.isFloatModeEnabled() )
        {
            holder.splitGroup.setActivated( true );
            bg = root.findViewById( R.id.float_selected );
        }
        else
        {
            holder.floatGroup.setActivated( true );
            bg = root.findViewById( R.id.normal_selected );
        }
        // The highlight's layout params must be MarginLayoutParams; the same margin is set on all
        // four sides before the highlight is made visible.
        ViewGroup.MarginLayoutParams layoutParams = ( ViewGroup.MarginLayoutParams ) bg.getLayoutParams();
        layoutParams.setMargins( padding1 , padding1 , padding1 , padding1 );
        bg.setLayoutParams( layoutParams );
        bg.setVisibility( View.VISIBLE );
        
        return root;
    }
}
