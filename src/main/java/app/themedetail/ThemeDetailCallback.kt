/*
 * Applies the theme fetch result to the view model: a non-null payload fills its fields and
 * display LiveData and refreshes the button, while a null payload or an error sets the load-failed
 * flag.
 */
package app.themedetail

import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.data.model.ResultData
import network2.ApiClient
import retrofit2.Call
import retrofit2.Response

class ThemeDetailCallback (val vm: ThemeDetailViewModel) :
    ApiClient.ResponseCallback<ResultData<Theme>>() {

    override fun onSuccess(rsp: Response<ResultData<Theme>>?, result: ResultData<Theme>?) {
        val resultData = result as ResultData<*>?
        val theme = resultData?.data as Theme?
        if (theme != null) {
            vm.theme = theme
            vm.rawZipUrl = theme.android_raw_zip_url
            vm.packageName = theme.pkg_name
            // Forcing vip here gives a theme opened for VIP the REWARD_UNLOCK state when it is
            // neither applied, applicable nor bought.
            if (vm.forVip) {
                theme.vip = true
            }
            vm.previewObservable.value = theme.preview
            vm.designerIconObservable.value = theme.author?.icon
            vm.designerNameObservable.value = theme.author?.name
            vm.zipSizeObservable.value = theme.noadZipSize
            // Called last because it reads theme, packageName, rawZipUrl and vip, all set above.
            vm.updateButtonState()
        }
        if (resultData?.data == null) {
            vm.loadFailedObservable.value = true
        }

    }

    override fun onError(call: Call<ResultData<Theme>>?, t: Throwable?, body: ApiClient.ErrorBody?) {
        vm.loadFailedObservable.value = true
    }
}
