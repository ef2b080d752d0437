package com.bralerix.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.theme.model.Designer

/**
 * A theme designer's page ("key_designer"): the designer's avatar and name. Its keyword popup
 * ([KeywordAdapter]) and its menu ([DesignerAdapter], [menuHelper]) hand a picked keyword or menu
 * item back through [onKeywordSelected] and [onMenuItemClick].
 */
class DesignerActivity : BaseActivity() {
    var designer: Designer? = null

    /** The keyword the page was narrowed to last, or null. */
    var selectedKeyword: String? = null

    val keywordPopup: PopupWindow by lazy { PopupWindow(this) }

    val menuHelper: MenuHelper by lazy { MenuHelper(PopupWindow(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_designer)
        intent.getParcelableExtra<Designer>("key_designer")?.let { showDesigner(it) }
    }

    override fun getPageName(): String = "designer_page"

    fun showDesigner(designer: Designer) {
        this.designer = designer
        findViewById<AppCompatTextView>(R.id.designerName).text = designer.name.orEmpty()
        Glide.with(this).load(designer.icon)
            .placeholder(R.drawable.placeholder_avatar)
            .error(R.drawable.placeholder_avatar)
            .into(findViewById<AppCompatImageView>(R.id.designerAvatar))
    }

    /** Shows [keyword] as the page's title. */
    fun onKeywordSelected(keyword: String) {
        selectedKeyword = keyword
        title = keyword
    }

    /** Shows the picked menu [item] as the page's title. */
    fun onMenuItemClick(item: String) {
        title = item
    }

    /** The page's menu popup. */
    class MenuHelper(val popup: PopupWindow) {
        fun hide() {
            if (popup.isShowing) popup.dismiss()
        }
    }

    /** Rows of [keywords]; a tap goes to [owner] (ClickListener kind 2). */
    class KeywordAdapter(val owner: DesignerActivity, val keywords: List<String>) :
        RecyclerView.Adapter<TextHolder>() {
        override fun getItemCount(): Int = keywords.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TextHolder(TextView(parent.context))

        override fun onBindViewHolder(holder: TextHolder, position: Int) {
            val keyword = keywords[position]
            holder.text.text = keyword
            holder.text.setOnClickListener(ui.listeners.ClickListener(2, this, keyword))
        }
    }

    /** Rows of menu [items]; a tap goes to [activity] (MultiClickListener kind 0). */
    class DesignerAdapter(val activity: DesignerActivity, val items: List<String>) :
        RecyclerView.Adapter<TextHolder>() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TextHolder(TextView(parent.context))

        override fun onBindViewHolder(holder: TextHolder, position: Int) {
            val item = items[position]
            holder.text.text = item
            holder.text.setOnClickListener(MultiClickListener(0, this, item))
        }
    }

    class TextHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
