package com.zendarel.uem.comm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.zendarel.uem.e.d;
import com.zendarel.uem.e.f;
import com.zendarel.uem.e.g;
import com.zendarel.uem.e.i;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A started-only service. Binding returns null.
 */
public class AgentService extends Service {

	private static final String logTag = AgentService.class.getSimpleName();
	private i dataStore = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
    public void onCreate() {
    	super.onCreate();
    	// Setup runs off the main thread. Any exception is only printed and skips all remaining
    	// steps.
    	new Thread(new Runnable() {
			@Override
			public final void run() {
				try {
					dataStore = i.a(AgentService.this);
					f.b(logTag, " start service ");
					dataStore.c("");
					dataStore.d("");
					dataStore.e("");
					dataStore.f("");
					// Collect device info on first run, otherwise restore it from the cached JSON
					if (dataStore.h().equals("")) {
						com.zendarel.uem.b.a serviceMethod = new com.zendarel.uem.b.a(AgentService.this);
						serviceMethod.a();
						com.zendarel.uem.a.a tempDeviceInfo = com.zendarel.uem.a.a.a();
						JSONObject tempJson = new JSONObject();
						try {
							tempJson.put("SN", tempDeviceInfo.b());
							tempJson.put("DI", tempDeviceInfo.c());
							tempJson.put("MAC", tempDeviceInfo.d());
							tempJson.put("DB", tempDeviceInfo.e());
							tempJson.put("DM", tempDeviceInfo.f());
							tempJson.put("SV", tempDeviceInfo.g());
							tempJson.put("AVC", tempDeviceInfo.j());
							tempJson.put("APN", tempDeviceInfo.h());
							tempJson.put("AN", tempDeviceInfo.i());
							tempJson.put("AK", tempDeviceInfo.k());
							tempJson.put("AC", tempDeviceInfo.l());
							tempJson.put("SDKV", tempDeviceInfo.m());
							tempJson.put("APIL", tempDeviceInfo.n());
							tempJson.put("MO", tempDeviceInfo.o());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The JSON is cached even if a put failed. A later restore then stops at
						// the missing key.
						dataStore.g(tempJson.toString());
					} else {
						String infoContent = dataStore.h();
						JSONObject infoJason = null;
						try {
							// Setter letters are offset from the getters; for example, AVC is read
							// with j() but restored with i(). Keep each pair in step.
							infoJason = new JSONObject(infoContent);
							com.zendarel.uem.a.a tempDeviceInfo = com.zendarel.uem.a.a.a();
							tempDeviceInfo.a(infoJason.getString("SN"));
							tempDeviceInfo.b(infoJason.getString("DI"));
							tempDeviceInfo.c(infoJason.getString("MAC"));
							tempDeviceInfo.d(infoJason.getString("DB"));
							tempDeviceInfo.e(infoJason.getString("DM"));
							tempDeviceInfo.f(infoJason.getString("SV"));
							tempDeviceInfo.i(infoJason.getString("AVC"));
							tempDeviceInfo.g(infoJason.getString("APN"));
							tempDeviceInfo.h(infoJason.getString("AN"));
							tempDeviceInfo.j(infoJason.getString("AK"));
							tempDeviceInfo.k(infoJason.getString("AC"));
							tempDeviceInfo.l(infoJason.getString("SDKV"));
							tempDeviceInfo.m(infoJason.getString("APIL"));
							tempDeviceInfo.n(infoJason.getString("MO"));

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					dataStore.a(0);
					d.a(AgentService.this);
					d.b();
					g.a().a(AgentService.this);
					g.a();
					g.c(AgentService.this);
					PowerManager pm = (PowerManager) AgentService.this.getSystemService(Context.POWER_SERVICE);
					// This step runs only while the screen is on at start.
					if (pm.isScreenOn()) {
						g.a().b(AgentService.this);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return AgentService.START_STICKY;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs on the main thread. The startService below recreates the service, so
        // stopService does not keep it stopped.
        g.a().a(this);
        d.a(this);
        d.b();
        // Restart the service when it is destroyed
        Intent intent = new Intent(this, AgentService.class);
        startService(intent);
    }
}
