/*
 * Pairs a ViewModel class with the lambda that builds it from CreationExtras.
 */
package viewmodel.creation

import androidx.lifecycle.ViewModel

internal class ViewModelInitializer<T : ViewModel>(
    internal val clazz: Class<T>,
    internal val initializer: (CreationExtras) -> T
)
