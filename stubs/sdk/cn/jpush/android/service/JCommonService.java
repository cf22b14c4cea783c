// Stand-in for the JiGuang JCore SDK's JCommonService: the service the JCore SDK binds to; no JCore
// runs here, so it is a plain service that allows no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
