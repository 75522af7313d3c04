package com.teldabex.sdk.usecase.identification

/**
 * Why an identification was rejected; [tryAgain] tells whether the user may go through the flow
 * again or the identification ends.
 */
enum class RejectedStatus(val tryAgain: Boolean) {
    /**
     * Names need not match RejectedStatusResponse: MISCELLANEOUS there is Miscellaneous, and
     * BAD_MEDIA_FORMAT and SomethingWentWrong have no counterpart.
     */
    BAD_MEDIA_FORMAT(true),
    FacePhotoUploadFormat(true),
    DocumentNotAccepted(true),
    MissingPersonPhoto(true),
    MissingDocumentPhoto(true),
    Unfinished(true),
    /**
     * false ends the identification, and the result screen then offers only Close.
     */
    Processing(false),
    AutomaticallyIdentified(false),
    ManuallyIdentified(false),
    SomethingWentWrong(true),
    DataNotMatch(true),
    Sanctioned(false),
    MoreThanOnePerson(true),
    ProhibitedCountryOrState(false),
    DocumentIsExpired(true),
    DocumentWithNonLatinCharacters(true),
    PartOfDocumentIsCovered(true),
    PartOfFaceIsCovered(true),
    UnderagePerson(false),
    PossibleFraudAttempt(false),
    PoorPhotoLighting(true),
    PoorPhotoQuality(true),
    UnrelatedPhotoSubmit(true),
    ProhibitedNationality(false),
    FacesNotMatch(true),
    MISCELLANEOUS(true),
    DuplicatedInfo(false),
    TransferToVideoCall(false),
}
