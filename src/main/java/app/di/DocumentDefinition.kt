/*
 * Koin definition function that builds a DocumentUseCase from three scope dependencies, each
 * resolved by its inferred constructor parameter type.
 */
package app.di

import document.DocumentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DocumentDefinition : (Scope, ParametersHolder) -> DocumentUseCase {

    companion object {
        val instance = DocumentDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): DocumentUseCase {
        return DocumentUseCase(scope.get(), scope.get(), scope.get())
    }
}
