/*
 * Holds advertising switches and timings as plain per-instance fields, each with a getter and a
 * setter that returns this, so settings can be chained in one expression such as new
 * AdConfig().setAdvEnabled(false).setLogEnabled(true). Setters only store the value given, with no
 * range checks and no side effects, and the last call for a field wins. RateDialog's exit button
 * reads isShowExitAds from the object returned by AdvManager's getAdvConfigure to decide whether
 * to try an exit interstitial first.
 */
package com.dalnelia.adadadad;

/**
 * 广告配置，此类不是个单例
 */
public class AdConfig {

	private boolean	isAdvEnabled						= true;																					// 广告开关
	private boolean	isRectAdvEnabled					= true;																					// 旗帜广告开关

	private boolean	isInterstitialAdvEnabled			= true;																					// 插页广告开关
	/**
	 * Starts true, while the first-load variant isInterstitialFirstRepeatLoadAllowed starts false,
	 * so the two can be tuned separately.
	 */
	private boolean	isInterstitialRepeatLoadAllowed		= true;

	private boolean	isRateExtraButtonVisible			= true;

	/**
	 * Both dialog durations default to 2000 and are plain ints; their setters accept any value,
	 * including zero or negative.
	 */
	private int		mLoadingDialogDuration				= 2000;																					// 加载对话框的显示时间
	private int		mLeavingDialogDuration				= 2000;

	private boolean	isStartAdvRepeatEnabled				= true;

	/**
	 * Has no initializer, so Java starts it false.
	 */
	private boolean	isLogEnabled;
	/**
	 * These first-show, remind, rate-ad and first-repeat flags all start false, while most
	 * switches above start true, so these features must be turned on explicitly.
	 */
	private boolean	isRectFirstShow						= false;

	private boolean	isInterstitialFirstShow				= false;

	private boolean	isShowRemindButton					= false;
	private boolean	isShowRateAdv						= false;
	private boolean	isInterstitialFirstRepeatLoadAllowed	= false;

	/**
	 * When false, RateDialog's exit button skips the exit interstitial and runs its follow-up
	 * action directly.
	 */
	private boolean	isShowExitAds						= true;

	/**
	 * Kept as a float and stored unclamped by setRateProbability, so callers are responsible for
	 * its range.
	 */
	private float	mRateProbability					= 1f;

	private boolean	isAwaysShowEnterAdv		= false;

	public boolean isAdvEnabled() {
		return isAdvEnabled;
	}

	/**
	 * Every setter in this class follows this shape: assign, then return the same instance for
	 * chaining.
	 */
	public AdConfig setAdvEnabled(boolean isAdvEnabled) {
		this.isAdvEnabled = isAdvEnabled;
		return this;
	}

	public boolean isRectAdvEnabled() {
		return isRectAdvEnabled;
	}

	public AdConfig setRectAdvEnabled(boolean isRectAdvEnabled) {
		this.isRectAdvEnabled = isRectAdvEnabled;
		return this;
	}

	public boolean isInterstitialAdvEnabled() {
		return isInterstitialAdvEnabled;
	}

	public AdConfig setInterstitialAdvEnabled(boolean isInterstitialAdvEnabled) {
		this.isInterstitialAdvEnabled = isInterstitialAdvEnabled;
		return this;
	}

	public boolean isInterstitialRepeatLoadAllowed() {
		return isInterstitialRepeatLoadAllowed;
	}

	public AdConfig setInterstitialRepeatLoadAllowed(boolean isInterstitialRepeatLoadAllowed) {
		this.isInterstitialRepeatLoadAllowed = isInterstitialRepeatLoadAllowed;
		return this;
	}

	public boolean isRateExtraButtonVisible() {
		return isRateExtraButtonVisible;
	}

	public AdConfig setRateExtraButtonVisible(boolean isRateExtraButtonVisible) {
		this.isRateExtraButtonVisible = isRateExtraButtonVisible;
		return this;
	}

	public int getLoadingDialogDuration() {
		return mLoadingDialogDuration;
	}

	public AdConfig setLoadingDialogDuration(int loadingDialogDuration) {
		this.mLoadingDialogDuration = loadingDialogDuration;
		return this;
	}

	public int getLeavingDialogDuration() {
		return mLeavingDialogDuration;
	}

	public AdConfig setLeavingDialogDuration(int leavingDialogDuration) {
		this.mLeavingDialogDuration = leavingDialogDuration;
		return this;
	}

	public boolean isLogEnabled() {
		return isLogEnabled;
	}

	/**
	 * Only stores the flag on this instance; AdLog keeps its own static switch, which this setter
	 * does not touch, so AdLog.setLogEnabled has to be called separately for loge to print.
	 */
	public AdConfig setLogEnabled(boolean isLogEnabled) {
		this.isLogEnabled = isLogEnabled;
		return this;
	}

	public boolean isStartAdvRepeatEnabled() {
		return isStartAdvRepeatEnabled;
	}

	public AdConfig setStartAdvRepeatEnabled(boolean isStartAdvRepeatEnabled) {
		this.isStartAdvRepeatEnabled = isStartAdvRepeatEnabled;
		return this;
	}

	public boolean isRectFirstShow() {
		return isRectFirstShow;
	}

	public AdConfig setRectFirstShow(boolean isRectFirstShow) {
		this.isRectFirstShow = isRectFirstShow;
		return this;
	}

	public float getRateProbability() {
		return mRateProbability;
	}

	public AdConfig setRateProbability(float rateProbability) {
		mRateProbability = rateProbability;
		return this;
	}

	public boolean isInterstitialFirstShow() {
		return isInterstitialFirstShow;
	}

	public AdConfig setInterstitialFirstShow(boolean isInterstitialFirstShow) {
		this.isInterstitialFirstShow = isInterstitialFirstShow;
		return this;
	}

	public boolean isShowRemindButton() {
		return isShowRemindButton;
	}

	public AdConfig setShowRemindButton(boolean isShowRemindButton) {
		this.isShowRemindButton = isShowRemindButton;
		return this;
	}

	public boolean isShowRateAdv() {
		return isShowRateAdv;
	}

	public AdConfig setShowRateAdv(boolean isShowRateAdv) {
		this.isShowRateAdv = isShowRateAdv;
		return this;
	}

	public boolean isAwaysShowEnterAdv() {
		return isAwaysShowEnterAdv;
	}

	public AdConfig setAwaysShowEnterAdv(boolean isAwaysShowEnterAdv) {
		this.isAwaysShowEnterAdv = isAwaysShowEnterAdv;
		return this;
	}

	public boolean isInterstitialFirstRepeatLoadAllowed() {
		return isInterstitialFirstRepeatLoadAllowed;
	}

	public AdConfig setInterstitialFirstRepeatLoadAllowed(boolean isInterstitialFirstRepeatLoadAllowed) {
		this.isInterstitialFirstRepeatLoadAllowed = isInterstitialFirstRepeatLoadAllowed;
		return this;
	}

	public boolean isShowExitAds() {
		return isShowExitAds;
	}

	/**
	 * Changing this after a RateDialog is shown still takes effect, because the exit button reads
	 * the value at click time.
	 */
	public AdConfig setShowExitAds(boolean isShowExitAds) {
		this.isShowExitAds = isShowExitAds;
		return this;
	}

}
