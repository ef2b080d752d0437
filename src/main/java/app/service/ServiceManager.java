/*
 * Creates services lazily, one per ServiceRequest, caches them, and starts each new one ten
 * seconds later. The start runs on the main thread or on a dedicated worker thread, following the
 * request's thread mode. ServiceRequest does not override equals or hashCode, so both maps compare
 * keys by identity, and only the same request object finds a cached service.
 */
package app.service;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ConcurrentHashMap;

public final class ServiceManager {
    public static volatile ServiceManager instance;

    public final ConcurrentHashMap<ServiceRequest, BaseService> services = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<ServiceRequest, Integer> keyIds = new ConcurrentHashMap<>();
    public int nextId = 0;
    public final ServiceHandler workHandler;
    public final ServiceHandler mainHandler;
    public final Context appContext;

    public ServiceManager(Application application) {
        appContext = application.getApplicationContext();

        HandlerThread workThread = new HandlerThread("work_thread");
        workThread.start();

        this.workHandler = new ServiceHandler(workThread.getLooper());
        this.mainHandler = new ServiceHandler(Looper.getMainLooper());
    }

    /**
     * The check is repeated inside the lock so that two threads cannot both assign an id to the
     * same key. Ids start at 0 and are offset by 2000: the first key gets 2000 and the second gets
     * 2001, which puts them in the range the handler treats as "create this service".
     */
    public final int getKeyId(ServiceRequest key) {
        if (!keyIds.containsKey(key)) {
            synchronized (ServiceManager.this.keyIds) {
                if (!ServiceManager.this.keyIds.containsKey(key)) {
                    ServiceManager.this.keyIds.put(key, nextId++);
                }
            }
        }

        return keyIds.get(key) + 2000;
    }

    /**
     * Synchronized, so only one instance is ever built and cached per key. The service class is
     * created through its no-argument constructor and initialised with the request's arguments
     * before it is stored.
     */
    public final synchronized BaseService getService(ServiceRequest key) {
        Object service = services.get(key);

        if (service == null) {
            BaseService t = null;

            try {
                t = (BaseService) key.serviceClass.newInstance();
            } catch (Exception ignored) {
            }

            t.init(appContext, key.arguments);
            service = t;
            services.put(key, (BaseService) service);

            // The code 3000 makes the handler call start on the service once the 10000 ms delay
            // has passed.
            Message message = new Message();
            message.what = 3000;
            message.obj = service;

            if(key.threadMode == BaseService.ThreadMode.MAIN_THREAD){
                mainHandler.sendMessageDelayed(message, 10000);
            }
            else {
                workHandler.sendMessageDelayed(message, 10000);
            }
        } else {
            service = services.get(key);
        }

        return (BaseService) service;
    }

    public final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {

            // Codes 2000 to 2999 match the ids from getKeyId and create the service on this
            // handler's thread. Code 3000 starts a service, and any other code is ignored.
            if (msg.what >= 2000 && msg.what <= 2999) {
                ServiceRequest key = (ServiceRequest) msg.obj;
                getService(key);
            } else if (msg.what == 3000) {
                BaseService service = (BaseService) msg.obj;
                service.start();
            }
        }
    }
}
