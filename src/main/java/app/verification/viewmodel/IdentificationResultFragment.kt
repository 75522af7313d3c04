/*
 * Shows the result of an identification, either a rejection screen for a RejectedStatus or a
 * success screen with a seconds value. onCreate picks the starting state. If the arguments hold a
 * status, a Failure for it goes straight into the view model's state. Otherwise the view model's
 * start() is called. onViewCreated observes that state to fill the title, subtitle, image and
 * button, and each button click sends the shown state back to processState. A second observer
 * turns the resulting events into a step advance or a failure on the flow-wide FlowViewModel.
 */
package app.verification.viewmodel

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.base.setData
import app.liveness2.FlowViewModel
import app.liveness2.LiveCheckState
import app.resources2.R
import app.verification.viewmodel.VerificationViewModel.ViewEvent
import app.verification.viewmodel.VerificationViewModel.ViewState
import com.teldabex.sdk.ui.main.Step
import com.teldabex.sdk.usecase.identification.RejectedStatus
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Uses the fragment_verification layout; resultTitle, resultSubTitle, resultImage and resultButton
 * must all exist in it for both branches to render.
 */
internal class IdentificationResultFragment : BaseFragment(
    layout = R.layout.fragment_verification
) {

    /**
     * Scoped to this fragment through Koin's viewModel(); it owns the state and event streams
     * observed below.
     */
    val viewModel: VerificationViewModel by viewModel()

    /**
     * Koin's sharedViewModel() resolves the instance owned by the host activity, so step changes
     * made here reach the rest of the flow.
     */
    private val sharedViewModel: FlowViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast gives null both when the argument is missing and when it holds a value
        // that is not a RejectedStatus; both cases fall through to start().
        val status = arguments?.getSerializable(
            KEY_STATUS_ARG
        ) as? RejectedStatus

        with(viewModel) {
            // A present status skips start() entirely. The screen then opens directly on the
            // rejection, without the view model producing a state of its own.
            if (status == null) {
                start()
            } else {
                // Seeding state here, before any view exists, lets the state observer in
                // onViewCreated render the Failure as soon as it subscribes.
                state.setData(
                    ViewState.Failure(status)
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeValue(viewModel.state) { state ->
            when (state) {
                is ViewState.Failure -> {
                    val rejectedStatus = state.rejectedStatus
                    // The when is used as an expression and has no else branch, so the compiler
                    // requires a branch for every RejectedStatus value; adding a value means
                    // adding its texts here. Only the title and message differ between branches,
                    // while each button label comes from the status's own tryAgain flag.
                    val info = when (rejectedStatus) {
                        // Both format-related statuses share one pair of upload texts; for example
                        // BAD_MEDIA_FORMAT shows failureUploadTitle and failureUploadTitleMessage.
                        RejectedStatus.FacePhotoUploadFormat,
                        RejectedStatus.BAD_MEDIA_FORMAT -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.failureUploadTitle,
                            message = R.string.failureUploadTitleMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        RejectedStatus.DocumentNotAccepted -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.failureDocumentNotAcceptedTitle,
                            message = R.string.failureDocumentNotAcceptedDescription,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        RejectedStatus.MissingPersonPhoto -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.personPhotoMissingTitle,
                            message = R.string.personPhotoMissingMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        RejectedStatus.MissingDocumentPhoto -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.documentPhotoNotReadableTitle,
                            message = R.string.documentPhotoNotReadableMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        // These five statuses all map to the same in-progress title and message,
                        // so the screen cannot tell them apart; only tryAgain may change the
                        // button label.
                        RejectedStatus.Unfinished,
                        RejectedStatus.Processing,
                        RejectedStatus.AutomaticallyIdentified,
                        RejectedStatus.ManuallyIdentified,
                        RejectedStatus.SomethingWentWrong -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.inProgressFailureTitle,
                            message = R.string.inProgressFailureMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        RejectedStatus.DataNotMatch -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.dataNotMatchFailureTitle,
                            message = R.string.dataNotMatchFailureMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        RejectedStatus.Sanctioned -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.sanctionedFailureTitle,
                            message = R.string.sanctionedFailureMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        RejectedStatus.MoreThanOnePerson -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.morethanoneFailureTitle,
                            message = R.string.morethanoneFailureMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        RejectedStatus.ProhibitedCountryOrState -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.prohibitedCountryOrStateTitle,
                            message = R.string.prohibitedCountryOrStateMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        RejectedStatus.DocumentIsExpired -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.documentIsExpiredTitle,
                            message = R.string.documentIsExpiredMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        RejectedStatus.DocumentWithNonLatinCharacters -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.documentWithNonLatinCharactersTitle,
                            message = R.string.documentWithNonLatinCharactersMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        RejectedStatus.PartOfDocumentIsCovered -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.partOfDocumentIsCoveredTitle,
                            message = R.string.partOfDocumentIsCoveredMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        RejectedStatus.PartOfFaceIsCovered -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.partOfFaceIsCoveredTitle,
                            message = R.string.partOfFaceIsCoveredMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        RejectedStatus.UnderagePerson -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.underagePersonTitle,
                            message = R.string.underagePersonMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        RejectedStatus.PossibleFraudAttempt -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.possibleFraudAttemptTitle,
                            message = R.string.possibleFraudAttemptMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        RejectedStatus.PoorPhotoLighting -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.poorPhotoLightingTitle,
                            message = R.string.poorPhotoLightingMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        RejectedStatus.PoorPhotoQuality -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.poorPhotoQualityTitle,
                            message = R.string.poorPhotoQualityMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        RejectedStatus.UnrelatedPhotoSubmit -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.unrelatedPhotoSubmitTitle,
                            message = R.string.unrelatedPhotoSubmitMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        RejectedStatus.ProhibitedNationality -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.prohibitedNationalityTitle,
                            message = R.string.prohibitedNationalityMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        // FacesNotMatch is shown with the portraitsFailed strings, whose names do
                        // not follow the status name.
                        RejectedStatus.FacesNotMatch -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.portraitsFailedTitle,
                            message = R.string.portraitsFailedMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        // MISCELLANEOUS falls back to the generic documentationFailed texts.
                        RejectedStatus.MISCELLANEOUS -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.documentationFailedTitle,
                            message = R.string.documentationFailedMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        RejectedStatus.DuplicatedInfo -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.duplicatedInfoFailedTitle,
                            message = R.string.duplicatedInfoFailedMessage,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                        // TransferToVideoCall uses the conferenceWithSpecialist title and
                        // description rather than a failure-style pair.
                        RejectedStatus.TransferToVideoCall -> RejectedInfoMapper.RejectedInfo(
                            title = R.string.conferenceWithSpecialistTitle,
                            message = R.string.conferenceWithSpecialistDescription,
                            buttonText = RejectedInfoMapper.buttonText(rejectedStatus.tryAgain)
                        )
                    }

                    // Title, subtitle, image and button label are all set on every Failure
                    // emission, so a later state fully replaces what an earlier one showed.
                    setTextResource(R.id.resultTitle, info.title)
                    setTextResource(R.id.resultSubTitle, info.message)
                    setImage(R.id.resultImage, R.drawable.image_failure)
                    setTextResource(R.id.resultButton, info.buttonText)

                    // If the button is not found in the inflated view, no click handler is
                    // attached, though its label was still set above.
                    val failureButton = viewBinding.findView<View>(R.id.resultButton)
                    if (failureButton != null) {
                        failureButton.setOnClick {
                            // The lambda captures this Failure instance, so the click reports the
                            // rejectedStatus that was on screen when the state arrived.
                            viewModel.processState(state)
                        }
                    }
                }
                is ViewState.Success -> {
                    // Success puts the elapsed time on the button itself. For example, seconds = 5
                    // is passed as the string "5" into idVerificationTimeFormat.
                    setText(
                        R.id.resultButton,
                        getString(R.string.idVerificationTimeFormat, state.seconds.toString())
                    )
                    // Same pattern as the failure branch. The handler hands this Success back to
                    // processState, which decides the next event.
                    val successButton = viewBinding.findView<View>(R.id.resultButton)
                    if (successButton != null) {
                        successButton.setOnClick {
                            viewModel.processState(state)
                        }
                    }
                    // Success texts and image are fixed resources; only the button label depends
                    // on the state's data.
                    setTextResource(R.id.resultTitle, R.string.resultTitle)
                    setTextResource(R.id.resultSubTitle, R.string.resultSubTitle)
                    setImage(R.id.resultImage, R.drawable.image_success)
                }
            }
        }

        // Events drive navigation. They leave this screen through the shared FlowViewModel rather
        // than through this fragment's own view model.
        observeValue(viewModel.event) { event ->
            when (event) {
                ViewEvent.Dismissed -> {
                    // Dismissal advances the flow to the IDENTIFICATION_WAITING_PAGE_RESULT step.
                    sharedViewModel.advanceStep(Step.IDENTIFICATION_WAITING_PAGE_RESULT)
                }
                is ViewEvent.Failure -> {
                    // The event's tryAgain flag is carried into
                    // LiveCheckState.IdentificationFailure, so the flow knows whether a retry is
                    // offered.
                    sharedViewModel.handleFailure(
                        LiveCheckState.IdentificationFailure(event.tryAgain)
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Whoever builds this fragment's arguments must store the RejectedStatus under exactly
         * this key, or onCreate treats it as absent and calls start().
         */
        const val KEY_STATUS_ARG = "key.status"
    }
}
