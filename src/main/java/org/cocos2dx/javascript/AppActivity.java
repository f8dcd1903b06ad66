/*
 * Hosts a Cocos2d-x game screen and connects it to AppLovin MAX banner, interstitial and rewarded
 * ads, an AdMob app-open splash ad, Google Play Billing and event logging through the h and e
 * types. The static instance set in onCreate is used by every static entry point, and each one
 * reaches the activity through it. UI and ad work is posted with runOnUiThread. Results go back to
 * the script side only through Cocos2dxJavascriptJavaBridge.evalString on the GL thread, calling
 * methods on window.DataManager. Event helpers take comma-separated strings and append the current
 * userABT to each event.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.adjust.sdk.ag;
import com.adjust.sdk.e;
import com.adjust.sdk.g;
import com.adjust.sdk.h;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Activity that routes lifecycle calls to SDKWrapper and owns the ad objects, billing client and
 * cached product details used by the static bridge methods.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Set in onCreate only when this activity is the task root. Every static method below
     * dereferences it, so they must not run before that assignment.
     */
    public static AppActivity instance;
    public static  String TAG = "广告";
    /**
     * Keeps the most recently loaded app-open ad; it is shown as soon as it loads.
     */
    public AppOpenAd appOpenAd; //开屏
    /**
     * Replaced in initADMob by one of three unit IDs before any splash request is made.
     */
    private String splashID = "YOUR_ADMOB_SPLASH_UNIT_ID_1";
    public BillingClient billingClient;
    public PurchasesResponseListener reStoreListener;
    /**
     * Appended to on each successful product query and never cleared here, so showIap takes the
     * first entry whose SKU matches.
     */
    public List<SkuDetails> skuDetailsList = new ArrayList<>();
    public SkuDetails curDetails = null;
    /**
     * Sent as the ABT field of most events; it stays empty until postUserABT is called.
     */
    public String userABT = "";
    /**
     * True for purchases from the billing flow and false for restored ones. iapDone logs the
     * game_iap event only while it is true.
     */
    public boolean isBuying = true;
    public MaxAdView adView;
    public MaxRewardedAd rewardedAd;
    public MaxInterstitialAd interstitialAd;
    /**
     * Consecutive failed interstitial loads. It is reset to 0 on a successful load and drives the
     * retry backoff.
     */
    public int interstitialRetryAttempt;
    /**
     * Consecutive failed rewarded loads. It follows the same reset and backoff rules as
     * interstitialRetryAttempt.
     */
    public int videoRetryAttempt;
    /**
     * Set by ADJustEventRewardVideoBtnClick and reused as ad_position in every later rewarded-ad
     * event.
     */
    private String reward_ad_position = "";
    /**
     * Set by showInterstitialAd and reused as ad_position in that interstitial's show, click and
     * end events.
     */
    private String inter_ad_position = "";
    /**
     * Seconds used by delayConnect. It doubles before each wait and is never reset, so billing
     * reconnects wait 2 s, 4 s, 8 s and so on.
     */
    private int delayCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A second launch into an existing task returns here. That skips SDKWrapper init, the
        // instance assignment and all SDK setup, so instance keeps whatever an earlier activity
        // stored, or null.
        if (!isTaskRoot()) {
            return;
        }

        // SDKWrapper is initialised before any other call below, because the later lifecycle
        // overrides forward to it.
        SDKWrapper.getInstance().init(this);

        // Assigned before the ad and billing setup because their callbacks reach the activity
        // through instance.
        instance = this;

        //广告
        initADMob();
        initAppLovin();
        //打点统计
        g config = new g(this, "YOUR_ADJUST_APP_TOKEN", "production");
        config.a(ag.SUPRESS);
        e.a(config);
       
        //内购
        initIap();
    }

    private void initADMob() {
        // Math.random() is in [0, 1), so the floor of three times it is 0, 1 or 2. For example,
        // 0.7 gives 2.1, which floors to index 2.
        int adIndex = (int)Math.floor(Math.random() * 3);
        String adList[] = new String[]{"YOUR_ADMOB_SPLASH_UNIT_ID_1","YOUR_ADMOB_SPLASH_UNIT_ID_2","YOUR_ADMOB_SPLASH_UNIT_ID_3"};
        splashID = adList[adIndex];
        // The splash ad is requested only after initialisation completes. The callback posts
        // createSplashAd to the UI thread because the load call is made from there.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.i(TAG, "initADMob onInitializationComplete: " );
                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        createSplashAd();
                    }
                });
            }
        });
    }
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// RGB565, 16-bit depth and 8-bit stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	
        // SDKWrapper receives the surface view before it is returned to the Cocos2d-x base class.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

    	return glSurfaceView;
    }

    @Override
    protected void onResume() {
        // Resume and pause forward to SDKWrapper and then call e.b() and e.c() after the
        // superclass has run.
        super.onResume();
        SDKWrapper.getInstance().onResume();
        e.b();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
        e.c();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
        // Both objects may still be null if onCreate returned early or the ad SDK never finished
        // initialising, hence the null checks.
        if (billingClient != null) billingClient.endConnection();
        if (adView != null) adView.destroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }
    
    @Override
    public void onBackPressed() {
        // These forwards run before the superclass, unlike onResume and onPause, which run after
        // it.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

     //region 广告

    //初始化AppLovin
    public void initAppLovin(){
        //主体设置 requires Max
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        //日志
        AppLovinSdk.getInstance( this ).getSettings().setVerboseLogging(false );
        //GDPR 标记用户已同意个性化广告
        AppLovinPrivacySettings.setHasUserConsent(true, this );
        //初始化广告
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            // The banner, rewarded and interstitial ads are created only here, after SDK
            // initialisation. Until then adView, rewardedAd and interstitialAd stay null, which
            // the show methods check for.
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration){
                Log.i(TAG, "广告sdk初始化完成" );
                createBannerAd();
                createRewardedAd();
                createInterstitialAd();


            }});

    }

    //创建插屏广告
    void createInterstitialAd(){
        // Creates the interstitial and installs the listener that reloads it after it closes or
        // fails, then makes the first load request.
        interstitialAd = new MaxInterstitialAd( "YOUR_MAX_INTERSTITIAL_UNIT_ID", this );
        interstitialAd.setListener( new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'

                // Reset retry attempt
                interstitialRetryAttempt = 0;
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            @Override
            public void onAdHidden(final MaxAd ad){

                // A closed interstitial is reloaded first, then reported with result success, then
                // the no-ad window is shown, and finally the game is told playback ended.
                interstitialAd.loadAd();
                AppActivity.ADJustEvenVideoDone("inter,"+instance.inter_ad_position+",success");
                showNoAdWindow();
                //通知游戏插屏播放完成

                instance.runOnGLThread( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Cocos2dxJavascriptJavaBridge.evalString("window.DataManager.googleInterstitialVideoDone()");
                    }
                });
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                AppActivity.ADJustEvenVideoClick("inter,"+instance.inter_ad_position);
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                // Interstitial ad failed to load
                // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

                Log.e(TAG, "插屏加载错误"+ error.getMessage() + " errCode"+error.getCode() );

                // Backoff is 2 to the power of min(6, attempts) seconds. The first failure waits 2
                // s, the third 8 s, and the sixth and later failures wait 64 s.
                interstitialRetryAttempt++;
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, interstitialRetryAttempt ) ) );

                new Handler().postDelayed( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The delayed reload is posted back to the UI thread no matter which
                        // thread the Handler's looper belongs to.
                        instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                interstitialAd.loadAd();
                            }
                        });

                    }
                }, delayMillis );
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
            {
                // Interstitial ad failed to display. Load the next ad.

                Log.e(TAG, "插屏显示错误"+ error.getMessage() + " errCode"+error.getCode() );
                // A display failure logs the error and reloads, but sends nothing to the game and
                // no show-end event.
                interstitialAd.loadAd();

            }
        } );

        interstitialAd.loadAd();
    }
    // 创建底部banner
    public void createBannerAd(){
        // Builds a full-width banner pinned to the bottom of the content view, loads it, then
        // hides it until showBanner("true") is called.
        adView = new MaxAdView( "YOUR_MAX_BANNER_UNIT_ID", this );
        adView.setListener( new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                Log.i(TAG, "Banner加载完成" );
            }

            @Override
            public void onAdExpanded(final MaxAd ad) {}

            @Override
            public void onAdCollapsed(final MaxAd ad) {}

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                Log.e(TAG, "Banner加载错误"+ error.getMessage() + " errCode"+error.getCode() );
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                Log.e(TAG, "Banner显示错误"+ error.getMessage() + " errCode"+error.getCode() );
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            @Override
            public void onAdHidden(final MaxAd ad) {}

            @Override
            public void onAdClicked(final MaxAd ad) {
                // Banner events always use "empty" as the position, since banners carry no
                // position of their own.
                AppActivity.ADJustEvenVideoClick("banner,empty");
            }
        } );

        // Stretch to the width of the screen
        int actualHeightDp = MaxAdFormat.BANNER.getAdaptiveSize( this ).getHeight();

        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        int heightPx = AppLovinSdkUtils.dpToPx( this, actualHeightDp );

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams( width, heightPx);
        lp.gravity = Gravity.BOTTOM;
        // FrameLayout margins are in pixels, so this is 20 px and not 20 dp.
        lp.bottomMargin = 20;
        adView.setLayoutParams( lp );


        // Add Banner ad to the bottom of the screen
        ViewGroup rootView = findViewById( android.R.id.content );
        rootView.addView( adView );
        adView.loadAd();

        // The banner is hidden and its auto refresh stopped right after the first load request, so
        // it stays invisible until showBanner turns it on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                instance.adView.setVisibility(View.GONE);
                instance.adView.stopAutoRefresh();
            }
        });
    }
    //创建激励广告
    void createRewardedAd() {
        // Gets the rewarded ad for this unit, attaches the listener and starts the first load.
        // Rewards reach the game through videoDone.
        rewardedAd = MaxRewardedAd.getInstance( "YOUR_MAX_REWARDED_UNIT_ID", this );
        rewardedAd.setListener( new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                Log.i(TAG, "激励视频加载完成" );
                // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'

                // Reset retry attempt
                videoRetryAttempt = 0;
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                // The position recorded here is whatever the last ADJustEventRewardVideoBtnClick
                // stored.
                AppActivity.ADJustEvenVideoShow("rv,"+instance.reward_ad_position);
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                // Rewarded ad is hidden. Pre-load the next ad
                rewardedAd.loadAd();
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                AppActivity.ADJustEvenVideoClick("rv,"+instance.reward_ad_position);
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                Log.e(TAG, "激励视频加载错误"+ error.getMessage() + " errCode"+error.getCode() );
                // Rewarded ad failed to load
                // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
                videoDone("ad failed "+error.getCode());
                videoRetryAttempt++;
                // Uses the same 2, 4, 8 … 64 second backoff as the interstitial, with its own
                // counter.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, videoRetryAttempt ) ) );

                new Handler().postDelayed( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Log.i(TAG, "激励视频重试加载 次数 "+ videoRetryAttempt );

                        instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rewardedAd.loadAd();
                            }
                        });
                    }
                }, delayMillis );
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                Log.e(TAG, "激励视频显示错误"+ error.getMessage() + " errCode"+error.getCode() );
                // A display failure reports the error to the game, logs a failed show-end event
                // and starts a fresh load.
                videoDone("ad failed " + error.getCode());
                AppActivity.ADJustEvenVideoDone("rv,"+instance.reward_ad_position+",failed");
                rewardedAd.loadAd();
            }

            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                // Success is reported only when the reward is granted, not when the ad is hidden.
                // Closing the ad early therefore sends nothing to the game.
                videoDone(null);
                AppActivity.ADJustEvenVideoDone("rv,"+instance.reward_ad_position+",success");
            }

            @Override
            public void onRewardedVideoStarted(final MaxAd ad) {}

            @Override
            public void onRewardedVideoCompleted(final MaxAd ad) {}
        } );

        // Load the first rewarded ad
        rewardedAd.loadAd();


    }

     //展示激励视频
    public static void showVideoAd(String type){
        // Shows the rewarded ad if one is loaded. Otherwise it requests a load and immediately
        // reports "video not ready" as a failure to the game.
        Log.i(TAG,"播放激励视频");

        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (instance.rewardedAd != null && instance.rewardedAd.isReady()){
                    instance.rewardedAd.showAd();
                }else {
                    if (instance.rewardedAd != null) instance.rewardedAd.loadAd();
                    instance.videoDone("video not ready");
                }
            }
        });
    }
    //显示banner 广告，参数(true/false 显示或隐藏)
    public static void showBanner(String type){

        // Only the exact string "true" shows the banner; any other value hides it. The show path
        // also logs a gt_ad_show event with position "empty".
        if (type.equals("true")){
            Log.i(TAG, "展示底部banner " );
            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // adView is null until AppLovin finishes initialising, so early calls do
                    // nothing.
                    if (instance.adView == null) return;
                    instance.adView.setVisibility(View.VISIBLE);
                    instance.adView.startAutoRefresh();
                    AppActivity.ADJustEvenVideoShow("banner,empty");
                }
            });
           
        }else{
            Log.i(TAG, "隐藏底部banner " );
            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                            if (instance.adView == null) return;
                            instance.adView.setVisibility(View.GONE);
                            instance.adView.stopAutoRefresh();
                }
            });
            
        }
    }

    //展示插屏
    public static void showInterstitialAd(String type){
        // The position is stored before the UI-thread work so the listener callbacks read the same
        // value.
        instance.inter_ad_position = type;
        Log.i(TAG, "展示插屏" );
      
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (instance.interstitialAd != null && instance.interstitialAd.isReady()){
                    instance.interstitialAd.showAd();
                    AppActivity.ADJustEvenVideoShow("inter,"+instance.inter_ad_position);
                }else {
                    // When no ad is ready, a reload is requested and a show-end event with result
                    // failed is logged. Nothing is sent to the game in this case.
                    if (instance.interstitialAd != null) instance.interstitialAd.loadAd();
                    AppActivity.ADJustEvenVideoDone("inter,"+instance.inter_ad_position+",failed");
                }
            }
        });

    }

    /**
     * Reports a rewarded-ad outcome on the GL thread. A null error calls googleVideoSuccess; any
     * other value is wrapped in double quotes and passed to googleVideoFail.
     */
    public void videoDone(final String error) {
        runOnGLThread( new Runnable()
        {
            @Override
            public void run()
            {
                if (error == null)
                    Cocos2dxJavascriptJavaBridge.evalString("window.DataManager.googleVideoSuccess()");
                else
                    Cocos2dxJavascriptJavaBridge.evalString("window.DataManager.googleVideoFail(\""+error+"\")");
            }
        });
    }
    //endregion 广告

    //region 打点统计
    public static void ADJustEventLogin(String param){
        // Expects "num,ABT", for example "5,B", which sets num=5 and ABT=B. This event takes its
        // ABT from the argument rather than from userABT.
        String [] paramArray = param.split(",");

        h event = new h("YOUR_ADJUST_EVENT_TOKEN");
        event.a("eventId", "Login");
        event.a("num", paramArray[0]);
        event.a("ABT", paramArray[1]);
        e.a(event);

    }
    public static void ADJustEventGameTime(String ABT){

        // The time value is always the fixed string "30", whatever the caller passes.
        h event = new h("YOUR_ADJUST_EVENT_TOKEN");
        event.a("eventId", "Event_GameRunTime");
        event.a("time", "30");
        event.a("ABT", ABT);
        e.a(event);

    }
    public static void ADJustEventRewardVideoBtnClick(String type){
        // Besides logging the click, this stores the position that every later rewarded-ad show,
        // click and end event will use.
        instance.reward_ad_position = type;

        h event = new h("YOUR_ADJUST_EVENT_TOKEN");
        event.a("ABT", instance.userABT);
        event.a("eventId", "gt_ad_button_click");
        event.a("ad_type", "rv");
        event.a("ad_position",type);
        e.a(event);

    }
    public static void ADJustEvenVideoShow(String param){
        // Expects "type,position", for example "rv,shop", which gives ad_type=rv and
        // ad_position=shop.
        String [] paramArray = param.split(",");

        h event = new h("YOUR_ADJUST_EVENT_TOKEN");
        event.a("ad_type", paramArray[0]);
        event.a("ad_position",paramArray[1]);
        event.a("eventId", "gt_ad_show");
        event.a("ABT", instance.userABT);
        e.a(event);

    }
    public static void ADJustEvenVideoDone(String param){
        // Expects "type,position,result", for example "inter,level_end,success". Fewer than three
        // fields throws ArrayIndexOutOfBoundsException.
        String [] paramArray = param.split(",");

        h event = new h("YOUR_ADJUST_EVENT_TOKEN");
        event.a("ad_type", paramArray[0]);
        event.a("ad_position",paramArray[1]);
        event.a("result",paramArray[2]);
        event.a("eventId", "gt_ad_show_end");
        event.a("ABT", instance.userABT);
        e.a(event);
    }

    public static void ADJustEvenVideoClick(String param){
        // Expects "type,position" in the same form as ADJustEvenVideoShow.
        String [] paramArray = param.split(",");

        h event = new h("YOUR_ADJUST_EVENT_TOKEN");
        event.a("ad_type", paramArray[0]);
        event.a("ad_position",paramArray[1]);
        event.a("eventId", "gt_ad_click");
        event.a("ABT", instance.userABT);
        e.a(event);
    }


    public static void ADJustEvenGuide(String param){

        h event = new h("YOUR_ADJUST_EVENT_TOKEN");
        event.a("guideid" ,param);
        event.a("eventId", "game_guide");
        event.a("ABT", instance.userABT);
        e.a(event);
    }

    public static void ADJustEvenMainTask(String param){

        h event = new h("YOUR_ADJUST_EVENT_TOKEN");
        event.a("task_id" ,param);
        event.a("eventId", "gt_main_task");
        event.a("ABT", instance.userABT);
        e.a(event);
    }

    public static void ADJustEvenBuildUnlock(String param){

        h event = new h("YOUR_ADJUST_EVENT_TOKEN");
        event.a("type" ,param);
        event.a("eventId", "construction_unlock");
        event.a("ABT", instance.userABT);
        e.a(event);
    }

    public static void ADJustEvenBuildLvUp(String param){
        // Expects "type,level", for example "farm,3", which gives type=farm and level=3.
        String [] paramArray = param.split(",");

        h event = new h("YOUR_ADJUST_EVENT_TOKEN");
        event.a("type" ,paramArray[0]);
        event.a("level",paramArray[1]);
        event.a("eventId", "construction_upgrade");
        event.a("ABT", instance.userABT);
        e.a(event);
    }

    public static void ADJustEvenMoney(String param){
        // Field 0 becomes the eventId and fields 1 to 4 become currencytype, change, currencyleft
        // and method. For example, "evt,gold,-50,120,shop" gives eventId=evt and change=-50. At
        // least five fields are required.
        String [] paramArray = param.split(",");

        h event = new h("YOUR_ADJUST_EVENT_TOKEN");
        event.a("currencytype", paramArray[1]);
        event.a("change",paramArray[2]);
        event.a("currencyleft",paramArray[3]);
        event.a("method", paramArray[4]);
        event.a("eventId", paramArray[0]);
        event.a("ABT", instance.userABT);
        e.a(event);
    }

    public static void ADJustEvenCommon(String param){
        // Reads alternating key and value fields. For example, "level,3,stage,boss" adds level=3
        // and stage=boss. An odd field count makes the last index+1 go past the array and throws.
        String [] paramArray = param.split(",");

        h event = new h("YOUR_ADJUST_EVENT_TOKEN");
       for (int index = 0;index < paramArray.length; index += 2){
           event.a(paramArray[index], paramArray[index+1]);
       }
        event.a("ABT", instance.userABT);
        e.a(event);
    }

    /**
     * 跳转打分,打开google play market app
     */
    public static void googleStar(String s) {
        try {
            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Uri uri = Uri.parse("market://details?id=" + instance.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivityWithSafeDk(instance, intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 经 SafeDK 记录后启动 Activity
    private static void startActivityWithSafeDk(AppActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lorg/cocos2dx/javascript/AppActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns before anything is recorded or started.
        if (intent == null) {
            return;
        }
        // The intent is passed to BrandSafetyUtils.detectAdClick before the activity is started.
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        activity.startActivity(intent);
    }

    //endregion


//region 内购
    private void initIap() {

        // The restore listener treats an empty result as an error. For example, when nothing is
        // owned, the game receives "Recharge Error 0", because BillingResponseCode.OK is 0.
        reStoreListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {

                if (billingResult.getResponseCode() == BillingResponseCode.OK&&list != null &&list.size()>0) {
                    Log.i("内购", "恢复购买成功!!!");
                    // Restored purchases clear isBuying, so iapDone reports them to the game but
                    // does not log a game_iap event.
                    instance.isBuying = false;
                    instance.handleBuySuccess(list);
                    return;
                }
                instance.iapDone("",  "Recharge Error " + billingResult.getResponseCode());
            }
        };

        // Receives the outcome of every launchBillingFlow call. A successful purchase sets
        // isBuying so it is logged.
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK&& list != null && list.size()>0) {
                    Log.i("内购", "购买成功!!!");
                    instance.isBuying = true;

                    instance.handleBuySuccess(list);
                    return;
                }
                Log.e("内购", "购买失败" + billingResult.getResponseCode());
                // Three response codes get fixed messages. Every other code, including OK with an
                // empty list, falls to the generic "Purchase Error <code>".
                switch (billingResult.getResponseCode()) {
                    case BillingResponseCode.USER_CANCELED:
                        iapDone("","Purchase Canceled");
                        break;
                    case BillingResponseCode.ITEM_UNAVAILABLE:
                        iapDone("","Purchase Empty");
                        break;
                    case BillingResponseCode.SERVICE_TIMEOUT:
                        iapDone("","Purchase Service Timeout");
                        break;
                    default:
                        iapDone("","Purchase Error " + billingResult.getResponseCode());
                }
            }
        };
        // Pending purchases must be enabled before build(). The client is used only after
        // connect's setup callback reports OK.
        billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        connect();
    }

    private void handleBuySuccess(List<Purchase> purchases) {
        // Only PURCHASED entries are processed. Pending or other states are skipped silently, and
        // no result is sent to the game for them.
        for (final Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                AcknowledgePurchaseResponseListener ackPurchase = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        Log.i("内购", "确认购买 !!!");
                        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                            instance.handlePurchase(purchase);
                        } else {
                            instance.iapDone("","Purchase Ack Failed Code "+billingResult.getResponseCode());
                        }
                    }
                };

                // Unacknowledged purchases are acknowledged first and delivered only after an OK
                // response. Already acknowledged ones, such as most restores, are delivered
                // straight away.
                if (purchase.isAcknowledged() == false) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase);

                } else {
                    instance.handlePurchase(purchase);
                }
            }
        }
    }

    private void handlePurchase(final Purchase purchase) {

        // Each SKU is handled on its own. Non-consumables report success at once, while
        // consumables report success only after consumeAsync returns OK, which frees the product
        // to be bought again.
        for (final String sku : purchase.getSkus()) {

            if(instance.isNonConsumable(sku)){
                instance.iapDone(sku,null);
                continue;
            }
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                    if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                        instance.iapDone(sku,null);
                    } else {
                        instance.iapDone("","Purchase Consume Failed Code "+billingResult.getResponseCode());
                    }
                }
            });

        }

    }

    /**
     * Starts the billing connection. On success it fetches product details; on setup failure it
     * shows a toast. A later disconnect schedules a retry.
     */
    private void connect() {
        Log.i("内购", "开始链接 GooglePlay");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    Log.i("内购", "GooglePlay连接成功 ");
                    getIapSkuDetails();
                    return;
                }
                Log.i("内购", "GooglePlay 连接失败 code " + billingResult.getResponseCode());
                showTip("Google Connection Error "+billingResult.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e("内购", "GooglePlay连接失败 重试中...");
                // delayConnect builds a Handler with no looper argument, which binds to the
                // calling thread's looper, so it is posted onto the UI thread first.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        delayConnect();
                }
                });
            }
        });
    }

    private void delayConnect() {
        //Google连接失败，重试连接
        delayCount = delayCount * 2;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        }, delayCount*1000);
    }
    
    /**
     * Returns true only for the listed product IDs, which handlePurchase delivers without
     * consuming. Any other ID, such as the dia packs, is treated as consumable.
     */
    private boolean isNonConsumable(final String productId){

         boolean nonConsumable = false;

      if(productId.equals("com.yhdt.ant.en.noads.2.99")){
            nonConsumable = true;
         }

        if(productId.equals("com.yhdt.ant.en.rookie.99")){
            nonConsumable = true;
        }

        if(productId.equals("com.yhdt.ant.en.workerant.399")){
            nonConsumable = true;
        }

        if(productId.equals("com.yhdt.ant.en.soldierant.399")){
            nonConsumable = true;
        }

        if(productId.equals("com.yhdt.ant.en.soldierant.399")){
            nonConsumable = true;
        }

        if(productId.equals("com.yhdt.ant.en.christmas.199")){
            nonConsumable = true;
        }
 
        return nonConsumable;
    }
    
    private void getIapSkuDetails() {

        // On OK the returned details are appended to skuDetailsList and the whole list is pushed
        // to the game. On failure it only logs, so the list may stay empty.
        SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    Log.i("内购", "获得商品信息结果" + list.toString());
                    for (int index = 0; index < list.size(); index++) {
                        instance.skuDetailsList.add(list.get(index));
                    }
                    instance.pushIapDetails();
                    return;
                }
                Log.e("内购", "获得商品信息失败" + billingResult.getResponseCode());
            }
        };
        Log.i("内购", "开始拉取商品信息");

        List<String> skuList = new ArrayList<>();
        skuList.add("com.yhdt.ant.en.noads.2.99");
        skuList.add("com.yhdt.ant.en.rookie.99");
        skuList.add("com.yhdt.ant.en.workerant.399");
        skuList.add("com.yhdt.ant.en.soldierant.399");
        skuList.add("com.yhdt.ant.en.christmas.199");
        skuList.add("com.yhdt.ant.en.dia.99");
        skuList.add("com.yhdt.ant.en.dia.199");
        skuList.add("com.yhdt.ant.en.dia.399");
        skuList.add("com.yhdt.ant.en.dia.799");
        skuList.add("com.yhdt.ant.en.dia.1599");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

        // All ten IDs are queried as one-time in-app products.
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), skuDetailsResponseListener);
    }

    private void pay(final SkuDetails details) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null details produce a failure for the game and trigger a fresh product query,
                // so a later attempt can succeed.
                if (details== null) {
                    iapDone("","Purchase Empty.");
                    getIapSkuDetails();
                    return;
                }
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                // Only the launch response code is logged here. The actual purchase result arrives
                // later in purchasesUpdatedListener.
                int responseCode = billingClient.launchBillingFlow(AppActivity.this, billingFlowParams).getResponseCode();
                Log.i("内购", "支付 responseCode:" + responseCode);
            }
        });
    }

    // 恢复购买
    public static void reStore(String type){
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Assumes initIap has already built billingClient and reStoreListener. Results go
                // to reStoreListener, not to the purchases-updated listener.
                instance.billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, instance.reStoreListener);

            }
        });

    }
    // 购买 productID:商品id 类型
    public static void showIap(String order){
        // Expects "productID,type" and needs at least two fields. Only the product ID is used for
        // the lookup.
        String [] orderInfo = order.split(",");
        String productID = orderInfo[0];
        String type = orderInfo[1];

       SkuDetails skuDetails = null;
        for (SkuDetails s:instance.skuDetailsList){

            if(s.getSku().equals(productID)){
                skuDetails = s;
                break;
            }
        }

        // An unknown or not-yet-fetched product fails immediately and triggers a re-query, so the
        // game can retry once details arrive.
        if (skuDetails == null) {
            instance.iapDone("","Cannot get purchase information");
            instance.getIapSkuDetails();
            return;
        }
        // curDetails is stored so the posted Runnable pays with the same details found by this
        // lookup.
        instance.curDetails = skuDetails;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                instance.pay(instance.curDetails);

            }
        });
    }

    //商城商品信息详情
    private void pushIapDetails(){
        // Sends the cached products to the game on the GL thread as one string. Nothing is sent
        // while the list is empty.
        runOnGLThread( new Runnable()
        {
            @Override
            public void run()
            {

                if (instance.skuDetailsList != null&&instance.skuDetailsList.size()>0) {
                    // Flattens into alternating id and price entries. For example, two products
                    // give "a,$0.99,b,$1.99", which is passed inside double quotes to iapDetails.
                    List<String> statsList = new ArrayList<>();
                    for (SkuDetails details : instance.skuDetailsList) {
                        String productID = details.getSku();
                        String price = details.getPrice();

                        statsList.add(productID);
                        statsList.add(price);

                    }

                    Cocos2dxJavascriptJavaBridge.evalString("window.DataManager.iapDetails(\""+ instance.convertListToString(statsList)+"\")");
                }

            }
        });
    }

    /**
     * 购买结果
     * @param productID
     * @param reason
     */
    private void iapDone(final String productID,final String reason) {
        // Reports a purchase result to the game. A null reason means success with the given
        // productID; any non-null reason calls iapFail with an empty productID.
        runOnGLThread( new Runnable()
        {
            @Override
            public void run()
            {
                if(reason == null)
                    Cocos2dxJavascriptJavaBridge.evalString("window.DataManager.iapSuccess(\""+productID+"\")");
                else
                    Cocos2dxJavascriptJavaBridge.evalString("window.DataManager.iapFail(\""+reason+"\")");
            }
        });
        // Only successful, non-restore purchases log the game_iap event with the SKU.
        if(instance.isBuying&& reason == null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    h event = new h("YOUR_ADJUST_EVENT_TOKEN");
                    event.a("state", "success");
                    event.a("sku", productID);
                    event.a("eventId", "game_iap");
                    event.a("ABT", instance.userABT);
                    e.a(event);
                }
            });

        }
       
    }
    
    private void showNoAdWindow(){
        runOnGLThread( new Runnable()
        {
            @Override
            public void run()
            {
                // Runs after every interstitial closes, from onAdHidden.
                Cocos2dxJavascriptJavaBridge.evalString("window.DataManager.showNoAdWindow()");
            }
        });

    }

