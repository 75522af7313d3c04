/*
 * Flattens a parsed MRZ record into plain strings and codes, expanding two-digit years in the
 * birth and expiry dates; toString prints every field.
 */
package app.passport

import java.util.Date
import mrz.MrzRecord
import mrzfields.MrzCodes
import mrzfields.MrzSex

data class MrzResult2(val image: String?, val code: String?, val code1: Short?, val code2: Short?, val dateOfBirth: String?, val documentNumber: String?, val expirationDate: String?,  val format: String?, val givenNames: String?, val issuingCountry: String?,  val nationality: String?, val sex: String?,  val surname: String?, var mrz: String?, val optional: String?=null, val optional2: String?=null, val validComposite: Boolean?=null) {

    override fun toString(): String =
        "MRZResult(image=$image, code=$code, code1=$code1, code2=$code2, dateOfBirth=$dateOfBirth, documentNumber=$documentNumber, expirationDate=$expirationDate, format=$format, givenNames=$givenNames, issuingCountry=$issuingCountry, nationality=$nationality, sex=$sex, surname=$surname, mrz=$mrz, optional=$optional, optional2=$optional2, validComposite=$validComposite)"

    companion object Factory {
        fun parse(mrz: MrzRecord): MrzResult2 {
            var dob: String?
            var doe: String?
            var dobText =mrz.birthDate?.toString()?.replace("[{}]".toRegex(),"");
            var dobSplit: Array<String>? = dobText
                ?.split("/")?.toTypedArray()
            dob = dobText
            if (dobSplit != null) {
                // Two-digit years are expanded to a full year
                if (dobSplit.size == 3 && dobSplit[2].length==2 ) {
                    val yearIn = dobSplit[2].toInt();
                    val year: Int;
                    // Date().year is the current year minus 1900, so a two-digit year more than
                    // five above the current year's last two digits becomes 19xx and any other
                    // becomes 20xx; 90 gives 1990 whenever those digits are below 85.
                    year =if( yearIn + 100 > Date().year + 5 ) yearIn+1900 else yearIn+2000;
                    dob = dobSplit[0] + "/" + dobSplit[1] + "/" + year.toString()
                }
            }
            doe = mrz.expiryDate?.toString()?.replace("[{}]".toRegex(),"")
            doe = doe?.split("/")?.toTypedArray()?.let {
                if (it.size == 3  && it[2].length==2) {
                    // Expiry years always go into the 2000s, so 31 becomes 2031; text without
                    // three parts and a two-digit year passes through unchanged.
                    it[0] + "/" + it[1] + "/" + (it[2].toInt() + 2000).toString()
                } else {
                    doe
                }
            }
            var optional2:String? = null;
            var optional: String? = null;
            // The image is left empty and both optional fields null; code1 and code2 are narrowed
            // to Short.
            return(MrzResult2("",  MrzCodes.decode(mrz.documentCode), mrz.code1.toShort(), mrz.code2.toShort(), dob, mrz.documentNumber.toString(), doe,
                mrz.format.toString(), mrz.givenNames, mrz.issuingCountry, mrz.nationality,MrzSex.text(mrz.sex), mrz.surname,mrz.mrz(), optional, optional2, mrz.validComposite));
        }
    }
}
