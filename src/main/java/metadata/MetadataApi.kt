package metadata

/**
 * Backend API that takes the session's metadata.
 */
interface MetadataApi
