package viewmodel.creation

/**
 * Subclasses read and write one shared map through getData; EmptyExtras ignores it and always
 * returns null.
 */
abstract class CreationExtras {

    private val data: MutableMap<ExtrasKey<*>, Any?> = mutableMapOf()
    abstract operator fun <T> get(key: ExtrasKey<T>) : T?

    interface ExtrasKey<T>

    fun getData() : MutableMap<ExtrasKey<*>, Any?> = data

    class EmptyExtras private constructor() : CreationExtras() {

        override operator fun <T> get(key: ExtrasKey<T>) : T? = null

        companion object {
            val EMPTY = EmptyExtras()
        }
    }
}
