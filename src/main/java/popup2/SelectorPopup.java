/*
 * Builds the selector popup: a select control, four arrow controls and four labelled buttons, all
 * handled by one SelectorHolder. The holder is first given a PeriodicTask, the starting direction,
 * its inner Listener, the theme tint and the main-thread handler. Every view is then looked up,
 * tinted with that tint and wired to the holder. Labels and selection state are refreshed last,
 * and the holder's root view is returned.
 */
package popup2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikeyboard.theme.silver.pink.minny.R;

import app.ContextHolder;
import app.analytics2.ThemeManager;

import menu.SelectorHolder;

import popup.BasePopView;

public class SelectorPopup extends BasePopView
{

    @Override
    public final View createView( Context context )
    {
        View                root   = View.inflate( context , R.layout.popup_selector , null );
        SelectorHolder holder = new SelectorHolder( root );
        holder.task = new SelectorHolder.PeriodicTask();
        holder.direction = SelectorHolder.Direction.dir;
        holder.listener = holder.new Listener();
        // The colorSuggested tint is read once and reused for every label and icon below.
        holder.tintColor = ThemeManager.Holder.INSTANCE.colors.getColor( 0 , "colorSuggested" );
        holder.mainHandler = ContextHolder.getInstance().getMainHandler2();
        holder.selectView = root.findViewById( R.id.select );
        holder.arrowViews = new View[]{
                root.findViewById( R.id.iv_top ) ,
                root.findViewById( R.id.iv_bottom ) ,
                root.findViewById( R.id.iv_left ) ,
                root.findViewById( R.id.iv_right )
        };
        holder.selectView.setOnClickListener( holder );
        // Every arrow gets click, long-click and touch handling, but only ImageViews are tinted;
        // other view types keep their colors.
        for ( View view : holder.arrowViews )
        {
            view.setOnClickListener( holder );
            view.setOnLongClickListener( holder );
            view.setOnTouchListener( holder );
            if ( view instanceof ImageView )
            {
                ( ( ImageView ) view ).setColorFilter( holder.tintColor );
            }
        }
        holder.container1 = root.findViewById( R.id.container1 );
        holder.container2 = root.findViewById( R.id.container2 );
        holder.container3 = root.findViewById( R.id.container3 );
        holder.container4 = root.findViewById( R.id.container4 );
        holder.button1 = root.findViewById( R.id.iv_btn_1 );
        holder.name1 = root.findViewById( R.id.tv_name_1 );
        holder.name1.setTextColor( holder.tintColor );
        holder.button3 = root.findViewById( R.id.iv_btn_3 );
        holder.name3 = root.findViewById( R.id.tv_name_3 );
        holder.name3.setTextColor( holder.tintColor );
        // The name and icon views of buttons 2 and 4 are tinted but not kept on the holder, unlike
        // those of buttons 1 and 3.
        TextView lblName2 = root.findViewById( R.id.tv_name_2 );
        lblName2.setTextColor( holder.tintColor );
        TextView lblName4 = root.findViewById( R.id.tv_name_4 );
        lblName4.setTextColor( holder.tintColor );
        holder.button1.setColorFilter( holder.tintColor );
        holder.button3.setColorFilter( holder.tintColor );
        ImageView icon2 = root.findViewById( R.id.iv_btn_2 );
        icon2.setColorFilter( holder.tintColor );
        ImageView icon4 = root.findViewById( R.id.iv_btn_4 );
        icon4.setColorFilter( holder.tintColor );
        // Only container4 also takes touch events; containers 1 to 3 get click handling only.
        holder.container4.setOnClickListener( holder );
        holder.container4.setOnTouchListener( holder );
        holder.container1.setOnClickListener( holder );
        holder.container2.setOnClickListener( holder );
        holder.container3.setOnClickListener( holder );
    
        // Both run after every holder field above has been assigned.
        holder.bindLabels();
        holder.refreshSelection();
        
        return ( View ) holder.root;
    }
}
