package com.teldabex.sdk.ui.main

/**
 * The steps of the identification flow in their order; StepResolver falls back to [next] for the
 * steps it does not resolve itself.
 */
enum class Step(val order: Int) {
    /**
     * Orders run 0 to 31 without gaps; a new step needs its own order, and the later steps need
     * theirs shifted.
     */
    INITIALIZE(0),
    START(1),
    FORCE_START(2),
    TERMS(3),
    SELECT_DOCUMENT(4),
    CAPTURE_DOCUMENT_FRONT_INSTRUCTIONS(5),
    TAKE_DOCUMENT_FRONT(6),
    CAPTURE_DOCUMENT_BACK_INSTRUCTIONS(7),
    TAKE_DOCUMENT_BACK(8),
    CAPTURE_DOCUMENT_MRZ_INSTRUCTIONS(9),
    SCAN_MRZ(10),
    MRZ_SUCCESS(11),
    MRZ_FAILURE(12),
    NFC_NOT_ALLOWED(13),
    CAPTURE_DOCUMENT_NFC_INSTRUCTIONS(14),
    SCAN_NFC(15),
    FAILURE_NFC(16),
    REGISTRATION(17),
    CAPTURE_FACE_INSTRUCTIONS(18),
    TAKE_FACE(19),
    CAPTURE_SELFIE_WITH_DOCUMENT_INSTRUCTIONS(20),
    TAKE_SELFIE_WITH_DOCUMENT(21),
    SELECT_POA_METHOD(22),
    UPLOAD_POA(23),
    CAPTURE_POA_INSTRUCTIONS(24),
    CAPTURE_POA(25),
    COMPARE(26),
    IDENTIFICATION_WAITING_PAGE(27),
    IDENTIFICATION_WAITING_PAGE_RESULT(28),
    WAITING(29),
    SUCCESS(30),
    FINISH(31);

    companion object {
        /**
         * The step ordered right after [step], or null after the last one.
         */
        fun next(step: Step): Step? = values().firstOrNull { it.order == step.order + 1 }
    }
}
