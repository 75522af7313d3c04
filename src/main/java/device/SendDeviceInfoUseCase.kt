/*
 * Builds one SessionInitRequest from the platform, OS and model providers and posts it for the
 * given verification id, running on the injected dispatcher rather than the caller's. The
 * installation id is read from storage first, and a new random UUID takes its place when the
 * stored one is empty.
 */
package device

import app.session.model.DeviceInformation
import app.session.model.OsVersionInfo
import app.session.model.SessionInitRequest
import deviceinfo.DeviceModelProvider
import deviceinfo.OsInfoProvider
import deviceinfo.PlatformInfoProvider
import di.SessionApi
import installation.InstallationIdStorage
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Sends the device's information to the backend for an identity verification; the installation
 * id is created and saved on first use.
 */
internal class SendDeviceInfoUseCase(
    private val api: SessionApi,
    private val deviceModelProvider: DeviceModelProvider,
    private val osInfoProvider: OsInfoProvider,
    private val platformInfoProvider: PlatformInfoProvider,
    private val installationIdStorage: InstallationIdStorage,
    private val dispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke(identityVerificationId: String) {
        withContext(dispatcher) {
            // The UUID is saved before the request is sent, so a failed request still leaves it
            // stored for the next call.
            val installationId = installationIdStorage.get().ifEmpty {
                UUID.randomUUID().toString().also { installationIdStorage.save(it) }
            }
            // Errors from the call are not caught here and reach the caller.
            api.sendDeviceInfo(
                identityVerificationId,
                SessionInitRequest(
                    sdkVersion = platformInfoProvider.sdkVersion,
                    source = platformInfoProvider.source,
                    deviceInformation = DeviceInformation(
                        model = deviceModelProvider.getModel(),
                        osName = osInfoProvider.name,
                        osVersion = OsVersionInfo(osInfoProvider.sdkVersion),
                        installationID = installationId,
                    ),
                ),
            )
        }
    }
}
