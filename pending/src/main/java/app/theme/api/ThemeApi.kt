package app.theme.api

import net.fenlavo.f
import net.fenlavo.s_2
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.data.model.ResultData
import xu.d

interface ThemeApi {
    /**
     * The gif=1 query is sent with every call; only key varies.
     */
    @f("themes/{key}" + "?gif=1")
    fun fetchTheme(@s_2("key") key: String): d<ResultData<Theme>>
}
