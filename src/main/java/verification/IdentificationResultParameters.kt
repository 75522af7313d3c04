package verification

import identification.IdentificationStatus

/**
 * Keeps the finished identification status from the waiting page until the result page reads it.
 */
class IdentificationResultParameters {
    var status: IdentificationStatus.Finished? = null

    @Synchronized
    fun getResultAndClear(): IdentificationStatus.Finished? = status.also { status = null }
}
