/*
 * Koin definition function that builds a SendAdditionalDocumentUseCase from three scope
 * dependencies, each resolved by the type its constructor parameter declares.
 */
package app.di

import additionaldocument.SendAdditionalDocumentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AdditionalDocumentDefinition : (Scope, ParametersHolder) -> SendAdditionalDocumentUseCase {

    companion object {
        /**
         * Shared stateless instance that a module can register as the definition.
         */
        val instance = AdditionalDocumentDefinition()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): SendAdditionalDocumentUseCase {
        return SendAdditionalDocumentUseCase(scope.get(), scope.get(), scope.get())
    }
}
