/*
 * Defines the closed set of SDK events as singleton objects, each carrying only a fixed label
 * string; because the class is sealed, a when over SdkEvent can cover every case without an else
 * branch.
 */
package teldabex.events

/**
 * This is the fixed set of events. Each label becomes the message of the LogEntry that
 * TeldabexLogger.log records locally and forwards to the sink.
 */
internal sealed class SdkEvent(val label: String) {
    /**
     * Face detection and capture outcomes.
     */
    object FaceTaken : SdkEvent("FACE_TAKEN")
    object FaceFound : SdkEvent("FACE_FOUND")
    object FaceNotFound : SdkEvent("FACE_NOT_FOUND")
    object FrontPhotoTaken : SdkEvent("FRONT_PHOTO_TAKEN")
    /**
     * Document photo captures and the overall identification result.
     */
    object BackPhotoTaken : SdkEvent("BACK_PHOTO_TAKEN")
    object IdentificationFailed : SdkEvent("IDENTIFICATION_FAILED")
    object IdentificationSuccess : SdkEvent("IDENTIFICATION_SUCCESS")
    /**
     * Screens for choosing a document type and capturing each side of each supported document.
     */
    object DocumentTypeSelectPage : SdkEvent("DOCUMENT_TYPE_SELECT_PAGE")
    /**
     * Logged by TeldabexResultListener when authorization fails.
     */
    object SessionCompleted : SdkEvent("SESSION_COMPLETED")
    object DocumentIdCardFrontPage : SdkEvent("DOCUMENT_ID_CARD_FRONT_PAGE")
    object DocumentIdCardBackPage : SdkEvent("DOCUMENT_ID_CARD_BACK_PAGE")
    object DocumentPassportFrontPage : SdkEvent("DOCUMENT_PASSPORT_FRONT_PAGE")
    object DocumentDriverLicenseFrontPage : SdkEvent("DOCUMENT_DRIVER_LICENSE_FRONT_PAGE")
    object DocumentDriverLicenseBackPage : SdkEvent("DOCUMENT_DRIVER_LICENSE_BACK_PAGE")
    object SelfieWithDocumentPage : SdkEvent("SELFIE_WITH_DOCUMENT_PAGE")
    object DocumentProofOfAddressPage : SdkEvent("DOCUMENT_PROOF_OF_ADDRESS_PAGE")
    /**
     * Camera state events.
     */
    object CameraStarted : SdkEvent("CAMERA_STARTED")
    object InactiveCameraSource : SdkEvent("INACTIVE_CAMERA_SOURCE")
    /**
     * Terms and registration screens and the user's answer to the terms.
     */
    object TermsShown : SdkEvent("TERMS_SHOWN")
    object RegistrationShown : SdkEvent("REGISTRATION_SHOWN")
    object TermsAgreed : SdkEvent("TERMS_AGREED")
    object TermsDisagreed : SdkEvent("TERMS_DISAGREED")
    object SelfieWithDocumentPageAlt : SdkEvent("SELFIE_WITH_DOCUMENT_PAGE")
    /**
     * Screen recording lifecycle, upload and error events.
     */
    object RecordingStarted : SdkEvent("RECORDING_STARTED")
    object RecordingStopped : SdkEvent("RECORDING_STOPPED")
    object RecordingUploadSuccess : SdkEvent("RECORDING_UPLOAD_SUCCESS")
    object RecordingNotFound : SdkEvent("RECORDING_NOT_FOUND")
    object RecorderError : SdkEvent("RECORDER_ERROR")
    /**
     * NFC reading screens and their success and failure results.
     */
    object NfcInstructionPage : SdkEvent("NFC_INSTRUCTION_PAGE")
    object NfcScanPage : SdkEvent("NFC_SCAN_PAGE")
    object NfcScanFailPage : SdkEvent("NFC_SCAN_FAIL_PAGE")
    object NfcScanSuccessPage : SdkEvent("NFC_SCAN_SUCCESS_PAGE")
    /**
     * MRZ auto-capture screens and their success and failure results.
     */
    object MrzAutoCapturePage : SdkEvent("MRZ_AUTO_CAPTURE_PAGE")
    object MrzAutoCaptureSuccessPage : SdkEvent("MRZ_AUTO_CAPTURE_SUCCESS_PAGE")
    object MrzAutoCaptureFailPage : SdkEvent("MRZ_AUTO_CAPTURE_FAIL_PAGE")
}
