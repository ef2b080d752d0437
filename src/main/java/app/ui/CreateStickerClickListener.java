/*
 * Click handler for the popular sticker screen that opens the sticker creation activity. It builds
 * the intent from the owning fragment's current context and starts the activity through that
 * fragment.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bralerix.ui.Sticker2CreateStickerActivity;

public final class CreateStickerClickListener implements View.OnClickListener {
    public final PopularStickerFragment owner;

    public CreateStickerClickListener(PopularStickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = this.owner;
        Context context = fragment.getContext();
        int requestCode = Sticker2CreateStickerActivity.sRequestCode;
        fragment.startActivity(new Intent(context, Sticker2CreateStickerActivity.class));
    }
}
