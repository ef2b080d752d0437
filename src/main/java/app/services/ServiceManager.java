/*
 * Keeps one instance per ServiceType, created either on demand through get or ahead of time
 * through schedule. schedule posts a create message to the main looper or to a dedicated work
 * thread, depending on the type. Creation is synchronized and checks the map first, so only one
 * instance per type is stored. Ten seconds after each creation, a second message runs the
 * service's delayed init on that same thread. Message codes from 2000 plus the ordinal mean
 * create, and 3000 means delayed init.
 */
package app.services;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

import app.tracking.ServiceLifecycle;

/**
 * <pre>
 *     desc  : 各服务的管理器:主线程 和 单独的work线程
 * </pre>
 */
public final class ServiceManager {

    public static final ServiceManager INSTANCE;

    static {
        ServiceManager ins = new ServiceManager();
        {
            ins.services = new ConcurrentHashMap<>();

            // The work thread is started here and nothing in this class quits it, so its looper
            // stays alive for the process.
            HandlerThread worker = new HandlerThread("work_thread");
            worker.start();

            ins.workHandler = ins.new MessageHandler(worker.getLooper());
            ins.mainHandler = ins.new MessageHandler(Looper.getMainLooper());
        }
        INSTANCE = ins;
    }

    //service obj map. thread safe map.
    public ConcurrentHashMap services;

    public MessageHandler workHandler;

    public MessageHandler mainHandler;

    public static <T extends ServiceLifecycle> T get(ServiceType type) {

        // Reads from the concurrent map without a lock; the synchronized create is entered only on
        // a miss.
        ServiceLifecycle service = (ServiceLifecycle) INSTANCE.services.get(type);

        if (service != null) {
            return (T) service;
        }

        // Removes any pending scheduled create for this type, because the instance is about to be
        // built here on the calling thread rather than on the type's own thread. For example,
        // SERVICE_STATE has ordinal 3, so message 2003 is removed from the main handler.
        if (type.thread == ServiceLifecycle.ThreadType.MAIN_THREAD) {
            final int what = 2000 + type.ordinal();
            INSTANCE.mainHandler.removeMessages(what);
        } else {
            final int what = 2000 + type.ordinal();
            INSTANCE.workHandler.removeMessages(what);
        }

        return (T) INSTANCE.create(type);
    }

    public void schedule(ServiceType type) {

        if (type.thread == ServiceLifecycle.ThreadType.MAIN_THREAD) {
            Message mainThreadMessage = new Message();
            mainThreadMessage.what = 2000 + type.ordinal();
            mainThreadMessage.obj = type;
            mainHandler.sendMessage(mainThreadMessage);
        } else {
            Message workMessage = new Message();
            workMessage.what = 2000 + type.ordinal();
            workMessage.obj = type;
            workHandler.sendMessage(workMessage);
        }
    }

    public synchronized ServiceLifecycle create(ServiceType type) {

        // Checks again under the lock, so a get that races a scheduled create returns the instance
        // that is already stored.
        ServiceLifecycle service = (ServiceLifecycle) services.get(type);
        if (service != null) {
            return (ServiceLifecycle) services.get(type);
        }

        //初始化功能对象
        long start_time = SystemClock.elapsedRealtime();

        Class clazz = type.serviceClass;
        try {
            // newInstance needs a no-argument constructor that this class can access.
            service = (ServiceLifecycle) clazz.newInstance();
        } catch (Exception e) {
        }
        service.onCreate();

        long cost = SystemClock.elapsedRealtime() - start_time;

        services.put(type, service);

        Message msg = new Message();
        msg.what = 3000;
        msg.obj = service;

        if (type.thread == ServiceLifecycle.ThreadType.MAIN_THREAD) {
            mainHandler.sendMessageDelayed(msg, 10000);
        } else {
            workHandler.sendMessageDelayed(msg, 10000);
        }

        return service;
    }

    public final class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            int what = msg.what;

            // The range 2000 to 2999 leaves room for up to 1000 service types.
            if (what >= 2000 && what <= 2999) {
                ServiceType type = (ServiceType) msg.obj;
                create(type);
            } else if (what == 3000) {
                ((ServiceLifecycle) msg.obj).onDelayedInit();
            }
        }
    }
}
