/*
 * Holds the state of a five-star rating dialog. show inflates the layout, wires one shared click
 * listener to the OK button, the close icon and the stars, and resets the rating to zero.
 * setRating keeps star selection, the OK button's enabled state and the rating field in step. The
 * listeners read the public view fields directly, and these stay null until show runs.
 */
package app.callback5;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ikeyboard.theme.silver.pink.minny.R;

import app.util3.PrefsFactory;

public final class RatingDialog {

    public Dialog dialog;
    public final SharedPreferences prefs;
    public OnToggleListener listener;
    public View rootLayout;
    public TextView rateTitle;
    public View starLayout;
    public ImageView[] stars;
    public TextView okButton;

    /**
     * Last value stored by setRating, clamped from 0 to the number of stars.
     */
    public int rating;

    public RatingDialog(@NonNull Context context) {
        prefs = PrefsFactory.getPreferences(context);
    }

    /**
     * OK is enabled from the raw value before clamping. For example, rate 7 with five stars
     * enables OK, selects all five and stores 5. A negative rate disables OK and stores 0.
     */
    public final void setRating(int rate) {
        TextView okBtn = this.okButton;
        if (okBtn != null) {
            okBtn.setEnabled(rate > 0);
        }
        ImageView[] starViews = this.stars;
        if (starViews == null || starViews.length == 0) return;
        int count = starViews.length;
        if (rate < 0) {
            rate = 0;
        } else if (rate > count) {
            rate = count;
        }
        for (int i = 0; i < count; i++) {
            starViews[i].setSelected(i < rate);
        }
        rating = rate;
    }

    public final void show(Context context, OnToggleListener listener) {
        // Dismisses any earlier dialog so only the newest stays open. The toggle listener is
        // replaced too.
        Dialog previous = dialog;
        if (previous != null) {
            previous.dismiss();
        }
        this.listener = listener;
        dialog = new Dialog(context, R.style.MyDialog);
        View layoutView = LayoutInflater.from(context).inflate(R.layout.dialog_guide_install_new, null);
        dialog.setContentView(layoutView);
        dialog.setOnKeyListener(new BackKeyListener(this));

        rootLayout = layoutView.findViewById(R.id.root_layout);
        rateTitle = (TextView) layoutView.findViewById(R.id.rate_title);
        starLayout = layoutView.findViewById(R.id.rating_star_layout);

        okButton = (TextView) layoutView.findViewById(R.id.btn_ok);

        stars = new ImageView[5];
        stars[0] = (ImageView) layoutView.findViewById(R.id.rating_star1);
        stars[1] = (ImageView) layoutView.findViewById(R.id.rating_star2);
        stars[2] = (ImageView) layoutView.findViewById(R.id.rating_star3);
        stars[3] = (ImageView) layoutView.findViewById(R.id.rating_star4);
        stars[4] = (ImageView) layoutView.findViewById(R.id.rating_star5);

        RatingClickListener clickListener = new RatingClickListener(this);
        okButton.setOnClickListener(clickListener);
        layoutView.findViewById(R.id.ic_delete).setOnClickListener(clickListener);
        for (ImageView star : stars) {
            star.setOnClickListener(clickListener);
        }
        // Starts with no star selected and OK disabled until a star is tapped.
        setRating(0);
        // Touching outside never cancels, but the back key still can, and the cancel listener then
        // reports nothing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new CancelListener());
        dialog.show();
    }

}
