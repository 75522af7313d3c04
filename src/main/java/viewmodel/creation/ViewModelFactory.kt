package viewmodel.creation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    // The lifecycle library hands in its own extras, which carry no keys of these initializers.
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: androidx.lifecycle.viewmodel.CreationExtras): T =
        create(modelClass, CreationExtras.EmptyExtras.EMPTY)

    fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {

        // The last initializer registered for the class wins.
        var model: T? = null
        for (initializer in initializers) {
            // Matching uses exact Class equality, so a subclass request never picks up a
            // superclass initializer.
            if (initializer.clazz == modelClass) {
                model = initializer.initializer.invoke(extras) as? T
            }
        }

        // An empty initializer list, or no match for modelClass, ends here with
        // IllegalArgumentException.
        return model ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
