/*
 * Declares a contract that builds a launch Intent from an input and parses the result;
 * getSynchronousResult returns null unless overridden.
 */
package app.contract

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {
  abstract fun createIntent(context: Context, input: I) : Intent

  open fun getSynchronousResult(
    context: Context,
    input: I
  ): SynchronousResult<O>? = null

  class SynchronousResult<T>(val value: T)
  abstract fun parseResult(resultCode: Int, intent: Intent?): O
}
