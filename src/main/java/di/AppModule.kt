/*
 * Registers the SDK's Koin definitions by handing each definition object to the module. Factories
 * build a new instance on every lookup, and singles keep one shared instance per container. bind
 * makes an instance resolvable under an extra interface type as well. Definitions fetch their own
 * dependencies through scope.get() only when they are requested, so this list does not have to
 * follow dependency order.
 */
package di

import com.teldabex.sdk.TeldabexConfig
import additionaldocument.AdditionalDocumentApi
import media.MediaApi
import dataapi.DataApi
import document.DocumentRepository
import app.jalvolia.JalvoLiaService
import app.jalvolia.LivenessClient
import identification.IdentificationUseCase
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import registration2.RegistrationApi
import repository.TokenRepository
import app.session.SessionStorage
import sessiondata.SessionDataSource
import sessionconfiguration.SessionConfigurationService
import token.TokenApi
import verification.VerificationApi

/**
 * Because this is a Function1<Module, Unit>, an instance can be passed wherever Koin expects a
 * Module.() -> Unit declaration. The mode is captured once and served through the ModeDefinition
 * single.
 */
class AppModule(private val mode: TeldabexConfig.Mode) : kotlin.Function1<Module, Unit> {
    override fun invoke(module: Module) {
      // A factory builds a new object on every request, so two consumers never share one of these
      // instances.
      module.factory(definition = TokenApiDefinition) bind TokenApi::class
      module.factory(definition = ConfigDefinition) bind SessionConfigurationService::class
      module.factory(definition = RemoteDataDefinition) bind DataApi::class
      module.factory(definition = SessionStorageDefinition) bind SessionStorage::class
      module.factory(definition = JalvoLiaDefinition) bind JalvoLiaService::class
      module.factory(definition = TokenRepositoryDefinition) bind TokenRepository::class
      module.factory(definition = SessionDataSourceDefinition) bind SessionDataSource::class
      module.factory(definition = IdentificationServiceDefinition) bind IdentificationUseCase::class
      module.factory(definition = DocumentRepositoryDefinition) bind DocumentRepository::class
      module.factory(definition = DocumentUploaderDefinition) bind AdditionalDocumentApi::class
      module.factory(definition = MediaApiDefinition) bind MediaApi::class
      module.factory(definition = SessionCompletionApiDefinition) bind app.sdk.session.SessionApi::class
      module.factory(definition = LivenessDefinition) bind LivenessClient::class
      module.factory(definition = VerificationApiDefinition) bind VerificationApi::class
      module.factory(definition = RegistrationDefinition) bind RegistrationApi::class
      module.single(definition = ModeDefinition(mode))
      module.single(definition = SessionApiDefinition)
      // The main and base clients differ only by qualifier. A consumer must ask with the same
      // named() value, or Koin finds no matching definition.
      module.single(named("main"), definition = MainClientDefinition)
      module.single(named("base"), definition = BaseClientDefinition)
      module.single(definition = GsonDefinition)
    }
}
