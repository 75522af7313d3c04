/*
 * Collects initializers in order and builds a ViewModelFactory from them; because the factory
 * keeps the last match, a later addInitializer for a class overrides earlier ones.
 */
package viewmodel.creation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

internal class ViewModelFactoryBuilder {
    private val factories = mutableListOf<ViewModelInitializer<*>>()

    fun build(): ViewModelProvider.Factory = ViewModelFactory(
        *factories.toTypedArray()
    )

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (CreationExtras) -> T) {

        factories.add(
            ViewModelInitializer(
                clazz = clazz.java,
                initializer = initializer,
            )
        )
    }
}
