/*
 * Produces a fresh instance on each create call through the inherited resolve and keeps none, so
 * close passes null to the onClose callback.
 */
package di.instance

import org.koin.core.definition.BeanDefinition
import org.koin.core.scope.Scope

class FactoryInstance<T>(
    beanDefinition: BeanDefinition<T>
) : InstanceFactory<T>(beanDefinition) {
    override fun create(context: InstanceContext): T {
        return resolve(context)
    }
    override fun onClose(scope: Scope) {
        beanDefinition.callbacks.onClose?.invoke(null)
    }
    override fun release() {}
}
