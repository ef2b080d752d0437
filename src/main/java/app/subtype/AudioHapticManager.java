/*
 * Manages key-press sound and vibration for the keyboard as a lazily created singleton.
 * initServices fetches the vibrator and audio services from the shared context, reselects the
 * sound player if one was already chosen, and starts preloadSounds, which runs a task on the IO
 * scheduler and delivers the result on the main thread; its error callback recomputes whether
 * sound is enabled and may build the SoundPool and player. selectSoundPlayer and setSoundPlayer
 * decide which SoundPlayer the shared SoundPool feeds, and playKeySound maps key codes to key
 * types and plays through that player. performHaptic loads the vibration duration into the
 * settings cache and either vibrates or falls back to the view's haptic feedback.
 */
package app.subtype;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;

import app.ContextHolder;
import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.sticker3.Key;
import app.task.TaskRunnable;
import app.tracking.KeyboardPrefs;
import app.rx.AndroidSchedulers;
import app.rx.HandlerScheduler;

import compat.VibrationEffectFactory;
import io.reactivex.internal.functions.ObjectHelper;
import com.bralerix.utils.app.AppConstants;
import com.bralerix.utils.app.ErrorReporter;
import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import rx.ChainCompletable;
import rx.DelayCompletable;
import rx.RunCompletable;
import sound.player.KeyType;
import sound.player.RetryingSoundPlayer;
import sound.player.ScoreSoundPlayer;
import sound.player.SoundManager;
import sound.player.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;

public final class AudioHapticManager {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile AudioHapticManager sInstance;

    public Vibrator vibrator;
    public AudioManager audioManager;
    /**
     * Single SoundPool shared by every player this class builds; it is created lazily the first
     * time a player needs it.
     */
    public SoundPool soundPool;
    /**
     * Current player; playKeySound does nothing while it is null.
     */
    public SoundPlayer mSoundPlayer;
    /**
     * Cached result of shouldPlaySound, set in the error callback of preloadSounds; key sounds
     * stay silent while it is false.
     */
    public boolean mEnableSound;

