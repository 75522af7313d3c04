/*
 * Declares a class whose constructor takes a StorageSource and that has no body.
 */
package app.storage

class UseCaseHandler(useCase: StorageSource)
