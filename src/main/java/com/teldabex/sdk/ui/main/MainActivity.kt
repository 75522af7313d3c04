/*
 * Drives a multi-step identity flow from a single activity. FlowViewModel publishes the current
 * Step, and showStep swaps the matching fragment into one container and updates a progress bar.
 * The cancel, success and restart signals, and the FINISH step, each end the activity with a
 * result code; cancel and restart also attach extras for the caller. An error panel is shown
 * through showError and hidden on hideError, and its retry and continue buttons feed back into the
 * view model. applyLocale runs with the session language before super.onCreate and setContentView.
 */
package com.teldabex.sdk.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.LocaleUpdater
import app.base.call
import app.base.setData
import app.session.SessionStatus
import com.teldabex.sdk.Teldabex
import com.teldabex.sdk.TeldabexError
import com.teldabex.sdk.R
import com.teldabex.sdk.enums.Language
import com.teldabex.sdk.enums.LivenessCheck
import com.teldabex.sdk.screen.StartScreenCallback
import com.teldabex.sdk.screen.SuccessScreenCallback
import com.teldabex.sdk.usecase.identification.RejectedStatus
import app.compare.CompareFragment
import countdown.CountdownFragment
import documentselect.DocumentSelectFragment
import app.liveness2.ErrorConfig
import app.liveness2.ErrorDisplay
import app.liveness2.PanelTransition
import app.liveness2.FlowViewModel
import identification.IdentificationStatus
import instructions.InstructionsFactory
import app.instructions.InstructionsFragment
import app.liveness.LivenessFragment
import teldabex.events.TeldabexLogger
import mrz.MrzResult
import mrz.MrzResultFragment
import mrz.MrzScanFragment
import app.nfc.NfcFragment
import app.nfc2.NfcPromptFragment
import app.nfc.capture.NfcScanFragment
import notallowed.NfcNotAllowedFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import passive.PassiveLivenessFragment
import photo.PhotoFragment
import poa.SelectPoaMethodFragment
import ui.poa.UploadPoaFragment
import ui.registration.RegistrationFragment
import app.sdk.session.SessionState
import um.SplashFragment
import startscreen.LanguageSelectionListener
import terms.TermsFragment
import app.verification.viewmodel.IdentificationResultFragment
import verification.IdentificationResultParameters
import ui.identification.waiting.IdentificationWaitingFragment

/**
 * Serves as the ErrorDisplay and the LanguageSelectionListener for the flow while also owning
 * every fragment swap.
 */
internal class MainActivity : BaseActivity(), ErrorDisplay, LanguageSelectionListener {

    /**
     * Obtained through Koin's viewModel delegate, so it outlives configuration changes; the step,
     * config and signals all live here.
     */
    private val viewModel: FlowViewModel by viewModel()

    private val localeManager: LocaleUpdater by inject()

    private val session: SessionState by inject()

    /**
     * Holds the identification outcome that the IDENTIFICATION_WAITING_PAGE_RESULT branch of
     * showStep reads.
     */
    private val resultHolder: IdentificationResultParameters by inject()

    /**
     * Applies the chosen locale, then calls showStep directly, so viewModel.step keeps whatever
     * value it held before.
     */
    override fun onLanguageSelected(language: Language) {
        localeManager.applyLocale(baseContext, language)
        showStep(Step.START)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        localeManager.applyLocale(baseContext, session.language)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.c)

        // The config is copied only on a fresh start. After recreation the view model keeps the
        // config it already holds, so Teldabex.config is not read again.
        if (savedInstanceState == null) {
            viewModel.config = Teldabex.config
        }

        // Every change of the step drives showStep, which is the only place fragments are swapped
        // in.
        observeValue(viewModel.step, ::showStep)
        // Every cancel, including the one posted from onStop, finishes with RESULT_CANCELED and
        // carries the error under "teldabex.key.error".
        observeValue(viewModel.cancel) { error ->
            val data = Intent().apply {
                putExtra("teldabex.key.error", error)
            }
            setResult(Activity.RESULT_CANCELED, data)
            finish()
        }
        observeEvent(viewModel.success) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        // Errors are shown through this activity's own showError.
        observeValue(viewModel.showError, ::showError)
        observeEvent(viewModel.hideError) {
            // Hides the same three panel views that showError animates in.
            PanelTransition.INSTANCE.hideViews(
                findViewById(R.id.u),
                findViewById(R.id.p),
                findViewById(R.id.s)
            )
        }
        // A restart also ends with RESULT_CANCELED, but "teldabex.key.restart" set to true lets
        // the caller tell it apart from a real cancel.
        observeEvent(viewModel.restart) {
            val data = Intent().apply {
                putExtra("teldabex.key.restart", true)
            }
            setResult(Activity.RESULT_CANCELED, data)
            finish()
        }

