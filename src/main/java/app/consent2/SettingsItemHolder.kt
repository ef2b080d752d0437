/*
 * Keeps a settings row binding so the adapter can fill its views.
 */
package app.consent2

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.SettingsItemBinding

class SettingsItemHolder(val binding: SettingsItemBinding) : RecyclerView.ViewHolder(binding.root)
