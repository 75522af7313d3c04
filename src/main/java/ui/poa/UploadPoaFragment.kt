/*
 * Lets the user pick a PDF or image with the system content picker, shows its name and size, and
 * hands its bytes and MIME type to UploadPoaViewModel for upload. Tapping the upload container
 * starts the picker. The picker's result stores the URI in selectedFileUri and switches the card
 * to its selected look. The continue handler reads that same URI, resolves its type and calls the
 * view model. The view model's completed event then moves the flow to the compare step. The remove
 * button only resets the card's look.
 */
package ui.poa

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseFragment
import app.instructions.InstructionsViewModel
import app.liveness2.FlowViewModel
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.resources2.ViewIds
import com.teldabex.sdk.ui.main.Step
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.FileHelper
import java.util.Locale

internal class UploadPoaFragment : BaseFragment(LayoutIds.uploadPoa) {
    private val instructionsViewModel by viewModel<InstructionsViewModel>()
    private val stepViewModel by activityViewModel<FlowViewModel>()
    private val poaViewModel by viewModel<UploadPoaViewModel>()

    /**
     * Maps view ids to looked-up views, including null results; it is cleared when the view is
     * destroyed so views from an old view hierarchy are not reused.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    private var selectedFileUri: Uri? = null

    /**
     * Registered in a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires; a cancelled pick changes nothing.
     */
    private var pickFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val uri: Uri? = result.data?.data
            selectedFileUri = uri

            uri?.let {
                // Retrieve file name and size
                val fileName = FileHelper.getFileName(requireContext(), it)
                val fileSize = FileHelper.getFileSize(requireContext(), it)
                // An unknown size counts as 0, and a 2048-byte file gives 2.0 before it goes
                // through FileHelper.round.
                val fileSizeKb = FileHelper.round((fileSize?.toDouble() ?: 0.0) / 1024)

                // Set the file name and size in respective TextViews
                findViewCached<TextView>(ViewIds.fileName).text = fileName
                findViewCached<TextView>(ViewIds.fileSize).text =
                    getString(ResourceIds.fileSizeFormat, fileSizeKb.toString())
            }

            viewBinding.findView<View>(ViewIds.continueButton)?.isEnabled = true
            showView(ViewIds.removeButton)
            setImage(ViewIds.fileIcon, DrawableIds.fileSelectedIcon)
            // Update background drawable resource
            viewBinding.findView<ConstraintLayout>(ViewIds.uploadContainer)
                ?.setBackgroundResource(DrawableIds.selectedBackground)
            hideView(ViewIds.uploadHint)
            showView(ViewIds.fileName)
            showView(ViewIds.fileSize)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed from onCreate rather than the view lifecycle, so it is registered once per
        // fragment instance rather than on every view recreation.
        observeEvent(poaViewModel.completed) {
            stepViewModel.navigateToStep(Step.COMPARE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The instructions screen hides or shows the whole content area here.
        observeViewLifecycle(instructionsViewModel.screenHidden) { isHidden ->
            viewBinding.findView<View>(ViewIds.screenContent)?.visibility =
                if (isHidden) View.GONE else View.VISIBLE
        }

        observeViewLifecycle(instructionsViewModel.next) {
            stepViewModel.advanceStep(it)
        }

        (viewBinding.findView<View>(ViewIds.continueButton))?.run {
            setOnClick {
                // The remove button is made inactive while the upload is in progress.
                setImage(ViewIds.removeButton, DrawableIds.removeInactive)
                viewBinding.findView<View>(ViewIds.removeButton)?.isEnabled = false

                // Sends the file picked with pickFileLauncher
                val uri = selectedFileUri
                // The stream is null if there is no URI, no attached context or the provider
                // returns none; `use` closes it after the whole file is read into memory.
                val inputStream = uri?.let {
                    this@UploadPoaFragment.context?.contentResolver?.openInputStream(it)
                }
                val fileByteArray = inputStream?.use { it.readBytes() }

                if (fileByteArray != null) {
                    val mimeType = selectedFileUri?.let {
                        val context = requireContext()
                        val contentResolver = context.contentResolver

                        // Content URIs ask their provider for the type; other URIs derive it from
                        // the lowercased extension, so "scan.PDF" gives "pdf" and then
                        // "application/pdf".
                        if (it.scheme == ContentResolver.SCHEME_CONTENT) {
                            contentResolver.getType(it)
                        } else {
                            val extension = MimeTypeMap.getFileExtensionFromUrl(it.toString())
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                extension.lowercase(Locale.getDefault())
                            )
                        }
                    }

                    // By mimeType the view model checks whether the file is a pdf or an image
                    mimeType?.let {
                        // If no MIME type can be resolved, nothing is sent and the screen stays as
                        // it is.
                        poaViewModel.onContinueClicked(fileByteArray, it)
                    }
                }
            }
        }

        viewBinding.findView<View>(ViewIds.uploadContainer)?.run {
            setOnClick {
                // The intent's type is broad and EXTRA_MIME_TYPES narrows the choice to PDFs and
                // any image type.
                val pdf = "application/pdf"
                val jpg = "image/*"
                val mimeTypes = arrayOf(pdf, jpg)
                val intent = Intent()
                    .setType("*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                    .setAction(Intent.ACTION_GET_CONTENT)
                pickFileLauncher.launch(intent)
            }
        }

        (viewBinding.findView<View>(ViewIds.removeButton))?.run {
            setOnClick { // Remove button click
                viewBinding.findView<View>(ViewIds.continueButton)?.isEnabled = false
                viewBinding.findView<View>(ViewIds.removeButton)?.visibility = View.INVISIBLE
                setImage(ViewIds.fileIcon, DrawableIds.uploadIcon)
                // Update background drawable resource
                viewBinding.findView<ConstraintLayout>(ViewIds.uploadContainer)
                    ?.setBackgroundResource(DrawableIds.defaultBackground)
                hideView(ViewIds.fileSize)
                hideView(ViewIds.fileName)
                showView(ViewIds.uploadHint)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /**
     * The cached value is cast unchecked to T, and a cached null is returned again without a fresh
     * lookup.
     */
    private inline fun <reified T : View?> findViewCached(id: Int): T =
        viewCache.getOrPut(id) { view?.findViewById(id) } as T
}
