package com.teldabex.sdk.usecase.document

import com.teldabex.sdk.ui.main.Step

/**
 * The parts of a document the backend asks for, with the name it uses for each.
 */
enum class DocumentPart(val part: String) {
    /**
     * part is the backend's name, so renaming an entry does not change what is sent.
     */
    Front("Front"),
    Back("Back"),
    DataPage("DataPage"),
    Unknown("Unknown");

    companion object {
        /**
         * The instructions step that starts the capture of [part]; the data page is read from its
         * MRZ.
         */
        fun toStep(part: DocumentPart): Step? = when (part) {
            Front -> Step.CAPTURE_DOCUMENT_FRONT_INSTRUCTIONS
            Back -> Step.CAPTURE_DOCUMENT_BACK_INSTRUCTIONS
            DataPage -> Step.CAPTURE_DOCUMENT_MRZ_INSTRUCTIONS
            Unknown -> null
        }
    }
}
