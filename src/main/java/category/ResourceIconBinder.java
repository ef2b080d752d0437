/*
 * Shows a category icon picked by position from two parallel drawable tables, one for the pressed
 * state and one for the normal state. bindView reads an int index from the model, decodes the
 * matching bitmap and adds a new ImageView to the holder, optionally tinted with the bottom icon
 * colour.
 */
package category;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import app.keyboard.ui.FunViewFactory;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.utils.app.BitmapUtils;

public class ResourceIconBinder extends FunCategoryBinder{

    /**
     * Parallel to normalIcons: both hold 20 entries and an index selects the same icon in each, so
     * any entry added here needs a matching entry at the same position there. Entries 9 to 16
     * repeat entries 1 to 8, so indexes 1 and 9 show the same image.
     */
    public final static int[] pressedIcons = new int[]{
            R.drawable.h_emoji_recent_raw_pressed,
            R.drawable.h_emoji_people_raw_pressed,
            R.drawable.h_emoji_nature_raw_pressed,
            R.drawable.h_emoji_cake_raw_pressed,
            R.drawable.h_emoji_basketball_raw_pressed,
            R.drawable.h_emoji_places_raw_pressed,
            R.drawable.h_emoji_objects_raw_pressed,
            R.drawable.h_emoji_symbols_raw_pressed,
            R.drawable.h_emoji_flag_raw_pressed,

            R.drawable.h_emoji_people_raw_pressed,
            R.drawable.h_emoji_nature_raw_pressed,
            R.drawable.h_emoji_cake_raw_pressed,
            R.drawable.h_emoji_basketball_raw_pressed,
            R.drawable.h_emoji_places_raw_pressed,
            R.drawable.h_emoji_objects_raw_pressed,
            R.drawable.h_emoji_symbols_raw_pressed,
            R.drawable.h_emoji_flag_raw_pressed,

            R.drawable.h_emoji_emoticon_raw_pressed,
            R.drawable.h_emoji_font_raw_pressed,
            R.drawable.h_emoji_kika_custom_emoji_raw_pressed,
    };

    public final static int[] normalIcons = new int[]{
            R.drawable.h_emoji_recent_light_normal,
            R.drawable.h_emoji_people_light_normal,
            R.drawable.h_emoji_nature_light_normal,
            R.drawable.h_emoji_cake_light_normal,
            R.drawable.h_emoji_basketball_light_normal,
            R.drawable.h_emoji_places_light_normal,
            R.drawable.h_emoji_objects_light_normal,
            R.drawable.h_emoji_symbols_light_normal,
            R.drawable.h_emoji_flag_light_normal,

            R.drawable.h_emoji_people_light_normal,
            R.drawable.h_emoji_nature_light_normal,
            R.drawable.h_emoji_cake_light_normal,
            R.drawable.h_emoji_basketball_light_normal,
            R.drawable.h_emoji_places_light_normal,
            R.drawable.h_emoji_objects_light_normal,
            R.drawable.h_emoji_symbols_light_normal,
            R.drawable.h_emoji_flag_light_normal,

            R.drawable.h_emoji_emoticon_light_normal,
            R.drawable.h_emoji_font_light_normal,
            R.drawable.h_emoji_kika_custom_emoji_light_normal,
    };


    public boolean tinted = false;

    public boolean pressed = false;

    @Override
    public final void bindView(FunCategoryModel data) {
        Context context = holder.getContext();
        // The model must give an int index from 0 to 19. Any index outside that range makes the
        // array read below throw ArrayIndexOutOfBoundsException.
        int index = (int) data.getResData();
        ImageView iconView = new ImageView(context);
        // tinted only adds the colour filter and pressed only chooses the table, so the two flags
        // combine freely.
        if (tinted)
            iconView.setColorFilter(FunViewFactory.getBottomIconColor(), PorterDuff.Mode.MULTIPLY);
        Bitmap mBitmap;
        if (pressed)
            mBitmap = BitmapUtils.decodeResourceSafe(context.getResources(), pressedIcons[index]);
        else
            mBitmap = BitmapUtils.decodeResourceSafe(context.getResources(), normalIcons[index]);
        // When decoding yields null the image stays unset, yet the empty ImageView is still added.
        if (mBitmap != null)
            iconView.setImageBitmap(mBitmap);
        holder.addView(iconView);
    }

    @Override
    public final void onUnbind() {

    }

}
