/*
 * Function0 factory whose kind, fixed at construction, chooses what invoke builds or does: Gson
 * instances with different settings, a Retrofit client for GalveDexApi, one step of a progress
 * poll, interval items, a colour pair, a billing lifecycle observer, or a truncating number
 * format. Most kinds return a new object on every call; kind 2 instead changes shared DiyAiHelper
 * state and may schedule itself again.
 */
package ad.manager;

import android.content.Context;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import app.ContextHolder;
import app.billing.BillingLifecycleObserver;
import app.billing.LazyHolder;
import app.diy.DiyAiHelper;
import app.diy.RefreshTask;
import app.net.headers.GalveDexApi;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kk.subscribe.sdk.BillingDataSource;
import com.bralerix.selledor.data.SelleDorSetting;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

public final class SharedProvider implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;

    public SharedProvider(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Maps Java field names to snake_case JSON keys, so a field userName reads and
                // writes user_name.
                return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            case 1:
                final Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl("https://api.example");
                // The converter uses a default Gson here, not one of the snake_case instances from
                // kind 0.
                final Gson gson = new Gson();
                builder.addConverterFactory(GsonConverterFactory.create(gson));
                final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                builder.client(clientBuilder.build());
                return (GalveDexApi) builder.build().create(GalveDexApi.class);
            case 2:
                // Advances the progress value (clamped to 0..99) and schedules the next step until 99 is reached.
                DiyAiHelper.pollCount += 1;
                int intValue = DiyAiHelper.pollCount;
                if (intValue >= 100) {
                    intValue = 99;
                }
                else if (intValue < 0) {
                    intValue = 0;
                }
                // Delay in milliseconds before the next step: about 857 ms while progress is at
                // most 70, then 18 s per step, so a count of 70 schedules the next step after 857
                // ms and 71 after 18000 ms.
                float n;
                if (intValue <= 70) {
                    n = 857.1429f;
                }
                else {
                    n = 18000.0f;
                }
                DiyAiHelper.progressLiveData.setValue(intValue);
                // A count of 150 clamps to 99, publishes 99 and posts nothing more; clearing
                // pollingActive also stops the chain.
                if (intValue != 99 && DiyAiHelper.pollingActive) {
                    final Handler mainHandler = DiyAiHelper.mainHandler;
                    final SharedProvider refreshAction = DiyAiHelper.refreshAction;
                    mainHandler.postDelayed(new RefreshTask(refreshAction, 0), (long)n);
                }
                return Unit.INSTANCE;
            case 3:
                return SelleDorSetting.getIntervalTimeItems();
            case 4:
                return new GsonBuilder().create();
            case 5:
                return new GsonBuilder().serializeNulls().create();
            case 6:
                final Context context = ContextHolder.getInstance().getContext();
                // Both elements resolve the same white colour from the application context.
                return new Pair<Integer, Integer>(
                        ContextCompat.getColor(context, com.ikeyboard.theme.silver.pink.minny.R.color.white),
                        ContextCompat.getColor(context, com.ikeyboard.theme.silver.pink.minny.R.color.white));
            case 7:
                return new BillingLifecycleObserver((BillingDataSource) ((Lazy) LazyHolder.dataSourceLazy).getValue());
            default:
                // English symbols fix the decimal separator to a period, and rounding DOWN
                // truncates, so 3.456 formats as 3.45 and 0.5 as .50 because the integer digit is
                // optional.
                final DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                return decimalFormat;
        }
    }
}
