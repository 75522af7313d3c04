/*
 * Copies the initial extras' map once at construction, then reads and writes values by key; get's
 * cast is unchecked.
 */
package viewmodel.creation

internal class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.EmptyExtras.EMPTY) : CreationExtras() {

    init {
        getData().putAll(initialExtras.getData())
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun <T> get(key: ExtrasKey<T>) : T? = getData()[key] as T

    operator fun <T> set(key: ExtrasKey<T>, value: T) {
        getData()[key] = value
    }
}
