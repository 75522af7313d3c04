/*
 * Holds one lazily built instance per factory: the first create resolves and stores it, later
 * calls return the stored value, and onClose hands it to the close callback and then clears it, so
 * the next create builds a new one.
 */
package di.instance

import org.koin.core.definition.BeanDefinition
import org.koin.core.scope.Scope
import platform.TypeNameResolver

class SingleInstanceFactory<T>(
    beanDefinition: BeanDefinition<T>
) : InstanceFactory<T>(beanDefinition) {
    private var instance: T? = null
    override fun create(context: InstanceContext): T {
        // Creates the single instance at most once, under a lock on this factory
        TypeNameResolver.lock.synchronize(this) {
            if (!isCreated(context)) setInstance(resolve(context))
        }
        return requireInstance()
    }
    override fun onClose(scope: Scope) {
        beanDefinition.callbacks.onClose?.invoke(instance)
        instance = null
    }
    private fun setInstance(value: T?) {
        instance = value
    }
    private fun requireInstance(): T {
        return checkNotNull(instance) { "Single instance created couldn't return value" }
    }
    override fun release() {
        close()
    }
    /**
     * Ignores its argument; true only while the stored instance is non-null.
     */
    fun isCreated(context: InstanceContext?): Boolean = instance != null
    override fun resolve(context: InstanceContext): T {
        return if (instance != null) requireInstance() else super.resolve(context)
    }
}
