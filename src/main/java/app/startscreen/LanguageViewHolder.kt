/*
 * Binds one language row: a tap calls the listener with that language, and the label comes from
 * LanguageLabels.
 */
package app.startscreen

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teldabex.sdk.enums.Language
import app.R

class LanguageViewHolder(
    view: View,
    private val languageLabels: LanguageLabels = LanguageLabels
) : RecyclerView.ViewHolder(view) {

    fun bind(language: Language, listener: (Language) -> Unit) {
        // The click listener is replaced on every bind, so a recycled row reports the language it
        // now shows.
        itemView.setOnClickListener { listener(language) }
        itemView.findViewById<TextView>(R.id.language_name)?.setText(languageLabels.getLabel(language))
    }
}
