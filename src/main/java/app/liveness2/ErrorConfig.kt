/*
 * Pairs an error kind with whether continuing is allowed, false by default.
 */
package app.liveness2

import app.error.ErrorKind

data class ErrorConfig(
    val message: ErrorKind,
    val canContinue: Boolean = false,
)
