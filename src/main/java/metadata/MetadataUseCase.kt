package metadata

/**
 * Sends the session's metadata through the MetadataApi.
 */
class MetadataUseCase(private val api: MetadataApi)
