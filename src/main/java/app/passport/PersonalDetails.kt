/*
 * Holds a document holder's details as mutable nullable strings, all defaulting to null so they
 * can be filled one at a time, including image paths and the MRZ text.
 */
package app.passport

data class PersonalDetails(
    var name: String? = null,
    var surname: String? = null,
    var personalNumber: String? = null,
    var gender: String? = null,
    var birthDate: String? = null,
    var expiryDate: String? = null,
    var serialNumber: String? = null,
    var documentType: String? = null,
    var nationality: String? = null,
    var issuerAuthority: String? = null,
    var faceImagePath: String? = null,
    var portraitImagePath: String? = null,
    var mrzString: String? = null,
)
