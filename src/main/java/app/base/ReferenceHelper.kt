package app.base

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection

/**
 * Creates a property reference from a class, a property name and a getter signature.
 */
object ReferenceHelper {
    /**
     * The signature flag is passed through unchanged to the Kotlin runtime's property reference.
     */
    fun reference(cls: Class<*>, propName: String, getterName: String, signature: Int) =
        Reflection.property1(PropertyReference1Impl(cls, propName, getterName, signature))
}
