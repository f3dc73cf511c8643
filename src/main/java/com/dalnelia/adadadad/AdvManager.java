/*
 * Coordinates banner, rectangle and interstitial ads, plus loading, leaving, rate and exit
 * dialogs, through one shared instance. init must run first: it reads the AdConfig, records
 * whether this is the first launch, builds the three ad models and sets which of them may load.
 * The onCreate-style calls request the banner and may show a timed loading dialog followed by the
 * entry interstitial. onExit picks a rate dialog, an exit interstitial or an exit dialog, and
 * hands each one the caller's exit step. Delayed steps are posted to a main-thread Handler, and
 * flags such as canShowInterstitialAd and isEnterAdvExcuted carry state between the posted steps.
 */
package com.dalnelia.adadadad;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class AdvManager implements AdService {
    /**
     * Created lazily by getInstance and reused afterwards, so every caller shares the flags and
     * models below.
     */
    private static AdvManager instance;

    private BannerModel mBannerModel;
    private RectModel mRectModel;
    private InterstitialModel mInterstitialModel;

    private boolean isAdvEnabled;//总广告开关标志
    /**
     * Cleared by onDestory and checked again inside posted runnables, so a delayed entry ad is
     * skipped once teardown has started. onExit sets it back to true only when isAwaysShowEnterAdv
     * is on.
     */
    private boolean canShowInterstitialAd = true;
    /**
     * True only in the run whose init found no stored first-start record. It stays true for the
     * rest of that run, even though the stored value is set to false at once.
     */
    private boolean isFirstStart = false;
    private int mLoadingDialogDuration;//加载中对话框显示时间
    private int mLeavingDialogDuration;// 再次按回键退出对话框显示时间

    private float mRateProbability;//显示评分提示的概率
    private boolean isShowRateAdv;//在评分对话框中显示广告
    private boolean isStartAdvRepeatEnabled;//入口广告弹出后，再次弹出广告显示
    private boolean isAwaysShowEnterAdv;//入口广告，始终播放
    private Handler mHandler;

    private AdConfig mConfigure;

    private AdvManager() {
        isAdvEnabled = true;//默认开启广告开关
        isAwaysShowEnterAdv = false;
    }

    public static AdvManager getInstance() {
        if(instance == null)
            instance = new AdvManager();
        return instance;
    }

    @Override
    public void init(Context context, AdConfig configure) {
        // A null configure falls back to a default AdConfig, so the getters below never see null.
        if (configure == null) {
            configure = new AdConfig();
        }
        this.mConfigure = configure;
        this.mHandler = new Handler(context.getMainLooper());//UI Thread创建Handler,将Runnable发送到此线程

        mLoadingDialogDuration = configure.getLoadingDialogDuration();
        mLeavingDialogDuration = configure.getLeavingDialogDuration();
        mRateProbability = configure.getRateProbability();
        isStartAdvRepeatEnabled = configure.isStartAdvRepeatEnabled();
        isShowRateAdv = configure.isShowRateAdv();
        isAdvEnabled = configure.isAdvEnabled();
        isAwaysShowEnterAdv=configure.isAwaysShowEnterAdv();

        AdLog.setLogEnabled(configure.isLogEnabled());
        RateDialog.isRateExtraButtonEnabled = configure.isRateExtraButtonVisible();
        RateDialog.isShowRemindButton = configure.isShowRemindButton();

        Context applicationContext = context.getApplicationContext();

        // Preferences must be initialised before the first-start read below, which depends on
        // them.
        AdvPreferences.getInstance().init(applicationContext);
        isFirstStart = AdvPreferences.getInstance().getFirstStartPreferenceValue();//判断是否记录过首次启动
        if (isFirstStart) {
            AdvPreferences.getInstance().setFirstStartPreferenceValue(false);//启动后设置首次启动标志为false
        }

        // The ids are read by index: element 0 goes to the rect model, 1 to the banner and 2 to
        // the interstitial, so the array needs at least three entries.
        final String[] advIds = AdvIdLoader.loadAdvId(applicationContext);

        mRectModel = new RectModel(applicationContext, advIds[0]);
        mBannerModel = new BannerModel(applicationContext, advIds[1]);
        mInterstitialModel = new InterstitialModel(advIds[2]);

        // This call must come after the models are built, because setAdvEnabled writes to all
        // three and starts the rect load.
        setAdvEnabled(configure.isAdvEnabled());
    }

    public AdConfig getAdvConfigure() {
        return mConfigure;
    }

    //广告开关开，且广告首次显示开或非首次启动时才允许加载
    public void setAdvEnabled(boolean isAdvEnabled){
        // Requires init to have run, since mConfigure and the models are used here. Example: with
        // ads on, rect enabled, rectFirstShow false and a first launch, the rect model is
        // disallowed; on any later launch it is allowed. The banner follows only the master
        // switch.
        this.isAdvEnabled = isAdvEnabled;
        this.mRectModel.setAllowed(mConfigure.isRectAdvEnabled() && isAdvEnabled
                && (mConfigure.isRectFirstShow() || !isFirstStart));
        this.mInterstitialModel.setAllowed(isAdvEnabled && mConfigure.isInterstitialAdvEnabled()
                && (mConfigure.isInterstitialFirstShow() || !isFirstStart));
        this.mInterstitialModel.setRepeatLoadAllowed(isAdvEnabled && mConfigure.isInterstitialRepeatLoadAllowed()
                && (!isFirstStart || mConfigure.isInterstitialFirstRepeatLoadAllowed()));
        this.mBannerModel.setAllowed(isAdvEnabled);
        // This load is requested on every call, whatever the rect flag was just set to.
        this.mRectModel.load(); //加载弹窗广告
    }

    @Override
    public void loadInterstitialAdv(Activity context) {
        this.mInterstitialModel.load(context);
    }

    @Override
    public void showBannerAdv(ViewGroup container) {
        showBannerAdv(container, null);
    }

    public void showBannerAdv(ViewGroup container, AdListener adListener) {
        this.mBannerModel.loadBannerAD(container, adListener);
    }

    /**
     * Set once the entry interstitial has opened or been shown. The onCreate paths check it so
     * they skip the entry ad after it has played, until onExit resets it.
     */
    boolean isEnterAdvExcuted = false;
    /**
     * Stays true from the entry show until onAdOpened fires. The three-second timeout in
     * showEnterInterstitialAdv reads it to tell whether the ad ever opened.
     */
    boolean mCompulsoryExecution;

    private void showRectAdvDialog(final Activity activity, final boolean loading, final AdView view) {
        AdLog.loge("AdvManager","showRectAdvDialog");
        AdLog.loge("AdvManager","view != null");
        // With loading, the small dialog stays up for mLoadingDialogDuration milliseconds. Then
        // the rect dialog is shown, and only after that is the small one dismissed.
        if (loading) {
            AdvDialog.showSmallLoadingDialog(activity);//显示开场加载小对话框
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RectDialog.showRectDialog(activity, view);//显示矩形广告对话框
                    AdvDialog.dismissAll();//小对话框消失
                }
            }, mLoadingDialogDuration);//设置小对话框显示时间
        } else {
            RectDialog.showRectDialog(activity, view);
        }
    }

    /**
     * 异步请求弹框广告
     *
     * @param activity
     * @param loading
     */
    @Override
    public void showRectAdvDialogAsync(final Activity activity, final boolean loading) {
        final AdView view = this.mRectModel.getAdRectViewAsync();
        if (view == null) {
            AdLog.loge("AdvManager","view == null");
            return;
        }
        //获取弹框广告展示视图，并设置广告展示状态监听器
        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showRectAdvDialog(activity, loading, view);
            }
        });
    }

    /**
     * 同步请求广告显示函数
     * @param activity
     * @param loading
     */
    @Override
    public void showRectAdvDialogSync(final Activity activity, boolean loading) {
        final AdView view = this.mRectModel.getAdRectView();
        if (view == null) {
            AdLog.loge("AdvManager","view == null");
            return;
        }
        // Unlike the async form, the view is shown at once without waiting for a load callback.
        showRectAdvDialog(activity, loading, view);

    }

    /**
     * 显示入口广告
     *
     * @param activity
     * @param thenOpration 广告关闭、未能打开或没有广告时执行
     * @return 是否显示了广告
     */
    @Override
    public boolean showEnterInterstitialAdv(final Activity activity, final Runnable thenOpration) {
        final InterstitialAd interstitialAd = this.mInterstitialModel.getInterstitialAd(activity);
        if (interstitialAd == null) {
            // thenOpration is run unconditionally here, so it must not be null even when no ad
            // exists.
            thenOpration.run();
            return false;
        }
        mCompulsoryExecution = true;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                thenOpration.run();
            }

            @Override
            public void onAdOpened() {
                if (activity != null)
                    activity.finish();
                isEnterAdvExcuted = true;
                mCompulsoryExecution = false;
            }
        });
        interstitialAd.show();
        //广告3秒内未打开则直接执行后续操作
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCompulsoryExecution) {
                    interstitialAd.setAdListener(null);
                    thenOpration.run();
                }
            }
        }, 3000);
        // True means show was called, not that the ad actually opened.
        return true;
    }


    public void showInterstitialAdv(final Activity activity, boolean loading) {
        final InterstitialAd interstitialAd = this.mInterstitialModel.getInterstitialAd(activity);
        if (interstitialAd == null) return;
        // Without loading, the ad shows at once. With loading, the full-screen loading dialog
        // stays up for mLoadingDialogDuration ms, the ad is shown, and the dialog closes 500 ms
        // later.
        if (!loading) {
            interstitialAd.show();
        } else {
            AdvDialog.showLoadingDialog(activity);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.show();
                    dismissDialogDelayed();
                }
            }, mLoadingDialogDuration);
        }
    }

    public AdView getRectAdvView(boolean isSync) {
        return isSync ? mRectModel.getAdRectView() : mRectModel.getAdRectViewAsync();
    }

    /**
     * 当前弹出广告是否加载成功
     */
    public boolean isInterstitialAdvLoaded() {
        return this.mInterstitialModel.isHasLoaded();
    }

    /**
     * 入口广告是否播放过，返回值为true
     */
    public boolean isEnterAdvExcuted() {
        return isEnterAdvExcuted;
    }

    public boolean showExitInterstitialAdv(final Activity activity, final Runnable thenOpration,
                                           final boolean showLeavingMsg) {
        final InterstitialAd interstitialAd = this.mInterstitialModel.getInterstitialAd(activity);
        // Returning false without showing anything lets onExit fall back to the exit dialog.
        if (interstitialAd == null) return false;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // After the ad closes, a leaving dialog, with or without its message, stays up for
                // mLeavingDialogDuration ms; then it is closed and thenOpration runs.
                if (showLeavingMsg) {
                    AdvDialog.showLeavingDialog(activity);
                } else {
                    AdvDialog.showLeavingNoMsgDialog(activity);
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdvDialog.dismissAll();
                        thenOpration.run();
                    }
                }, mLeavingDialogDuration);
            }
        });
        interstitialAd.show();
        return true;
    }

    //退出前得到随机数，随机数小于100*mRateProbability，或者首次启动，才会显示评分对话框
    @Override
    public boolean canShowRateDialog() {
        // nextInt(101) yields 0 to 100, so with mRateProbability 0.3 the values 0 to 29 pass: 30
        // chances in 101. On a first launch the draw is skipped. The stored rate flag, true by
        // default, gates both cases.
        return AdvPreferences.getInstance().getCanShowRatePreferenceValue() &&
                (isFirstStart || new Random().nextInt(101) < mRateProbability*100);
    }

    @Override
    public void showRateDialog(final Activity activity, final Runnable thenOperation) {
        RateDialog.showRateDialog(activity,
                isShowRateAdv ? this.mRectModel.getAdRectView() : null, // 显示评分提示
                thenOperation);
    }

    @Override
    public void exitWithRate(final Activity activity, final Runnable thenOperation) {
        if (canShowRateDialog()) {
            showRateDialog(activity, thenOperation);
        } else {
            thenOperation.run();
        }
    }

    @Override
    public void showExitDialog(Activity activity, final Runnable thenOperation) {
        AdView view = this.mRectModel.getAdRectView();
        // Without a rect view no exit dialog is shown, and thenOperation runs at once.
        if (view == null) {
            thenOperation.run();
        } else {
            ExitDialog.showExitDialog(activity, view, thenOperation);
        }
    }

    @Deprecated
    @Override
    public void onCreate(Activity activity, int container, boolean asyncLoad) {
        ViewGroup adContainer = activity.findViewById(container);
        onCreate(activity,adContainer,asyncLoad);
    }

    @Deprecated
    @Override
    public void onCreate(Activity activity, ViewGroup container, boolean asyncLoad) {
        AdLog.loge("AdvManager","onCreateForMusic");
        // Only the async rect dialog depends on asyncLoad and the entry flag; the banner is
        // requested every time.
        if (asyncLoad && !isEnterAdvExcuted) {
            showRectAdvDialogAsync(activity, true);
        }
        showBannerAdv(container);
    }

    public void onCreateLoading(Activity activity, int container, int loadingTime){
        ViewGroup adContainer = activity.findViewById(container);
        onCreateLoading(activity,adContainer,loadingTime);
    }

    //显示banner，加载中对话框结束后若插屏广告已加载则显示入口广告
    public void onCreateLoading(final Activity activity, ViewGroup container, final int loadingTime){
        showBannerAdv(container);
        // Once the entry ad has played or ads are off, only the banner is requested.
        if(!isEnterAdvExcuted&&isAdvEnabled){
            loadInterstitialAdv(activity);
            AdvDialog.showLoadingDialog(activity);
            // The delay is loadingTime, or 2000 ms when loadingTime is zero or negative. When the
            // delay ends, the loading dialog closes whether or not an ad was shown, and the entry
            // flag is set whenever the ad had loaded.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (canShowInterstitialAd && mInterstitialModel.isHasLoaded()) {
                        InterstitialAd iad = mInterstitialModel.getInterstitialAd(activity);
                        if(iad!=null)iad.show();
                        isEnterAdvExcuted = true;
                    }
                    AdvDialog.dismissAll();
                }
            }, loadingTime > 0 ? loadingTime : 2000);
        }
    }

    public void onCreateWithInterstitial(Activity activity, int container) {
        ViewGroup adContainer = activity.findViewById(container);
        onCreateWithInterstitial(activity,adContainer);
    }

    //入口广告未播放时异步加载并显示入口广告，然后显示banner
    public void onCreateWithInterstitial(Activity activity, ViewGroup container) {
        if (!isEnterAdvExcuted) {
            showInterstitialAdvAsync(activity);
        }
        showBannerAdv(container);
    }

    //异步加载广告
    public void showInterstitialAdvAsync(final Activity activity) {
        mInterstitialModel.loadInterstitialAdAsync(activity, new InterstitialModel.OnInterstitialLoadedListener() {
            @Override
            public void onInterstitialLoaded(final InterstitialAd interstitialAd) {
                // canShowInterstitialAd is checked both when the ad loads and after the loading
                // delay, so an onDestory in between stops the show. The dialog is still closed.
                if (canShowInterstitialAd) {
                    AdvDialog.showLoadingDialog(activity);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (canShowInterstitialAd) {
                                interstitialAd.show();
                                isEnterAdvExcuted = true;
                            }
                            dismissDialogDelayed();
                        }
                    }, mLoadingDialogDuration);
                }
            }
        });
    }

    public void setCanShowInterstitialAd(boolean canShowInterstitialAd) {
        this.canShowInterstitialAd = canShowInterstitialAd;
    }


    private void dismissDialogDelayed() {
        // Closes the loading dialogs 500 ms after the interstitial show call.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdvDialog.dismissAll();
            }
        }, 500);
    }

    @Override
    public void onExit(Activity activity, Runnable exitOperation) {
        onExit(activity, true, exitOperation);
    }

    public void onExit(final Activity activity, final boolean showRate, final Runnable exitOperation) {
        final Runnable onAdClosed = new Runnable() {
            @Override
            public void run() {
                // onDestory clears canShowInterstitialAd and closes every dialog before the
                // caller's exit step. With isAwaysShowEnterAdv on, the entry flags are reset so
                // the next onCreate plays the entry ad again.
                onDestory();
                if(isAwaysShowEnterAdv){
                    isEnterAdvExcuted=false;
                    canShowInterstitialAd=true;
                }
                exitOperation.run();
            }
        };
        // Tries, in order: a rate dialog when showRate is set and the odds allow it, then the exit
        // interstitial with the leaving message, then the exit dialog. Each path is handed
        // onAdClosed.
        if (showRate && canShowRateDialog()) { // 评分
            showRateDialog(activity, onAdClosed);
        } else if (!showExitInterstitialAdv(activity, onAdClosed, true)) { // 试图显示退出广告
            showExitDialog(activity, onAdClosed);
        }
    }

    public void onExit(final Activity activity, final boolean showRate,
                       final boolean showLoadingTime, final Runnable exitOperation) {

        final Runnable onAdClosed = new Runnable() {

            @Override
            public void run() {
                onDestory();
                if(isAwaysShowEnterAdv){
                    isEnterAdvExcuted=false;
                    canShowInterstitialAd=true;
                }
                exitOperation.run();
            }
        };

        if (showRate && canShowRateDialog()) { // 评分
            showRateDialog(activity, onAdClosed);
        } else if (!showExitInterstitialAdv(activity, onAdClosed, showLoadingTime)) { // 试图显示退出广告
            showExitDialog(activity, onAdClosed);
        }
    }

    public void backToHome(Context context) {
        // Resolves the activity that handles the home intent, then starts it explicitly as a
        // launcher entry in a new task.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager()
                .resolveActivity(homeIntent, 0);
        ActivityInfo activityInfo = resolveInfo.activityInfo;

        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
        i.setComponent(componentName);
        context.startActivity(i);
    }

    @Override
    public void onDestory() {
        // Clearing this first makes any posted entry-ad step that is still waiting skip its show.
        canShowInterstitialAd = false;
        AdvDialog.dismissAll();
        RectDialog.dismissAll();
        RateDialog.dismissAll();
        ExitDialog.dismissAll();
    }

}
