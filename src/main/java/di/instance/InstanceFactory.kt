package di.instance

import org.koin.core.definition.BeanDefinition
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

/**
 * Makes the instances of one definition; subclasses decide how often the definition runs.
 */
abstract class InstanceFactory<T>(val beanDefinition: BeanDefinition<T>) {

    // The scope of the last resolution, which close hands to onClose.
    private var scope: Scope? = null

    abstract fun create(context: InstanceContext): T

    abstract fun onClose(scope: Scope)

    abstract fun release()

    open fun resolve(context: InstanceContext): T {
        // Kept for close; a later resolution replaces it.
        scope = context.scope
        // Null parameters become an empty holder, so definitions never get null.
        return beanDefinition.definition(context.scope, context.parameters ?: emptyParametersHolder())
    }

    fun close() {
        // Before any resolve, close does nothing.
        scope?.let { onClose(it) }
    }
}
