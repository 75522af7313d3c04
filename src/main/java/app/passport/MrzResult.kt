/*
 * Holds the recognised MRZ text and image bytes, with equality, hash and text form based on the
 * array's contents rather than its identity.
 */
package app.passport

class MrzResult(val info: String, val imageBytes: ByteArray?) {

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(javaClass != other?.javaClass) return false
        other as MrzResult

        return when {
            info != other.info -> false
            // contentEquals treats two null arrays as equal, and contentHashCode gives 0 for null.
            !imageBytes.contentEquals(other.imageBytes) -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = info.hashCode()
        result = 31 * result + imageBytes.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "MRZInfo(info=$info, imageBytes=${imageBytes.contentToString()})"
    }
}
