package network

/**
 * The mapper ErrorMappingInterceptor is given by default; the interceptor maps status codes
 * itself.
 */
object ErrorMapper