    public static AudioHapticManager getInstance() {
        if (sInstance == null) {
            synchronized (AudioHapticManager.class) {
                if (sInstance == null) {
                    sInstance = new AudioHapticManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads sInstance directly, so getInstance must have created it first; the body runs only
     * while audioManager is unset and a context exists, so calls after the first successful one do
     * nothing.
     */
    public static void initServices() {
        AudioHapticManager manager = sInstance;
        Context context = ContextHolder.getInstance().getContext();
        if (manager.audioManager == null
                && context != null) {
            manager.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            manager.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // A key sound chosen before this had no audio manager: its player was left empty and
            // sound off. Both are set again with it.
            if (manager.mSoundPlayer != null) {
                manager.selectSoundPlayer(context);
            }
            // Preloading starts only on this setup path, after the services have been fetched.
            manager.preloadSounds();
        }
    }



    /*
     * 播放按键声
     * primaryCode 按键值
     * key 按键
     */
    public final void playKeySound(int primaryCode, Key key) {
        // Any of these stops the call: no audio service, no player chosen, or sound disabled by
        // the last shouldPlaySound check.
        if (audioManager == null
                || mSoundPlayer == null
                || !mEnableSound) {
            return;
        }
        KeyType functionKey;
        // Code 10 is the newline character and 32 the space character; -5 maps to the delete
        // sound; every other code plays the normal key sound.
        switch (primaryCode) {
            case 10:
                functionKey = KeyType.Key_Enter;
                break;
            case -5:
                functionKey = KeyType.Key_Del;
                break;
            case 32:
                functionKey = KeyType.Key_Space;
                break;
            default:
                functionKey = KeyType.Key_Normal;
        }

        // The volume is read from the settings and reapplied on every press, so a changed keypress
        // volume takes effect on the next key.
        KeyboardPrefs settingsValues = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        float volume = settingsValues.getKeypressVolume();
        mSoundPlayer.setVolume(volume);
        // Only a retrying player that has a pool, with a key given, may play a theme-specific
        // sample for that key.
        if (mSoundPlayer instanceof RetryingSoundPlayer && key != null) {
            RetryingSoundPlayer retryingSoundPlayer = (RetryingSoundPlayer) mSoundPlayer;
            if (retryingSoundPlayer.soundPool != null) {
                ThemeBase
                        theme = ThemeManager.BelteTra.INSTANCE.currentTheme;
                int soundId = theme != null ? theme.getSoundId(key, retryingSoundPlayer.soundPool) : -1;
                // A soundId above 0 plays the theme sample with retry; -1, which also stands for
                // no current theme, plays nothing; any other value such as 0 falls back to the
                // key-type sound.
                if (soundId > 0) {
                    retryingSoundPlayer.playWithRetry(soundId);
                } else if (soundId != -1) {
                    retryingSoundPlayer.playKeySound(functionKey);
                }
            } else {
                retryingSoundPlayer.playKeySound(functionKey);
            }

        } else {
            mSoundPlayer.playKeySound(functionKey);
        }
    }

    /**
     * True only when the sound setting is on, an audio manager exists and the ringer is in normal
     * mode; silent or vibrate mode, or any exception from the ringer query, yields false.
     */
    public final boolean shouldPlaySound() {
        KeyboardPrefs settingsValues = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        if (settingsValues.isSoundOn()
                && audioManager != null) {
            try {
                int ringerMode = audioManager.getRingerMode();
                if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    return true;
                }
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    /**
     * 按照sound的配置选择音频播放器
     */
    public final void selectSoundPlayer(Context context) {
        // The previous player is detached from the audio service, context and pool before it is
        // replaced.
        if (mSoundPlayer != null) {
            mSoundPlayer.audioManager = null;
            mSoundPlayer.context = null;
            mSoundPlayer.soundPool = null;
        }
        // Shared pool with at most 2 simultaneous streams on the system stream type.
        if (soundPool == null) {
            soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
        }
        context.getApplicationContext();
        // The saved key sound name, "Default" when unset, chooses the branch below.
        String sound = KeyboardPrefs.getKeySoundName("Default");
        if ("Theme.Sound".equals(sound)) {
            // 主题声音
            ThemeBase theme = ThemeManager.BelteTra.INSTANCE.currentTheme;
            // The theme sound is used only for an animated current theme; otherwise control falls
            // through to the default player at the end.
            if (theme != null && theme.isAnimated()) {
                mSoundPlayer = new RetryingSoundPlayer(soundPool, context, sound);
                mSoundPlayer.audioManager = audioManager;
                return;
            }
        } else if (sound.startsWith("com.ikeyboard.sound")) {
            // 已安装的音效包
            String tag = AppConstants.TAG;
            if (!TextUtils.isEmpty(sound)) {
                PackageManager packageManager = context.getPackageManager();
                boolean installed;
                // A package counts as installed when the package manager returns info for it;
                // NameNotFoundException means it is not installed, and the default fallback
                // applies.
                try {
                    installed = packageManager.getPackageInfo(sound, 0) != null;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                if (installed) {
                    ScoreSoundPlayer scoreSoundPlayer = new ScoreSoundPlayer(null, null, null);
                    scoreSoundPlayer.noteIds = new HashMap<>();
                    scoreSoundPlayer.loadFromPackage(soundPool, context, sound, true);
                    mSoundPlayer = scoreSoundPlayer;
                    return;
                }
            }
        } else if (sound.equals("Default")) {
            // 系统声音
            mSoundPlayer = new SoundPlayer(audioManager);
            return;
        } else {
            // Other names are looked up among the external sound keys; a match loads that external
            // pack with volume 0.1 and type 5.
            ArrayList<String> keys = SoundManager.getInstance().loadSoundKeys();
            if (keys != null && !keys.isEmpty()) {
                if (keys.contains(sound)) {
                    //外置音效
                    SoundPlayer soundPlayer = new SoundPlayer();
                    soundPlayer.volume = 0.1F;
                    soundPlayer.themeName = sound;
                    soundPlayer.type = 5;
                    soundPlayer.loadSounds(soundPool, context, sound, null);
                    mSoundPlayer = soundPlayer;
                    return;
                }
                // A name that is not an external key is loaded as an asset sound and kept if it
                // has an audio manager, or a non-zero otherSoundId together with a pool; otherwise
                // control reaches the default fallback.
                SoundPlayer assetSoundPlayer = new SoundPlayer(soundPool, context, sound);
                mSoundPlayer = assetSoundPlayer;
                if (assetSoundPlayer.audioManager != null
                        || assetSoundPlayer.otherSoundId != 0
                        && assetSoundPlayer.soundPool != null) {
                    return;
                }
            } else {
                SoundPlayer assetSoundPlayer = new SoundPlayer(soundPool, context, sound);
                mSoundPlayer = assetSoundPlayer;
                if (assetSoundPlayer.audioManager != null
                        || assetSoundPlayer.otherSoundId != 0
                        && assetSoundPlayer.soundPool != null) {
                    return;
                }
            }
        }

        // Fallback for every case that did not return: the system player, and the stored name is
        // reset to "Default" so the next selection takes the Default branch directly.
        mSoundPlayer = new SoundPlayer(audioManager);
        context.getApplicationContext();
        KeyboardPrefs.setKeySoundName("Default");
    }

    //设置声音播放器
    public final void setSoundPlayer(SoundPlayer player) {
        // Returns early without a context, or when the requested player equals the current one, so
        // passing the same player again keeps the loaded one.
        final Context context = ContextHolder.getInstance().getContext();
        if (context == null
                || mSoundPlayer != null && mSoundPlayer.equals(player)) {
            return;
        }

        if (mSoundPlayer != null) {
            mSoundPlayer.audioManager = null;
            mSoundPlayer.context = null;
            mSoundPlayer.soundPool = null;
        }
        // A null player only clears the current one, after it has been detached.
        if (player == null) {
            mSoundPlayer = null;
            return;
        }
        ThemeBase theme = ThemeManager.BelteTra.INSTANCE.currentTheme;
        if (theme != null && theme.isAnimated()) {
            theme.onDisplayed();
        }

        if (soundPool == null) {
            soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
        }

        // The passed player serves as a template: a new player of the same kind is built on this
        // manager's context, pool and audio manager. A score player is reloaded from its package
        // name, with the load flag set to whether that name is non-null.
        if (player instanceof ScoreSoundPlayer) {
            ScoreSoundPlayer sp = new ScoreSoundPlayer();
            sp.noteIds = new HashMap<>();
            String packageName = ((ScoreSoundPlayer) player).packageName;
            sp.loadFromPackage(soundPool, context, packageName, packageName != null);
            mSoundPlayer = sp;
        } else {
            if (player instanceof RetryingSoundPlayer) {
                mSoundPlayer = new RetryingSoundPlayer(player,
                        context, soundPool, audioManager);
            } else {
                mSoundPlayer = new SoundPlayer(player,
                        context, soundPool, audioManager, player.type);
            }
        }
    }

    /**
     * 在后台调度器执行任务，并在主线程回调中更新声音设置
     */
    public final void preloadSounds() {
        // The task runs on the IO scheduler, and its result is delivered on the main thread.
        RunCompletable completable = new RunCompletable(new TaskRunnable(this, 2));

        // Both schedulers are null-checked before the chain is built, so a missing main-thread
        // scheduler throws NullPointerException here rather than at subscription.
        Scheduler scheduler = Schedulers.io();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        ChainCompletable chainCompletable = new ChainCompletable(completable,
                 scheduler);
        HandlerScheduler mainScheduler = AndroidSchedulers.mainThread;
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        DelayCompletable delayCompletable = new DelayCompletable(chainCompletable,
                mainScheduler);
        // Subscribing starts the chain; of the three callbacks only onError does any work.
        delayCompletable.subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Sound enablement is recomputed here; the setup below runs only when sound is
                // enabled and no pool exists yet.
                mEnableSound = shouldPlaySound();
                if (!mEnableSound || soundPool != null) {
                    return;
                }
                try {
                    ThemeBase theme = ThemeManager.BelteTra.INSTANCE.currentTheme;
                    if (theme != null && theme.isAnimated()) {
                        theme.onDisplayed();
                    }
                    // A failure while building the pool is reported, and a player is still
                    // selected afterwards.
                    soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                }
                Context context = ContextHolder.getInstance().getContext();
                selectSoundPlayer(context);
            }
        });
    }

    //Ensure that the VibratorService has been initialized before calling this.
    public final void performHaptic(final View view) {
        KeyboardPrefs settingsValues = (KeyboardPrefs)
                ServiceManager.get(ServiceType.SERVICE_SETTING);
        if (settingsValues.isVibrateOn()) {
            // -1 means the duration has not been read from the preferences yet
            int duration = settingsValues.vibrationDuration;
            if (duration == -1) {
                // The stored setting is read first; a missing or negative value falls back to the
                // resource-defined keypress duration, and the result is cached on the settings
                // object.
                SharedPreferences prefs = settingsValues.prefs;
                Resources resources = settingsValues.context.getResources();
                duration = prefs.getInt("pref_vibration_duration_settings", -1);
                if (duration < 0) {
                    duration = KeyboardPrefs.keypressVibrationDuration(resources);
                }
                settingsValues.vibrationDuration = duration;
            }
            // A non-negative duration vibrates for that many milliseconds, for example 20 gives
            // vibrate(20). A negative one, which remains only if the resource default is negative,
            // uses the view's keyboard-tap haptic feedback, ignoring the global haptic setting,
            // and only when a view is given.
            if (duration >= 0) {
                int cachedDuration = settingsValues.vibrationDuration;
                if (cachedDuration == -1) {
                    SharedPreferences prefs = settingsValues.prefs;
                    Resources resources = settingsValues.context.getResources();
                    cachedDuration = prefs.getInt("pref_vibration_duration_settings", -1);
                    if (cachedDuration < 0) {
                        cachedDuration = KeyboardPrefs.keypressVibrationDuration(resources);
                    }
                    settingsValues.vibrationDuration = cachedDuration;
                }
                vibrate(cachedDuration);
            } else if (view != null) {
                try {
                    view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                } catch (Exception ignored) {
                }
            }
        }
    }

    //vibrate
    public final void vibrate(long ms) {
        try {
            if (vibrator != null) {
                // Android 8.0 (API 26) and later take a one-shot VibrationEffect built by
                // VibrationEffectFactory; older versions use the millisecond overload. Without a
                // vibrator nothing happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffectFactory.createOneShot(ms));
                } else {
                    vibrator.vibrate(ms);
                }
            }
        } catch (Exception e) {
            // Exceptions are swallowed and logged only when verbose logging is enabled for this
            // tag.
            if (Log.isLoggable("AudioHapticManager", Log.VERBOSE)) {
                Log.e("AudioHapticManager", "vibrator error occurred ", e);
            }
        }
    }
}
