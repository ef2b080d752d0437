/*
 * Binds Sticker2 items to grid cells and turns a tap on a cell into a sticker share. setStickers
 * replaces the list under syncLock and redraws. onBindViewHolder loads each preview with Glide and
 * preloads the full image and the webp variant into the disk cache. A tap reaches
 * StickerViewHolder.onClick, which picks a url, resolves a share directory and starts a
 * ResourceDownloadTask unless one for that url is already registered. It then submits a dispatch
 * step for the sticker in IO mode. Long presses are wired only when a share callback was supplied.
 */
package app.sticker3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.model.Sticker2;
import com.bralerix.widget.RatioImageView;
import com.bralerix.manager.StickerManager;
import com.bralerix.utils.app.BitmapUtils;
import com.bralerix.utils.app.DensityUtils;
import com.bralerix.utils.app.FileUtils;
import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.FileHasher;
import com.bralerix.utils.app.WebpUtils;
import app.ContextHolder;
import app.callback.dispatch.CallbackDispatcher;
import app.callback3.ResultCallback;
import app.share.ResourceDownloadTask;
import app.misc.AsyncTaskExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public static final HashMap<String, HashMap<String, Drawable>> drawableCache = new HashMap<>();
    /**
     * 0 means no fixed layout, and onCreateViewHolder then chooses between the titled layout and a
     * bare image view.
     */
    public int layoutResId = 0;
    /**
     * Both constructors set this from the default locale; subclasses clear it afterwards.
     */
    public boolean isEnglish;

    /**
     * Held while the list is cleared and refilled, both in setStickers and in
     * StickerPanel.clearData.
     */
    public final Object syncLock = new Object();

    public int color;
    /**
     * Built lazily on the first bind, tinted with color.
     */
    public Drawable placeholderDrawable;

    public final ArrayList<Sticker2> stickers = new ArrayList<>();

    /**
     * onClick casts this to StickerShareInfo, so it must be one whenever taps are handled.
     */
    public final OnStickerActionListener listener;

    public StickerAdapter(@ColorInt int color, StickerAdapter.OnStickerActionListener listener) {
        this.listener = listener;
        this.color = color;
        String language = Locale.getDefault().getLanguage();
        // Matched with contains on the lowercase ISO language code of the default locale, so "en"
        // sets the flag.
        isEnglish = language.contains("en");
    }

    /**
     * Set only by the four-argument constructor. When it is null, bound items get no long-click
     * listener.
     */
    public ResultCallback shareCallback;

    /**
     * Used by StickerPanel; the extra share callback turns on long-press handling in
     * onBindViewHolder.
     */
    public StickerAdapter(@ColorInt int color,
                   Sticker2.StickerGroup group,
                   StickerShareInfo listener,
                   ResultCallback shareCallback) {
        this.color = color;
        this.listener = listener;
        this.shareCallback = shareCallback;
        String language = Locale.getDefault().getLanguage();
        isEnglish = language.contains("en");
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every position reports view type 1, the only type onCreateViewHolder builds.
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StickerViewHolder) {
            Sticker2 sticker = stickers.get(position);
            if (placeholderDrawable == null) {
                placeholderDrawable = BitmapUtils.getTintedDrawable(holder.itemView.getContext(), R.drawable.keyboard_sticker_default, color);
            }
            StickerViewHolder stickerVH = (StickerViewHolder) holder;
            stickerVH.sticker = sticker;
            stickerVH.listener = listener;

            // load images
            String url = "";
            RatioImageView imageView = stickerVH.imageView;
            // Clears the recycled view's previous image before the new load starts.
            imageView.setImageDrawable(null);

            Sticker2.Image image = sticker.image;
            // getValidPreview supplies the thumbnail url; a missing image gives an empty url.
            url = image == null ? "" : image.getValidPreview();
            ViewGroup.MarginLayoutParams frameLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            int stickerPadding = 0;
            // Only a sticker named exactly "sticker1" gets a 5dp margin on all four sides. Every
            // other sticker gets 0, which also resets margins left on a recycled view.
            if (!TextUtils.isEmpty(sticker.name) && sticker.name.equals("sticker1")) {
                stickerPadding = DensityUtils.dp2px(imageView.getContext(), 5.0F);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            frameLayoutParams.bottomMargin = stickerPadding;
            frameLayoutParams.topMargin = stickerPadding;
            frameLayoutParams.rightMargin = stickerPadding;
            frameLayoutParams.leftMargin = stickerPadding;

            // DATA stores the original downloaded bytes on disk. The gray item color stands in
            // while the image loads and after a failure.
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .disallowHardwareConfig()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);

            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(options)
                    .into(imageView);
            //下载图片 和 动图
            String imgUrl = sticker.image == null ? null : sticker.image.url;
            // Preloads through the ContextHolder context, so the request follows the application
            // lifecycle instead of the view's.
            if (!TextUtils.isEmpty(imgUrl)) {
                Glide.with(ContextHolder.getInstance().getContext())
                        .load(imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .preload();
            }
            String imwebpUrl = sticker.im_webp == null ? null : sticker.im_webp.url;
            // The same preload runs for the webp variant, which onClick prefers when WebpUtils
            // reports support.
            if (!TextUtils.isEmpty(imwebpUrl)) {
                CenterInside drawableListo = new CenterInside();
                Glide.with(ContextHolder.getInstance().getContext())
                        .load(imwebpUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .transform(new MultiTransformation<>(drawableListo))
                        .preload();
            }
            if (stickerVH.titleView != null) {
                // Titles appear only once StickerManager reports ready. Layouts without a text
                // view skip this step.
                if (StickerManager.getInstance().ready) {
                    stickerVH.titleView.setText(stickerVH.sticker.name);
                    stickerVH.titleView.setVisibility(View.VISIBLE);
                } else {
                    stickerVH.titleView.setVisibility(View.GONE);
                }
            }
            // The holder handles the tap itself, using the sticker and listener assigned above.
            stickerVH.itemView.setOnClickListener(stickerVH);
            if (shareCallback != null) {
                String shareUrl = sticker.image == null? null : sticker.image.url;
                // The long-click listener captures the position as it was at bind time.
                holder.itemView.setOnLongClickListener(new StickerLongClickListener(this, shareUrl, position));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Branch order: a fixed layout first, then the titled layout for English, and
            // otherwise a bare RatioImageView.
            if (layoutResId != 0) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(layoutResId, parent, false);
                return new StickerViewHolder(view);
            }
            if (isEnglish) {
                View view = android.support.v4.media.a_2.j(parent, R.layout.item_view_sticker2_content_with_title, parent, false);
                return new StickerViewHolder(view);
            }
            Context context = parent.getContext();
            View view = new RatioImageView(context, null);
            // -1 is MATCH_PARENT width; the height is 78dp converted to pixels.
            view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, DensityUtils.dp2px(context, 78.0F)));
            return new StickerViewHolder(view);
        }
        // Any type other than 1 yields null.
        return null;
    }

    /**
     * Copies the collection's references into the owned list, so later changes to the caller's
     * collection are not seen. notifyDataSetChanged runs after the lock is released.
     */
    public final void setStickers(Collection<Sticker2> stickers) {
        synchronized (syncLock) {
            this.stickers.clear();
            this.stickers.addAll(stickers);
        }
        this.notifyDataSetChanged();
    }


    /**
     * Carries the context and target package for sharing. It implements the listener interface so
     * adapters accept it as their listener.
     */
    public static final class StickerShareInfo implements OnStickerActionListener {

        public final Context context;

        public final String packageName;

        public StickerShareInfo(@NonNull Context context, @NonNull String packageName) {
            this.context = context;
            this.packageName = packageName;
        }
    }

    public static final class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public static final int defaultLayoutType;

        static {
            defaultLayoutType = 0;
        }

        public final RatioImageView imageView;
        public AppCompatTextView titleView;

        public StickerAdapter.OnStickerActionListener listener;
        public Sticker2 sticker;

        public StickerViewHolder(View itemView) {
            super(itemView);
            // A bare RatioImageView is its own image and has no title. Inflated layouts supply
            // R.id.image and R.id.text instead.
            if (itemView instanceof RatioImageView) {
                imageView = (RatioImageView) itemView;
            } else {
                imageView = itemView.findViewById(R.id.image);
                titleView = itemView.findViewById(R.id.text);
            }
        }

        @Override
        public final void onClick(View v) {
            StickerAdapter.OnStickerActionListener actionListener = this.listener;
            if (actionListener != null) {
                // 点击item进行分享
                Sticker2 item = this.sticker;
                // Throws ClassCastException unless the listener is a StickerShareInfo.
                StickerShareInfo shareInfo = (StickerShareInfo) actionListener;
                if (item != null) {
                    Sticker2.Image image = item.image;
                    if (image != null && !TextUtils.isEmpty(image.url)) {
                        String url = item.image.url;
                        // When webp is supported, the webp url replaces the plain image url if it
                        // is non-empty.
                        if (WebpUtils.isSupported()) {
                            Sticker2.Image webp = item.im_webp;
                            url = (webp != null && !TextUtils.isEmpty(webp.url) ? item.im_webp : item.image).url;
                        }
                        Context context = shareInfo.context;
                        // The directory is resolved once and then kept in FileUtils.shareDir. On
                        // first use it becomes share_files under the first storage dir. If listing
                        // the dirs fails or returns none, the error is reported and dirPath stays
                        // null, which skips the share.
                        File shareDir = FileUtils.shareDir;
                        String dirPath;
                        if (shareDir != null) {
                            dirPath = shareDir.getAbsolutePath();
                        } else {
                            dirPath = null;
                            File[] dirs;
                            try {
                                dirs = FileUtils.getStorageDirs(context);
                            } catch (Throwable e) {
                                ErrorReporter.report(e);
                                dirs = null;
                            }
                            if (dirs != null && dirs.length > 0) {
                                File dir = new File(dirs[0], "share_files");
                                FileUtils.ensureDir(dir);
                                FileUtils.shareDir = dir;
                                dirPath = dir.getAbsolutePath();
                            }
                        }
                        if (dirPath != null) {
                            // The directory is ensured again on every tap, including the cached
                            // path.
                            FileUtils.ensureDir(new File(dirPath));
                            Uri uri = Uri.parse(url);
                            // The file name is the url hash, a dash and the url's last path
                            // segment; for example, hash "ab12" with a url ending in /cat.webp
                            // gives ab12-cat.webp.
                            String filePath = new File(dirPath,
                                    FileHasher.hash(url) + "-" + uri.getLastPathSegment()).getAbsolutePath();
                            ShareRequest callback = new ShareRequest(shareInfo, filePath, shareInfo.packageName, url);
                            HashMap<String, ResourceDownloadTask> runningTasks = ResourceDownloadTask.pendingTasks;
                            // start a download only if none is running for this url
                            if (!runningTasks.containsKey(url)) {
                                ResourceDownloadTask task = new ResourceDownloadTask();
                                new WeakReference<>(context);
                                task.resourceUrl = url;
                                task.targetPath = filePath;
                                task.callback = callback;
                                task.executeOnExecutor(AsyncTaskExecutor.executor, new Void[0]);
                                // The task is registered under its url after it starts; its
                                // onPostExecute removes it again.
                                runningTasks.put(url, task);
                            }
                            // Submitted on every tap that reaches this point, whether or not a new
                            // download started.
                            WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new CallbackDispatcher(item, 25));
                        }
                    }
                }
            }
        }
    }


    /**
     * sticker分享的点击回调
     */
    public interface OnStickerActionListener {

    }
}
