/*
 * Shows the custom-theme background picker as a five-column grid filled from BackgroundViewModel's
 * live list, and launches the camera or the document picker for a user image. listAdapter is
 * created in initViews, so initViews must run before initData or onDestroy touch it.
 * scrollToLatest posts the adapter's selection update to the list's queue. It is called at setup,
 * on each vertical scroll and after an image is chosen. Permission results for camera access come
 * back through onRequestPermissionsResult.
 */
package app.tortaren.background

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ContextHolder
import app.dialog.BaseBindingFragment
import app.tortaren.bind.Updatable
import app.misc.PermissionUtils
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.BaseActivity
import com.bralerix.utils.app.FileUtils
import com.bralerix.widget.CircleImageButton
import tortaren.adapters.ThemePagerAdapter
import ui.binding2.FragmentCustomThemeBackgroundBinding
import java.io.File

class BackgroundFragment : BaseBindingFragment<ViewBinding>() {
    /**
     * Set in onAttach only when the host context implements Updatable; it is told to update on
     * each vertical scroll.
     */
    var callback: Updatable? = null
    /**
     * Supplies the custom theme and activity that onImageSelected changes; while it is null that
     * step is skipped.
     */
    var creatorHolder: ThemePagerAdapter? = null
    val circleButtons = ArrayList<CircleImageButton>()
    lateinit var listAdapter: ThemeAdapter
    var cameraImageUri: Uri? = null

    val viewModel: BackgroundViewModel by viewModels()


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_custom_theme_background, container, false)
        // missingId tracks the child being checked, so the exception names the first required view
        // that was not found.
        var missingId = R.id.pb_loading
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.pb_loading)
        if (progressBar != null) {
            missingId = R.id.rv_custom_background
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_custom_background)
            if (recyclerView != null) {
                return FragmentCustomThemeBackgroundBinding(view as FrameLayout, progressBar, recyclerView)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        viewModel.backgroundsLive.observe(viewLifecycleOwner) {
            listAdapter.submitList(it)
        }
    }

    override fun initViews() {
        val downloadUrl = arguments?.getString("download_url") ?: ""
        // Each row has five spans. An item whose adapter view type is 2 fills the whole row of 5,
        // and every other item takes one cell.
        val gridLayoutManager = GridLayoutManager(context, 5)
        listAdapter = ThemeAdapter(this)
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (listAdapter.getItemViewType(position)) {
                    2 -> 5
                    else -> 1
                }
            }
        })
        listAdapter.downloadUrl = downloadUrl
        val recyclerView = (binding!! as FragmentCustomThemeBackgroundBinding).rvCustomBackground
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.setAdapter(listAdapter)
        recyclerView.itemAnimator = null
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Events with no vertical movement are ignored.
                if (dy != 0) {
                    callback?.update()
                    scrollToLatest(skip = false)
                }
            }
        })
        (binding!! as FragmentCustomThemeBackgroundBinding).pbLoading.visibility = View.VISIBLE
        // Initial selection refresh, run through the list's post queue rather than at once.
        scrollToLatest(skip = false)
    }

    /**
     * inputType 0 launches the camera with a file output, and 1 opens the document picker for any
     * image type. Other values start nothing. The same value is passed as the request code.
     */
    fun openImagePicker(inputType: Int) {
        var intent: Intent? = null
        when (inputType) {
            0 -> {
                intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                val context = ContextHolder.getInstance().context
                // The photo target is always camera.jpg in the camera subdirectory, the same path
                // on every call.
                val tmpFile = File(FileUtils.getSubDirectory(context, "camera"), "camera.jpg")
                val fileUri: Uri? = try {
                    FileProvider.getUriForFile(context, "com.ikeyboard.theme.silver.pink.minny.provider.files", tmpFile)
                } catch (e: Exception) {
                    // If the provider cannot build a content URI, a plain file URI is used
                    // instead.
                    Uri.fromFile(tmpFile)
                }
                cameraImageUri = fileUri
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            }
            1 -> {
                intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "image/*"
                }
            }
        }

        intent?.let {
            it.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            try {
                // Started from the activity, not the fragment, so the result is delivered to the
                // activity's onActivityResult.
                requireActivity().startActivityForResult(intent, inputType)
            } catch (e: Exception) {
                Log.e("BackgroundFragment", "open activity failed!", e)
            }
        }
        activity?.application
    }

    /**
     * Marks the custom theme unsaved, resets the original keyboard and loads the image as the
     * background. It then refreshes the selection with skip = true and scrolls to the adapter's
     * first holder.
     */
    fun onImageSelected(uri: Uri, relativePath: String) {
        creatorHolder?.apply {
            customTheme.isSaved = false
            activity.originKeyboard.reset()
            activity.loadBackgroundImage(uri, null, true, relativePath)
        }
        scrollToLatest(skip = true)
        val recentArea =
            (binding as FragmentCustomThemeBackgroundBinding?)?.rvCustomBackground?.layoutManager as? GridLayoutManager
        recentArea?.apply {
            listAdapter.firstHolder?.apply {
                scrollToPositionWithOffset(layoutPosition, Int.MIN_VALUE)
            }
        }
    }

    /**
     * Does nothing once the binding is null. Otherwise updateSelected runs later, on the list's
     * message queue.
     */
    fun scrollToLatest(skip: Boolean) {
        (binding as FragmentCustomThemeBackgroundBinding?)?.run {
            rvCustomBackground.post {
                listAdapter.updateSelected(skip)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Updatable) {
            callback = context
        }
    }

    /**
     * The pending load task is cancelled only while the adapter reports loading. A failure to
     * cancel is printed and does not stop destruction.
     */
    override fun onDestroy() {
        listAdapter.loadTask?.apply {
            if (listAdapter.loading) {
                try {
                    this.cancel(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Empty permission arrays are ignored. A denied first result calls the activity's U with
        // nulls. Code 2, sent by CameraClickListener, opens the camera, and code 3 makes the
        // adapter update this view.
        when {
            permissions.isEmpty() -> {}
            grantResults[0] != PackageManager.PERMISSION_GRANTED -> (activity as BaseActivity?)!!.U(null, null, null)
            requestCode == 2 || requestCode == 3 -> {
                if (requestCode == 2) {
                    openImagePicker(0)
                    context
                    val permission = permissions[0]
                    val actionType = PermissionUtils.REQUEST_TYPE
                } else if (requestCode == 3) {
                    listAdapter.updateView(view)
                }
            }
            else -> {}
        }
    }
}
