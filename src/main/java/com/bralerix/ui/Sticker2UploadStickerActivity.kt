/*
 * Collects the author and pack name for the pictures listed in the "image_paths" extra. Submitting
 * is handled by Sticker2UploadClickListener, which is given this activity and its fields. The
 * pending network calls are kept in fields, and onDestroy cancels the upload and submit calls.
 * setUploadResult finishes the flow: it closes the waiting dialog, then either shows a toast when
 * the result is None or shows a StickerReportResultDialog. It does neither once the activity is
 * finishing.
 */
package com.bralerix.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.bralerix.model.app.ResultData
import com.bralerix.model.Sticker2
import com.ikeyboard.theme.silver.pink.minny.R
import retrofit2.Call
import sticker.dialog.BaseStickerDialog
import sticker.dialog.StickerReportResultDialog
import sticker.dialog.StickerUploadWaitingDialog

/**
 * Uploads the pictures of a new sticker pack ("image_paths" extra) with the author and pack name
 * the user enters; a waiting dialog runs meanwhile and a result dialog tells how it went.
 */
class Sticker2UploadStickerActivity : BaseActivity(), BaseStickerDialog.DismissListener {

    /**
     * None shows only a toast; every other value shows the result dialog, and only Successful
     * keeps that dialog's own icon and title.
     */
    enum class UploadResult { None, Successful, ErrOther, ErrTimeout, ErrOverSize, ErrInternetError }

    /**
     * Both inputs are set in onCreate; reading them earlier throws.
     */
    lateinit var authorInput: EditText
    lateinit var groupInput: EditText

    /**
     * Starts empty and is replaced by the extra's list when one is given.
     */
    @JvmField
    var imagePaths: ArrayList<String> = ArrayList()

    @JvmField
    var uploadCall: Call<ResultData<Sticker2.UploadStickers>>? = null

    @JvmField
    var configCall: Call<ResultData<Sticker2.UploadStickersConfig>>? = null

    @JvmField
    var submitCall: Call<ResultData<Any>>? = null

    /**
     * setUploadResult dismisses this dialog and sets the field back to null.
     */
    @JvmField
    var waitingDialog: StickerUploadWaitingDialog? = null

    @JvmField
    var progressDialog: DialogFragment? = null

    /**
     * The last result dialog shown by setUploadResult.
     */
    @JvmField
    var resultDialog: DialogFragment? = null

    override fun getPageName(): String = "sticker_upload"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_sticker)
        intent.getStringArrayListExtra(EXTRA_IMAGE_PATHS)?.let { imagePaths = it }
        authorInput = findViewById<EditText>(R.id.upload_author)!!
        groupInput = findViewById<EditText>(R.id.upload_group)!!
        findViewById<View>(R.id.upload_back)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.upload_submit)!!.setOnClickListener(Sticker2UploadClickListener(this))
    }

    override fun onDestroy() {
        // Null calls are skipped; the pending requests are stopped before the activity goes away.
        uploadCall?.cancel()
        submitCall?.cancel()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_IMAGE_PATHS = "image_paths"

        /** The most pictures a pack may hold. */
        @JvmField
        var maxCount = 30

        /** Ends the waiting and tells the result; without a network only a message shows. */
        @JvmStatic
        fun setUploadResult(activity: Sticker2UploadStickerActivity, result: UploadResult) {
            // The dismiss allows state loss because a result can arrive after the activity has
            // saved its state; the waiting dialog closes even when the activity is finishing.
            activity.waitingDialog?.dismissAllowingStateLoss()
            activity.waitingDialog = null
            // No toast or dialog is shown on an activity that is finishing.
            if (activity.isFinishing) return
            if (result == UploadResult.None) {
                Toast.makeText(activity, R.string.upload_no_network, Toast.LENGTH_SHORT).show()
                return
            }
            val dialog = StickerReportResultDialog()
            dialog.uploadState = UploadResultNotifier(activity, result)
            // Failures get the failed icon and a title by kind. ErrTimeout maps to timeout,
            // ErrOverSize to over size and ErrInternetError to no network; ErrOther falls to the
            // generic failed text.
            if (result != UploadResult.Successful) {
                dialog.iconRes = R.drawable.sticker_upload_failed
                dialog.titleRes = when (result) {
                    UploadResult.ErrTimeout -> R.string.upload_timeout
                    UploadResult.ErrOverSize -> R.string.upload_over_size
                    UploadResult.ErrInternetError -> R.string.upload_no_network
                    else -> R.string.upload_failed
                }
            }
            activity.resultDialog = dialog
            // After state is saved, show() would throw IllegalStateException, so the dialog is
            // added by a transaction that allows state loss; both paths use the same tag.
            if (activity.supportFragmentManager.isStateSaved) {
                activity.supportFragmentManager.beginTransaction()
                    .add(dialog, "sticker2_upload_sticker_result_dialog_fragment")
                    .commitAllowingStateLoss()
            } else {
                dialog.show(activity.supportFragmentManager, "sticker2_upload_sticker_result_dialog_fragment")
            }
        }
    }
}
