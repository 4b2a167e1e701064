/*
 * Sets up app-wide services once when the process starts and exposes them through static
 * accessors. onCreate stores the instance and application context in static fields first. It then
 * starts crash handling, Bugly, the X5 web kernel, toast and network helpers, the lifecycle
 * tracker, the API service, statistics, IM and the album picker. Other code reads the shared
 * context, API service, login state and foreground state through the static methods. These return
 * null or default results until onCreate has run.
 */
package com.sydelio.sydelio;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.sydelio.sydelio.api.ApiService;
import com.sydelio.sydelio.rong.all.IMManager;
import com.sydelio.sydelio.utils.AppUtils;
import com.sydelio.sydelio.utils.CrashHandler;
import com.sydelio.sydelio.utils.NetUtils;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.utils.UmengStatisticsUtils;
import com.sydelio.sydelio.utils.XLog;
import com.sydelio.sydelio.utils.ZGLifecycleHandler;
import com.sydelio.sydelio.utils.img.MediaLoader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import java.util.Locale;

public class App extends Application {

    public static Context context;
    private static ApiService mApi;
    private static App instance;

    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must be assigned before initBugly, which reads this static context for the version name
        // and for initCrashReport.
        context = getApplicationContext();
        // Set before initX5 because its kernel callback logs through XLog.
        XLog.DEBUG_MODE = Constants.DEBUG_MODE;
        MultiDex.install(this);
        CrashHandler.getInstance().init(this);
        initBugly();
        initX5();
        Toa.register(this);
        NetUtils.register(this);
        // isAppBackground depends on this handler, so foreground state is only tracked for
        // activities started after this line.
        registerActivityLifecycleCallbacks(new ZGLifecycleHandler());
        mApi = ApiService.getApiService();
        UmengStatisticsUtils.init(this);
        IMManager.getInstance().init(this);

        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .setLocale(Locale.CHINA)
                .build());
    }

    private void initX5() {
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean success) {
                XLog.d("app", "加载内核是否成功:" + success);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        // x5內核初始化接口
        QbSdk.initX5Environment(this, cb);
    }

    private void initBugly() {
        CrashReport.UserStrategy strat = new CrashReport.UserStrategy(getApplicationContext());
        strat.setAppVersion(AppUtils.getVersionName(context));
        strat.setAppPackageName(getPackageName());
        // Delays Bugly's report upload by 20000 ms, that is 20 seconds after start.
        strat.setAppReportDelay(20000);
        CrashReport.initCrashReport(context, Constants.BUGLY_APPID, Constants.DEBUG_MODE, strat);
    }

    public static ApiService getmApi() {
        return mApi;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * True only when both the Rong token and the login token stored in preferences pass
     * StringUtil.checkStr. Either one failing counts as logged out.
     */
    public static boolean isLogin() {
        return StringUtil.checkStr(SharePreferenceUtil.getRongToken(context)) && StringUtil.checkStr(SharePreferenceUtil.getToken(context));
    }

    public static boolean isAppBackground() {
        return !ZGLifecycleHandler.isApplicationInForeground();
    }

}