//endregion

    //type:用户ABT
    public static void  postUserABT(String type){
        // Stores the value only. Events built after this call carry it as ABT.
        instance.userABT = type;
    }


    public static void getCurrentLanguage(String jsonData){
        // Reads the language code of the current configuration locale, for example "en", and sends
        // it to setDefaultLanguage on the GL thread.
        Locale locale = instance.getResources().getConfiguration().locale;
        final String language = locale.getLanguage();

        instance.runOnGLThread( new Runnable()
        {
            @Override
            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString("window.DataManager.setDefaultLanguage(\""+language+"\")");
            }
        });
    }



    public static String convertListToString(List<String> strList){
        // Joins with commas and no trailing separator. For example, ["a","b","c"] gives "a,b,c",
        // and an empty list returns "".
        String str = "";
        for (int i=0; i<strList.size(); i++){
            if (i == strList.size()-1)
                str = str+strList.get(i);
            else
                str = str+strList.get(i)+",";
        }
        return str;
    }

    public static void showTip(final String text){
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A Toast must be created on the UI thread, so it is posted there.
                Toast.makeText(instance, text, Toast.LENGTH_SHORT).show();
            }
        });

    }


    

    //region 开屏广告

    void createSplashAd( ){
        // Loads a landscape app-open ad with the randomly chosen splashID and shows it as soon as
        // it loads. A load failure is only logged and is not retried.
        Log.i(TAG, " 开屏 createSplashAd: ");

        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                showLoadedAd(ad);
                // This method is called when the ad finishes loading. You can
                // use appOpenAd.show() to show the ad when needed.
            }

            private void showLoadedAd(AppOpenAd ad){
                AppActivity.this.appOpenAd = ad;
                Log.i(TAG, "开屏 加载成功!" );
                // The ad is shown immediately with this activity, without waiting for any later
                // trigger.
                ad.show( AppActivity.this );
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // This method is called when the ad fails to load
                Log.e(TAG, "开屏 加载失败: "+loadAdError.getMessage() );

            }
        };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(this,splashID,request, AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE, loadCallback);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Every touch is passed to DetectTouchUtils before normal dispatch. The return value comes
        // only from the superclass.
        DetectTouchUtils.activityOnTouch("org.coco2dx", motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

//endregion
}
