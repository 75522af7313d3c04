/*
 * Holds one immutable set of options for an identity-verification flow: the mode, the language,
 * which screens appear, the NFC and liveness settings, and the providers that supply the loading,
 * start and success screens. Builder keeps a mutable default for each option. Each setter
 * overwrites one field and returns the same Builder, so calls chain. build() copies the current
 * values into a new TeldabexConfig. Setters may run in any order and may repeat, with the last
 * call winning, and each build() call yields a separate config from the state at that moment.
 */
package com.teldabex.sdk

import androidx.annotation.Keep
import com.teldabex.sdk.enums.Language
import com.teldabex.sdk.enums.LivenessCheck
import com.teldabex.sdk.enums.NFCScan
import com.teldabex.sdk.screen.LoadingScreenProvider
import com.teldabex.sdk.screen.StartScreenProvider
import com.teldabex.sdk.screen.SuccessScreenProvider
import loadingscreen.LoadingScreenFactory
import app.startscreen.StartScreenFactory
import successscreen.SuccessScreenFactory

@Keep
data class TeldabexConfig(
    val mode: Mode,
    val showSplashScreen: Boolean,
    val identityVerificationId: String = "",
    val showSuccess: Boolean,
    val language: Language,
    val showSelfieWithDocumentScreen: Boolean,
    val showWaitingScreen: Boolean,
    val showTermsScreen: Boolean,
    val showStartScreen: Boolean,
    val recordProcess: Boolean,
    val removeSelfieFrame: Boolean,
    val showIdentificationWaitingPage: Boolean,
    val NFCScan: NFCScan,
    val isDriverLicenseBacksideRequired: Boolean,
    val loadingScreenProvider: LoadingScreenProvider,
    val startScreenProvider: StartScreenProvider,
    val successScreenProvider: SuccessScreenProvider,
    val livenessCheck: LivenessCheck,
    val skipRegistrationIfDriverLicense: Boolean
)
{
    /**
     * Builder starts in TEST unless setMode is called.
     */
    @Keep
    enum class Mode{
        TEST,
        LIVE
    }

    /**
     * One Builder can produce several configs, and later setter calls do not affect configs that
     * are already built.
     */
    @Keep
    class Builder{
        /**
         * These initial values are what build() yields when no setter is called, for example TEST
         * mode, English, NFC No and Active liveness.
         */
        private var mode: Mode = Mode.TEST
        private var showSplash: Boolean = false
        private var identityVerificationId: String = ""
        private var showSuccess: Boolean = true
        private var language: Language = Language.English
        private var showStartScreen: Boolean = true
        private var recordProcess: Boolean = true
        private var showSelfieWithDocumentScreen: Boolean = true
        private var removeSelfieFrame: Boolean = false
        private var showIdentificationWaitingPage: Boolean = true
        private var nfcScan: NFCScan = NFCScan.No
        private var isDriverLicenseBacksideRequired: Boolean = false
        /**
         * The factory objects serve as the default providers until the matching setter replaces
         * them.
         */
        private var loadingScreenProvider: LoadingScreenProvider = LoadingScreenFactory
        private var startScreenProvider: StartScreenProvider = StartScreenFactory
        private var successScreenProvider: SuccessScreenProvider = SuccessScreenFactory
        private var skipRegistrationIfDriverLicense = false

        private var showWaitingScreen: Boolean = false
        private var showTermsScreen = true
        // Stored but not passed on to TeldabexConfig
        private var ignoreVerificationErrors: Boolean = true
        /**
         * Like the field above, this is set by ignoreLivenessError but never passed into
         * TeldabexConfig.
         */
        private var ignoreLivenessErrors: Boolean = false
        private var livenessCheck: LivenessCheck = LivenessCheck.Active

        /**
         * Arguments are passed by position, so their order must match the constructor's parameter
         * order exactly.
         */
        fun build(): TeldabexConfig{
            return TeldabexConfig(
                mode,
                showSplash,
                identityVerificationId,
                showSuccess,
                language,
                showSelfieWithDocumentScreen,
                showWaitingScreen,
                showTermsScreen,
                showStartScreen,
                recordProcess,
                removeSelfieFrame,
                showIdentificationWaitingPage,
                nfcScan,
                isDriverLicenseBacksideRequired,
                loadingScreenProvider,
                startScreenProvider,
                successScreenProvider,
                livenessCheck,
                skipRegistrationIfDriverLicense
            )
        }

        fun setMode(mode: Mode): Builder{
            this.mode = mode
            return this
        }

        fun showSplashScreen(showScreen: Boolean): Builder{
            showSplash = showScreen
            return this
        }

        fun setIdentityVerificationId(identificationId: String): Builder{
            this.identityVerificationId = identificationId
            return this
        }

        fun showSuccessScreen(showScreen: Boolean): Builder{
            showSuccess = showScreen
            return this
        }

        fun setLanguage(language: Language): Builder{
            this.language = language
            return this
        }

        /**
         * The string must exactly equal some entry's languageString, including case. If no entry
         * matches, such as with an unrecognised code, the language falls back to Language.System
         * instead of failing.
         */
        fun setLanguage(languageString: String):Builder{
            language = Language.values().find { it.languageString == languageString} ?: Language.System
            return this
        }

        fun setLoadingScreenProvider(provider: LoadingScreenProvider): Builder{
            loadingScreenProvider = provider
            return this
        }

        /**
         * This delegates to showStartScreen, so both methods write the same field.
         */
        fun showStartStartScreen(show: Boolean): Builder{
            return showStartScreen(show)
        }

        fun setStartScreenProvider(provider: StartScreenProvider): Builder{
            startScreenProvider = provider
            return this
        }

        fun setSuccessScreenProvider(provider: SuccessScreenProvider): Builder{
            successScreenProvider = provider
            return this
        }

        fun showSelfieWithDocumentScreen(show: Boolean): Builder{
            showSelfieWithDocumentScreen = show
            return this
        }

        fun showStartScreen(show: Boolean): Builder{
            showStartScreen = show
            return this
        }

        fun recordProcess(show: Boolean): Builder{
            recordProcess = show
            return this
        }

        /**
         * This writes showTermsScreen, which reaches the config as showTermsScreen.
         */
        fun showConsentScreen(show: Boolean): Builder{
            showTermsScreen = show
            return this
        }

        fun setRemoveSelfieFrame(remove: Boolean): Builder{
            removeSelfieFrame = remove
            return this
        }

        /**
         * Passing true keeps the identification waiting page shown.
         */
        fun showIdentificationWaitingScreen(remove: Boolean): Builder{
            showIdentificationWaitingPage = remove
            return this
        }

        fun ignoreLivenessError(ignoreLivenessErrors: Boolean): Builder{
            this.ignoreLivenessErrors = ignoreLivenessErrors
            return this
        }

        fun ignoreVerificationErrors(ignoreVerificationErrors: Boolean): Builder{
            this.ignoreVerificationErrors = ignoreVerificationErrors
            return this
        }

        /**
         * The value is stored in nfcScan and passed as the config's NFCScan.
         */
        fun setNFCScanMode(NFCScan: NFCScan): Builder{
            this.nfcScan = NFCScan
            return this
        }

        fun setDriverLicenseBacksideRequired(isRequired: Boolean): Builder{
            isDriverLicenseBacksideRequired = isRequired
            return this
        }

        fun setLivenessCheckMode(mode: LivenessCheck): Builder{
            livenessCheck = mode
            return this
        }


        fun setSkipRegistrationIfDriverLicense(skip:Boolean): Builder{
            skipRegistrationIfDriverLicense = skip
            return this
        }

    }
}
