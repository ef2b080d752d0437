/*
 * Lists each service with the class created for it and the thread on which its creation and
 * delayed init run. The manager derives message codes from ordinal, so the order of the constants
 * sets those codes.
 */
package app.services;

import app.tracking.AdIdManager;
import app.tracking.EmojiKeyboardLoader;
import app.tracking.InstallReferrerHelper;
import app.tracking.KeyboardPrefs;
import app.tracking.ServiceLifecycle;
import app.tracking.ServiceRegistry;

/**
 * <pre>
 *     desc  : 各独立子线程中的服务对象，可以分线程使用
 * </pre>
 */
public enum ServiceType {

    SERVICE_LOG(AdIdManager.class, ServiceLifecycle.ThreadType.WORK_THREAD),
    SERVICE_EMOJI(EmojiKeyboardLoader.class, ServiceLifecycle.ThreadType.WORK_THREAD),
    SERVICE_SETTING(KeyboardPrefs.class, ServiceLifecycle.ThreadType.WORK_THREAD),
    SERVICE_STATE(ServiceRegistry.class, ServiceLifecycle.ThreadType.MAIN_THREAD),
    SERVICE_INSTALL_REFERRER(InstallReferrerHelper.class, ServiceLifecycle.ThreadType.MAIN_THREAD);

    /**
     * The manager creates this class by reflection, so it must have an accessible no-argument
     * constructor.
     */
    public final Class serviceClass;
    public final ServiceLifecycle.ThreadType thread;

    ServiceType(final Class serviceClass, final ServiceLifecycle.ThreadType thread) {
        this.serviceClass = serviceClass;
        this.thread = thread;
    }
}
