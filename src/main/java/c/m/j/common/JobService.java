package c.m.j.common;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;

import keeplive.KeepLive;
import c.m.j.util.LogUtils;

/**
 * <p>描述：JobSchedule服务类</p>
 * 周期性地重新调度作业并启动保活服务<br>
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JobService extends android.app.job.JobService {
    /**
     * Static, so job 200 is scheduled at most once per process; after the first success later runs
     * skip scheduling.
     */
    private static JobInfo.Builder mJobBuilder = null;

    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtils.d("KeepLive", "onStartJob");
        //异步启动服务
        new AsyncStartServiceTask(this).execute(params);
        // true means work continues on another thread; onPostExecute must call jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        LogUtils.d("KeepLive", "onStopJob");
        // false: a job stopped by the system is not rescheduled from here.
        return false;
    }

    /**
     * 启动作业服务,保证Job服务处于存活状态
     *
     * 后台job
     */
    private void startJobService() {
        LogUtils.d("KeepLive", "start job service");
        try {
            if (mJobBuilder == null) {
                JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
                if (scheduler == null) {
                    return;
                }
                mJobBuilder = new JobInfo.Builder(200, new ComponentName(getPackageName(), JobService.class.getName()));
                // Persisting needs RECEIVE_BOOT_COMPLETED; without it schedule throws and the
                // catch below only logs it.
                mJobBuilder.setPersisted(true);
                mJobBuilder.setPeriodic(1000 * 60);
                scheduler.schedule(mJobBuilder.build());
            }
        } catch (Throwable e) {
            LogUtils.d("KeepLive", e.getMessage());
        }
    }

    /**
     * 启动服务需要维护app处于激活状态
     *
     * 主后台运行的保活服务
     */
    private void startKeepLiveService() {
        LogUtils.d("KeepLive", "start service : " + KeepLive.getServiceBean().clazz.getSimpleName());
        // Starts the service class registered in ServiceBean.
        startService(new Intent(this, KeepLive.getServiceBean().clazz));
    }

    /**
     * 异步任务-开启启动服务
     */
    private static class AsyncStartServiceTask extends AsyncTask<JobParameters, Void, JobParameters> {
        /**
         * Holds the job service until the task finishes so jobFinished can be called on it.
         */
        @SuppressLint("StaticFieldLeak")
        final JobService mJobService;

        private AsyncStartServiceTask(JobService jobService) {
            mJobService = jobService;
        }

        @Override
        protected JobParameters doInBackground(JobParameters... params) {
            try {
                //开启作业服务--作业调度
                mJobService.startJobService();
                //开启激活的 后台保活服务
                mJobService.startKeepLiveService();
            } catch (Throwable e) {
                LogUtils.d("KeepLive", e.getMessage());
            }
            // execute always gets exactly one JobParameters, so index 0 is present.
            return params[0];
        }

        @Override
        protected void onPostExecute(JobParameters param) {
            super.onPostExecute(param);
            LogUtils.d("KeepLive", "stop job service : " + param);
            if (param != null) {
                //通知作业完成并要求重新调度
                mJobService.jobFinished(param, true);
            }
        }
    }
}
