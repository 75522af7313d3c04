/*
 * Lists every Language constant in a RecyclerView, one row per constant in declaration order. Each
 * row is inflated from item_language, and a tap hands that row's constant to the listener.
 */
package app.startscreen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.teldabex.sdk.enums.Language
import app.R

class LanguageAdapter(private val listener: (Language) -> Unit) : RecyclerView.Adapter<LanguageViewHolder>() {


    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        // The position indexes values() directly, which is valid because getItemCount returns the
        // size of the same array.
        val language = Language.values()[position]
        holder.bind(language, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        return LanguageViewHolder(itemView)
    }

    override fun getItemCount(): Int = Language.values().size


}
