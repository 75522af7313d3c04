/*
 * Builds a DocumentRepository whose api is resolved from the calling scope by type; passed
 * parameters are ignored.
 */
package di

import document.DocumentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DocumentRepositoryDefinition : kotlin.Function2<Scope, ParametersHolder, DocumentRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): DocumentRepository {
        return DocumentRepository(
            api = scope.get()
        )
    }
}
