/*
 * Receives the sport share URL reply, stores it on the activity as sportShareResult and, on state
 * "1", shares it to the target held in activity.shareTargetId. Weibo opens the activity's own
 * popup, where ShareTextWatcher reads the stored result. The WeChat, QQ and QZone branches log an
 * analytics event and pass the URL with the title and summary strings to the share helpers.
 * Failures and other states do nothing.
 */
package com.mitano.clife;

import com.mitano.clife.auth.ShareHelper;
import com.mitano.dev.library.upload.UploadCallback;
import com.mitano.clife.bean.result.GetSportShareURLResult;
import com.mitano.dev.library.net.BaseResult;
import com.mitano.dev.library.upload.BitmapSizes;
import com.share.qq.QqShare;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Callback of the sport share URL request, shares the URL to the chosen target.
 * 
 */
class SportShareListener implements UploadCallback {
        
        final MainActivity activity;

        SportShareListener(MainActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onFailure() {
        }

        @Override
        public void onSuccess(BaseResult result) {
                // The reply is stored before the state check, so the activity keeps it even when
                // it reports failure.
                activity.sportShareResult = (GetSportShareURLResult) result;
                if ("1".equals(activity.sportShareResult.getState())) {
                        // Branches on activity.shareTargetId. An id not listed here shares nothing.
                        switch (activity.shareTargetId) {
                        case R.id.share_weibo:
                                // Unlike the other branches, this one logs no analytics event and
                                // shares nothing directly.
                                activity.showWeiboPopup();
                                break;
                        case R.id.share_wechat:
                                MobclickAgent.onEvent(activity.context, "shareWechatSport");
                                // The launcher icon is passed as the bitmap. Apart from the event
                                // name, the final false here against true in the next branch is
                                // the only difference between the two WeChat targets.
                                ShareHelper.shareToWechat(activity, activity.sportShareResult.getUrl(),
                                                activity.getString(R.string.share_qq_sport_title), 
                                                activity.getString(R.string.share_qq_sport_summary),
                                                BitmapSizes.fromDrawable(activity.getResources().getDrawable(R.drawable.ic_launcher)), 
                                                false);
                                break;
                        case R.id.share_wechat_friend:
                                MobclickAgent.onEvent(activity.context, "shareWechatFriendSport");
                                ShareHelper.shareToWechat(activity, activity.sportShareResult.getUrl(),
                                                activity.getString(R.string.share_qq_sport_title), 
                                                activity.getString(R.string.share_qq_sport_summary),
                                                BitmapSizes.fromDrawable(activity.getResources().getDrawable(R.drawable.ic_launcher)), 
                                                true);
                                break;
                        case R.id.share_qq:
                                MobclickAgent.onEvent(activity.context, "shareQQSport");
                                // The QqShare instance is created once and reused by later QQ
                                // shares from the same activity.
                                if (activity.qqShare == null) {
                                        activity.qqShare = new QqShare(activity, "YOUR_QQ_APP_ID");
                                }
                                activity.qqShare.share(
                                                activity.getString(R.string.share_qq_sport_title), 
                                                activity.sportShareResult.getUrl(), 
                                                activity.getString(R.string.share_qq_sport_summary), 
                                                "http://images.example/share/icon.jpg", 
                                                activity.getString(R.string.app_name), 
                                                activity.qqShareListener);
                                // Read after share() so that the activity's tencentUiListener
                                // refers to the listener the QqShare instance holds once this
                                // share has started.
                                activity.tencentUiListener = activity.qqShare.getUiListener();
                                break;
                        case R.id.share_qzone:
                                MobclickAgent.onEvent(activity.context, "shareQZoneSport");
                                // Each QZone share gets a fresh QzoneShareListener and an empty
                                // string list, unlike the QQ branch, which reuses
                                // activity.qqShareListener.
                                ShareHelper.shareToQq(activity, 
                                                activity.getString(R.string.share_qq_sport_title),
                                                activity.sportShareResult.getUrl(), 
                                                activity.getString(R.string.share_qq_sport_summary),
                                                new ArrayList<String>(), 
                                                new QzoneShareListener(this));
                                break;
                        default:
                                break;
                        }
                }
        }

}
