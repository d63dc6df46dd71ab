/*
 * Finds and starts services belonging to other installed apps. By action, the package manager
 * resolves the implicit intent to concrete service components, which are then started by explicit
 * intents. By name, a helper finds non-system apps that have a launcher entry and declare a
 * service with that exact class name. Both paths cap how many services they start and log
 * exceptions instead of throwing. isServiceRunning checks the running-service list by class name.
 */
package cn.zendarel.library.base.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServiceUtils {
    private ServiceUtils() {

    }

    /**
     * 判断服务是否开启
     * @param serviceClassName  服务名字
     * @return  True if the service is running, otherwise false.
     */
    public static boolean isServiceRunning(@NonNull Context context, String serviceClassName) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(am == null) {
            return false;
        }
        // Asks for at most 200 running services and compares the full class name of each; a
        // service beyond that list is reported as not running.
        List<ActivityManager.RunningServiceInfo> lists = am.getRunningServices(200);
        if (lists != null && !lists.isEmpty()) {
            for (int i = 0; i < lists.size(); i++) {
                final ActivityManager.RunningServiceInfo info = lists.get(i);
                final String className = info.service.getClassName();
                if (className.equals(serviceClassName)) {
                    return true;
                }
            }
            return false;
        }else{
            return false;
        }
    }

    /**
     * @param action            服务的action
     * @param maxPackageCount   最多启动的服务个数，避免匹配到太多包时启动太多的service
     */
    public static void startServiceByAction(@NonNull Context context, @NonNull String action, int maxPackageCount) {
        // The implicit action intent is only used for lookup; services are started through
        // explicit component intents, since recent Android versions reject implicit service
        // intents.
        Intent implicitIntent = new Intent();
        implicitIntent.setAction(action);
        List<Intent> intents = createExplicitIntentList(context, implicitIntent);
        if(intents == null || intents.isEmpty()) {
            return;
        }
        // Caps the start count, e.g. 5 matches with maxPackageCount 3 starts only the first 3;
        // zero or a negative cap starts none.
        int count = intents.size();
        if(count > maxPackageCount) {
            count = maxPackageCount;
        }
        // The try wraps the whole loop, so the first failing start skips every remaining intent.
        try {
            for (int i = 0; i < count; i++) {
                context.startService(intents.get(i));
            }
        }catch (Exception e) {
            SLog.e(e);
        }
    }

    /**
     * serviceName must be the fully qualified class name, since it is both matched against each
     * declared service name and used as the component class in every matching package.
     */
    public static void startServiceByName(@NonNull Context context, @NonNull String serviceName, int maxPackageCount) {
        try {
            List<String> packageNames = queryFilterPackageInfo(context, serviceName);
            if(packageNames == null || packageNames.isEmpty()) {
                return;
            }

            int count = packageNames.size();
            if(count > maxPackageCount) {
                count = maxPackageCount;
            }

            // One Intent is reused and only its component is replaced before each start.
            Intent explicitIntent = new Intent();
            for(int i = 0; i < count; i++) {
                ComponentName componentName = new ComponentName(packageNames.get(i), serviceName);
                explicitIntent.setComponent(componentName);
                context.startService(explicitIntent);
            }
        }catch (Exception e) {
            SLog.e(e);
        }
    }

    /**
     * 通过系统中匹配的 Service 创建对应的明示意图列表
     *
     * @param context        参数
     * @param implicitIntent 意图
     * @return 匹配的意图列表
     */
    private static List<Intent> createExplicitIntentList(Context context, Intent implicitIntent) {
        // Returns null rather than an empty list when no service matches the action; each match
        // becomes an intent naming its package and service class.
        PackageManager pm = context.getPackageManager();
        //匹配对应的对象
        List<ResolveInfo> resolveInfos = pm.queryIntentServices(implicitIntent, 0);
        if (resolveInfos == null || resolveInfos.size() == 0) {
            return null;
        }

        List<Intent> explicitIntentList = new ArrayList<>();

        //循环赋值包名和启动类名并添加到列表中
        SLog.d("size : " + resolveInfos.size());
        for (ResolveInfo info : resolveInfos) {
            String packageName = info.serviceInfo.packageName;
            String className = info.serviceInfo.name;
            SLog.d(packageName + " , " + className);

            Intent explicitIntent = new Intent();
            ComponentName cn = new ComponentName(packageName, className);
            explicitIntent.setComponent(cn);
            explicitIntentList.add(explicitIntent);
        }
        return explicitIntentList;
    }

    /**
     * Keeps a package only if it has a launcher activity, is not flagged as a system app and
     * declares a service whose name equals serviceName; each package is added at most once because
     * of the break after the first match.
     */
    private static List<String> queryFilterPackageInfo(@NonNull Context context, @NonNull String serviceName) {
        PackageManager pm = context.getPackageManager();
        // Collects packages that have a MAIN/LAUNCHER activity into a set, so each installed
        // package can be checked in constant time.
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> resolveinfoList = pm.queryIntentActivities(intent, 0);

        // 用来保存有启动入口的包名
        Set<String> hasfilters = new HashSet<>();
        for (ResolveInfo resolveinfo : resolveinfoList) {
            hasfilters.add(resolveinfo.activityInfo.packageName);
        }

        List<String> packageNames = new ArrayList<>();
        // 查询所有已经安装的包及其服务
        List<PackageInfo> installedPackages = pm.getInstalledPackages(PackageManager.GET_SERVICES);
        for (PackageInfo packageInfo : installedPackages) {
            // 只有存在了过滤器并且不是系统包的才可以进行开启
            if (!hasfilters.contains(packageInfo.packageName)) {
                continue;
            }
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // 系统包不进入
                continue;
            }

            ServiceInfo[] services = packageInfo.services;
            if (services == null || services.length == 0) {
                continue;
            }

            for (ServiceInfo service : services) {
                if (!serviceName.equals(service.name)) {
                    continue;
                }
                packageNames.add(packageInfo.packageName);
                break;
            }
        }
        return packageNames;
    }
}
