/*
 * Satisfies DataApi by passing each register path straight to SessionApi.submitRegistration.
 */
package app.session.model

import dataapi.DataApi
import di.SessionApi

internal class RemoteDataSource(
    private val api: SessionApi
) : DataApi {
    override suspend fun register(path: String) {
        api.submitRegistration(path)
    }
}
