/*
 * Each object is a Koin definition: whenever it runs, it builds a new service and fills the
 * constructor from the scope by parameter type. How often they run depends on where they are
 * registered.
 */
package di

import app.document.DocumentUploader
import app.session.SessionStorage
import app.session.model.ConfigurationApiService
import app.session.model.RemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import registration.RegistrationRepository
import java.io.File

/**
 * Koin definitions of the services that call the backend through the SessionApi resolved from the
 * scope.
 */
internal object ConfigDefinition : (Scope, ParametersHolder) -> ConfigurationApiService {
    override fun invoke(scope: Scope, params: ParametersHolder) = ConfigurationApiService(scope.get())
}

internal object RemoteDataDefinition : (Scope, ParametersHolder) -> RemoteDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder) = RemoteDataSource(scope.get())
}

/**
 * The session's captures are kept under "session" in the SDK's cache directory.
 */
internal object SessionStorageDefinition : (Scope, ParametersHolder) -> SessionStorage {
    /**
     * Needs the File named "cache" from flowModule; SdkComponent loads both modules into one
     * container, so the lookup succeeds there.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = SessionStorage(File(scope.get<File>(named("cache")), "session"))
}

internal object DocumentUploaderDefinition : (Scope, ParametersHolder) -> DocumentUploader {
    override fun invoke(scope: Scope, params: ParametersHolder) = DocumentUploader(scope.get())
}

/**
 * ScreensModule registers app.di's RegistrationDefinition, not this one.
 */
internal object RegistrationDefinition : (Scope, ParametersHolder) -> RegistrationRepository {
    override fun invoke(scope: Scope, params: ParametersHolder) = RegistrationRepository(scope.get())
}