        // Retry hides the panel first and then signals retry; if the layout has no such view, no
        // listener is set.
        findViewById<View>(R.id.v)?.setOnClick {
            viewModel.hideError.call()
            viewModel.retry.call()
        }
        // Continue always resolves the next step from TAKE_FACE, whatever step raised the error;
        // when the resolver returns null, the flow is cancelled with NO_AVAILABLE_DOCUMENT_TYPES.
        findViewById<View>(R.id.q)?.setOnClick {
            viewModel.hideError.call()
            val fromStep = Step.TAKE_FACE
            val nextStep = viewModel.stepResolver.resolveStep(fromStep)
            TeldabexLogger.logMessage("Step from: ${fromStep.order} to ${nextStep?.order}")

            if (nextStep != null) {
                viewModel.step.setData(nextStep)
            } else {
                viewModel.cancel.setData(TeldabexError.NO_AVAILABLE_DOCUMENT_TYPES)
            }
        }

        // This runs after the observers are registered, so the jump to SELECT_DOCUMENT reaches
        // showStep. It also runs again on recreation, because the activity keeps its launching
        // intent.
        if (intent.extras?.getBoolean("IS_RESTART") == true) {
            viewModel.step.setData(Step.SELECT_DOCUMENT)
        }
    }

    /**
     * Only the last fragment in the manager's list receives the intent, and only if it is a
     * BaseFragment; otherwise the intent is logged and dropped.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        TeldabexLogger.logMessage("New Intent")
        val currentFragment = supportFragmentManager.fragments.lastOrNull()
        if (currentFragment is BaseFragment) {
            currentFragment.onNewIntent(intent)
        }
    }

    /**
     * Requires viewModel.step to hold a value by the time the activity stops, because the !! reads
     * fail on null. Steps are compared by their order.
     */
    override fun onStop() {
        super.onStop()

        // Stopping cancels the flow, except on the NFC instructions and POA upload steps
        if (
            viewModel.step.value!!.order != Step.CAPTURE_DOCUMENT_NFC_INSTRUCTIONS.order &&
            viewModel.step.value!!.order != Step.UPLOAD_POA.order
        ) {
            viewModel.cancel.setData(TeldabexError.CANCELED)
        }
    }

    /**
     * Back handling is left entirely to goBack; super is not called, so the default finish-on-back
     * does not run.
     */
    override fun onBackPressed() {
        viewModel.goBack()
    }

    private fun showStep(step: Step) {
        // Entering SELECT_DOCUMENT resets documentIndex to -1 every time, before the fragment is
        // created.
        if (step == Step.SELECT_DOCUMENT) {
            session.documentIndex = -1
        }
        when (step) {
            Step.INITIALIZE -> replaceFragment(SplashFragment())
            // START and FORCE_START both show the host-provided start screen, and its callback
            // advances from START in either case.
            Step.START -> replaceFragment(Teldabex.config.startScreenProvider.get(object : StartScreenCallback {
                override fun start() {
                    viewModel.advanceStep(Step.START)
                }
            }))
            Step.FORCE_START ->replaceFragment(Teldabex.config.startScreenProvider.get(object : StartScreenCallback {
                override fun start() {
                    viewModel.advanceStep(Step.START)
                }
            }))
            Step.TERMS -> replaceFragment(TermsFragment())
            Step.REGISTRATION -> replaceFragment(RegistrationFragment())
            Step.CAPTURE_DOCUMENT_MRZ_INSTRUCTIONS -> replaceFragment(InstructionsFactory.create(SessionStatus.Mrz))
            Step.CAPTURE_DOCUMENT_NFC_INSTRUCTIONS -> replaceFragment(NfcPromptFragment())
            Step.NFC_NOT_ALLOWED -> replaceFragment(NfcNotAllowedFragment())
            Step.SCAN_NFC -> replaceFragment(NfcScanFragment())
            Step.FAILURE_NFC -> replaceFragment(NfcFragment())
            Step.SCAN_MRZ -> replaceFragment(MrzScanFragment())
            // MRZ_SUCCESS and MRZ_FAILURE share MrzResultFragment and differ only in the
            // "key.result" argument.
            Step.MRZ_SUCCESS -> {
                val args = Bundle()
                args.putSerializable("key.result", MrzResult.Success)

                val mrzResultFragment = MrzResultFragment()
                mrzResultFragment.arguments = args

                replaceFragment(mrzResultFragment)
            }
            Step.MRZ_FAILURE -> {
                val args = Bundle()
                args.putSerializable("key.result", MrzResult.Failure)

                val mrzResultFragment = MrzResultFragment()
                mrzResultFragment.arguments = args

                replaceFragment(mrzResultFragment)
            }
            Step.TAKE_FACE -> {
                // The face step picks active or passive liveness from the current Teldabex.config,
                // not from the copy held in the view model.
                when (Teldabex.config.livenessCheck) {
                    LivenessCheck.Active -> replaceFragment(LivenessFragment())
                    LivenessCheck.Passive -> replaceFragment(PassiveLivenessFragment())
                }
            }
            Step.SELECT_DOCUMENT -> replaceFragment(DocumentSelectFragment())
            Step.CAPTURE_DOCUMENT_FRONT_INSTRUCTIONS -> replaceFragment(InstructionsFactory.create(SessionStatus.DocumentFront))
            Step.TAKE_DOCUMENT_FRONT -> replaceFragment(PhotoFragment.create(SessionStatus.DocumentFront))
            Step.CAPTURE_DOCUMENT_BACK_INSTRUCTIONS -> replaceFragment(InstructionsFactory.create(SessionStatus.DocumentBack))
            Step.TAKE_DOCUMENT_BACK -> replaceFragment(PhotoFragment.create(SessionStatus.DocumentBack))
            Step.CAPTURE_FACE_INSTRUCTIONS -> replaceFragment(InstructionsFactory.create(SessionStatus.Selfie))
            Step.CAPTURE_SELFIE_WITH_DOCUMENT_INSTRUCTIONS -> replaceFragment(InstructionsFragment())
            Step.TAKE_SELFIE_WITH_DOCUMENT -> replaceFragment(PhotoFragment.create(SessionStatus.Selfie))
            Step.SELECT_POA_METHOD -> replaceFragment(SelectPoaMethodFragment())
            Step.UPLOAD_POA -> replaceFragment(UploadPoaFragment())
            Step.CAPTURE_POA_INSTRUCTIONS -> replaceFragment(InstructionsFactory.create(SessionStatus.ProofOfAddress))
            Step.CAPTURE_POA -> replaceFragment(PhotoFragment.create(SessionStatus.ProofOfAddress))
            Step.COMPARE -> replaceFragment(CompareFragment())
            Step.WAITING -> replaceFragment(CountdownFragment())
            // The host-provided success screen reports completion, which advances from SUCCESS.
            Step.SUCCESS -> replaceFragment(Teldabex.config.successScreenProvider.get(object : SuccessScreenCallback {
                override fun onCompleted() {
                    viewModel.advanceStep(Step.SUCCESS)
                }
            }))

            Step.IDENTIFICATION_WAITING_PAGE -> replaceFragment(IdentificationWaitingFragment())

            Step.IDENTIFICATION_WAITING_PAGE_RESULT -> {
                // Approved maps to a null "key.status", Rejected passes on its own RejectedStatus,
                // and a missing result is shown as SomethingWentWrong.
                val status = resultHolder.getResultAndClear()

                val rejectedStatus = when (status) {
                    is IdentificationStatus.Finished.Approved -> null
                    is IdentificationStatus.Finished.Rejected -> status.status
                    null -> RejectedStatus.SomethingWentWrong
                }

                val args = Bundle()
                args.putSerializable("key.status", rejectedStatus)

                val verificationResultFragment = IdentificationResultFragment()
                verificationResultFragment.arguments = args

                replaceFragment(verificationResultFragment)
            }

            // FINISH ends with RESULT_OK directly, without going through the success signal.
            Step.FINISH -> {
                setResult(Activity.RESULT_OK)
                finish()
            }

            else -> Unit
        }

        // Steps that fall into the else branch swap no fragment but still update the bar.
        findViewById<ProgressBar>(R.id.V)?.let {
            // The divisor is the number of steps minus one, as a float; with 31 steps it is 30, so
            // a step of order 15 gives 15 / 30 * 100 = 50. FINISH is always 100. The bar is hidden
            // for steps ordered before TERMS.
            val totalStepsCount = Step.values().size - 1f
            val progress = if (step != Step.FINISH) {
                (step.order / totalStepsCount) * 100
            } else {
                100
            }.toInt()

            it.progress = progress
            it.setVisibility(if (step.order >= Step.TERMS.order) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Each step replaces the single container's content without adding to the back stack, so back
     * never pops fragments. commit is asynchronous, so the new fragment attaches later.
     */
    private fun replaceFragment(fragment: Fragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.k, fragment)
        fragmentTransaction.commit()
    }

    /**
     * Fills the title and message from error.message and gives both buttons fixed labels. Continue
     * is visible only when canContinue is set, and the three panel views are then animated in.
     */
    override fun showError(error: ErrorConfig) {
        findViewById<TextView>(R.id.t)?.setText(error.message.titleRes)
        findViewById<TextView>(R.id.r)?.setText(error.message.messageRes)
        findViewById<Button>(R.id.v)?.setText(R.string.z1)
        findViewById<Button>(R.id.q)?.setText(R.string.d0)
        setViewVisible(R.id.q, error.canContinue)

        PanelTransition.INSTANCE.showViews(
            findViewById(R.id.u),
            findViewById(R.id.p),
            findViewById(R.id.s)
        )
    }
}
