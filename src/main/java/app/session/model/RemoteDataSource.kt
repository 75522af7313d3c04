package app.session.model

import dataapi.DataApi as RegistrationDataSource
import di.SessionApi

internal class RemoteDataSource(
    private val api: SessionApi
) : RegistrationDataSource {
    /**
     * The path is forwarded unchanged to the session API.
     */
    override suspend fun register(path: String) {
        api.submitRegistration(path)
    }
}
