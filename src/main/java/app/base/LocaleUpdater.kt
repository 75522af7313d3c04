/*
 * Switches the app's language at runtime by building a Locale from the language and country. It
 * sets the JVM default locale and then updates the configuration of both the given context's
 * resources and the application context's resources.
 */
package app.base

import android.content.Context
import com.teldabex.sdk.enums.Language
import java.util.Locale

/**
 * Applies a language to the given [Context] and to the application-wide configuration.
 */
class LocaleUpdater {
    fun applyLocale(context: Context, language: Language) {
        val locale = Locale(language.languageString, language.country)

        // Update Default Locale
        Locale.setDefault(locale)

        var resources = context.resources
        var configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)

        // The application context has its own Resources, so without this second update text loaded
        // through it would keep the old locale.
        resources = context.applicationContext.resources
        configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
