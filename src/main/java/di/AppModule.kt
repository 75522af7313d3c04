package di

import com.teldabex.sdk.TeldabexConfig
import additionaldocument.AdditionalDocumentApi
import media.MediaApi as AlBinding
import dataapi.DataApi
import document.DocumentRepository as DocumentBinding
import app.jalvolia.JalvoLiaService
import app.jalvolia.LivenessClient
import identification.IdentificationUseCase as IdentificationBinding
import app.sdk.session.SessionApi as KdBinding
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import registration2.RegistrationApi
import repository.TokenRepository as RepositoryBinding
import app.session.SessionStorage as SdkSession
import sessiondata.SessionDataSource as SessionBinding
import sessionconfiguration.SessionConfigurationService
import token.TokenApi
import verification.VerificationApi as VgBinding

/**
 * Registers the SDK graph into a Koin module; the mode passed in is exposed as a single.
 */
class AppModule(private val mode: TeldabexConfig.Mode) : kotlin.Function1<Module, Unit> {
    override fun invoke(m: Module) {
      // Factories make a new instance on every get, and bind also makes each one resolvable by the
      // listed type.
      m.factory(definition = VaultDefinition) bind TokenApi::class
      m.factory(definition = ConfigDefinition) bind SessionConfigurationService::class
      m.factory(definition = RemoteDataDefinition) bind DataApi::class
      m.factory(definition = SessionStorageDefinition) bind SdkSession::class
      m.factory(definition = JalvoLiaDefinition) bind JalvoLiaService::class
      m.factory(definition = RepositoryFactory) bind RepositoryBinding::class
      m.factory(definition = ApiServiceFactory) bind SessionBinding::class
      m.factory(definition = ClientFactory) bind IdentificationBinding::class
      m.factory(definition = ProviderFactory) bind DocumentBinding::class
      m.factory(definition = DocumentUploaderDefinition) bind AdditionalDocumentApi::class
      m.factory(definition = AlDefinition) bind AlBinding::class
      m.factory(definition = KdDefinition) bind KdBinding::class
      m.factory(definition = LivenessDefinition) bind LivenessClient::class
      m.factory(definition = VgDefinition) bind VgBinding::class
      m.factory(definition = RegistrationDefinition) bind RegistrationApi::class
      // Singles are created once per Koin container and shared by every factory that depends on
      // them.
      m.single(definition = ModeDefinition(mode))
      m.single(definition = SessionApiDefinition)
      // Two clients of the same type are told apart only by the "main" and "base" qualifiers, so
      // lookups must name one.
      m.single(named("main"), definition = MainClientDefinition)
      m.single(named("base"), definition = BaseClientDefinition)
      m.single(definition = GsonDefinition)
    }
}
