package com.teldabex.sdk.api.identification

/**
 * The rejection reason the backend reports with a Rejected status; the names are the JSON values.
 */
internal enum class RejectedStatusResponse {
    /**
     * The entry names must match the JSON values exactly, so renaming an entry stops that value
     * from being read.
     */
    MissingDocumentPhoto,
    DocumentNotAccepted,
    DataNotMatch,
    Sanctioned,
    MissingPersonPhoto,
    FacesNotMatch,
    PoorPhotoQuality,
    PoorPhotoLighting,
    Miscellaneous,
    PossibleFraudAttempt,
    UnrelatedPhotoSubmit,
    MoreThanOnePerson,
    ProhibitedCountryOrState,
    DocumentIsExpired,
    DocumentWithNonLatinCharacters,
    PartOfDocumentIsCovered,
    PartOfFaceIsCovered,
    UnderagePerson,
    ProhibitedNationality,
    DuplicatedInfo,
    FacePhotoUploadFormat,
    TransferToVideoCall,
    Unfinished,
    Processing,
    AutomaticallyIdentified,
    ManuallyIdentified,
}
