package registration2

/**
 * The registration calls RegistrationUseCase makes; RegistrationRepository sends them through the
 * session API.
 */
internal typealias RegistrationApi = RegistrationDataSource
