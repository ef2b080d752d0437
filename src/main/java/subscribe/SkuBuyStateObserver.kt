/*
 * Turns each BillingState from the repository into a message for the user and a tracking event.
 * The SKU and price from viewModel.productConfig are written into viewModel.trackSpec, or as empty
 * strings when there is no config, before each report. PROGRESSING only reports "start". Both
 * failure states post subscribe_fail and report "fail". CONSUMED_SUCCESS posts subscribe_success
 * and reports "success".
 */
package subscribe

import app.billing.BillingState
import app.ui.util.ConsumableEvent
import com.ikeyboard.theme.silver.pink.minny.R
import tracking2.reportEvent
import tracking2.toBundle

class SkuBuyStateObserver(private val viewModel: SubscribeViewModel) {

    operator fun invoke(processState: BillingState) {
        when (processState) {
            // No message goes to the user here, only the tracking event.
            BillingState.PROGRESSING -> {
                val trackSpec = viewModel.trackSpec
                val productConfig = viewModel.productConfig
                trackSpec?.apply {
                    putExtra("sku", productConfig?.sku ?: "")
                    putExtra("price", productConfig?.price ?: "")
                }
                // If trackSpec is null, these assignments are skipped, and toBundle still gets the
                // null value.
                trackSpec?.costCnt = -1
                trackSpec?.unlockType = "0"
                reportEvent(1, "subscription_page", "start", trackSpec.toBundle())
            }
            BillingState.FAIL_REPEAT -> {
                // This uses setValue, so this method must run on the main thread.
                viewModel.skuBuyStateLiveData.value =
                    ConsumableEvent(R.string.subscribe_fail)
                val trackSpec = viewModel.trackSpec
                val productConfig = viewModel.productConfig
                trackSpec?.apply {
                    putExtra("sku", productConfig?.sku ?: "")
                    putExtra("price", productConfig?.price ?: "")
                }
                trackSpec?.costCnt = -1
                trackSpec?.unlockType = "0"
                reportEvent(1, "subscription_page", "fail", trackSpec.toBundle())
            }
            // Treated in the same way as FAIL_REPEAT.
            BillingState.SERVICE_TIME_OUT -> {
                viewModel.skuBuyStateLiveData.value = ConsumableEvent(R.string.subscribe_fail)
                val trackSpec = viewModel.trackSpec
                val productConfig = viewModel.productConfig
                trackSpec?.apply {
                    putExtra("sku", productConfig?.sku ?: "")
                    putExtra("price", productConfig?.price ?: "")
                }
                trackSpec?.costCnt = -1
                trackSpec?.unlockType = "0"
                reportEvent(1, "subscription_page", "fail", trackSpec.toBundle())
            }
            BillingState.CONSUMED_SUCCESS -> {
                viewModel.skuBuyStateLiveData.value = ConsumableEvent(R.string.subscribe_success)
                val trackSpec = viewModel.trackSpec
                val productConfig = viewModel.productConfig
                trackSpec?.apply {
                    putExtra("sku", productConfig?.sku ?: "")
                    putExtra("price", productConfig?.price ?: "")
                }
                // Only a success records costCnt 0 and unlockType "vip"; every other case uses -1
                // and "0".
                trackSpec?.costCnt = 0
                trackSpec?.unlockType = "vip"
                reportEvent(1, "subscription_page", "success", trackSpec.toBundle())

            }
            else -> {
            }
        }

    }
}
