/*
 * Names a service class, its init arguments and its start thread.
 */
package app.service;

import android.os.Bundle;

public final class ServiceRequest {
    public Class serviceClass;
    public Bundle arguments;
    public BaseService.ThreadMode threadMode;
}
