/*
 * Module-internal Koin definition function that builds a SendDeviceInfoUseCase from six
 * dependencies fetched from the scope.
 */
package app.di

import device.SendDeviceInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SendDeviceInfoDefinition : (Scope, ParametersHolder) -> SendDeviceInfoUseCase {

    companion object {
        val instance = SendDeviceInfoDefinition()
    }

    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): SendDeviceInfoUseCase {
        // Each argument is resolved by the type its constructor parameter declares, so reordering
        // those parameters needs no change here.
        return SendDeviceInfoUseCase(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
