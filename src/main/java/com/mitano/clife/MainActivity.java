/*
 * Runs the main screen, where a menu drawer wraps the activity_main content, five tab views drive
 * a MyViewPager of fragments, and a header shows the selected device's avatar and battery, or an
 * add button when the device list is empty. initMenuDrawer inflates contentView, and both
 * initShareAndPopups and initViews look up views inside it, so the drawer must be set up first.
 * Device, message and inquiry changes arrive through listeners that onCreate adds to
 * DeviceManager, MessageStore and FreeInquireStore and onDestroy removes. Sharing a sport image
 * goes through showSharePopup, which stores a bitmap, device id and date that shareSport uploads
 * and showWeiboPopup previews. Device state text is passed on to the DataCallback listeners
 * registered through addStateListener.
 */
package com.mitano.clife;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.share.qq.ShareApi;
import com.mitano.clife.adapter.MainPagerAdapter;
import com.mitano.clife.activity.BaseFragmentActivity;
import com.mitano.clife.bean.Device;
import com.mitano.clife.bean.result.CheckVersionResult;
import com.mitano.clife.bean.result.GetDeptResult;
import com.mitano.clife.bean.result.GetSportShareURLResult;
import com.mitano.clife.health.BaseFragment;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.DisplayUtil;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.dev.library.upload.UploadCallback;
import com.mitano.dev.library.upload.UploadRequest;
import com.mitano.clife.view.BatteryBGView;
import com.mitano.clife.view.CustomDialog;
import com.mitano.clife.view.MyViewPager;
import com.mitano.clife.view.AvatarBadge;
import com.mitano.clife.view.MenuViewFactory;
import com.mitano.dev.library.activity.AppManager;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.upload.ApkUtils;
import com.mitano.dev.library.upload.DeviceInfo;
import com.mitano.dev.library.upload.SystemBarTint;
import com.mitano.dev.library.upload.TextMeasure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主窗口，程序主要内容区域
 *
 */
public class MainActivity extends BaseFragmentActivity{

    /**
     * One of the five tab views, each sent to tabClickListener; selectTab marks only one of them
     * as selected at a time.
     */
    private TextView sportTab;

    private TextView heartRateTab;

    private TextView serviceTab;

    private TextView healthTab;

    /**
     * Badge anchored on the location tab, sized popupSize square in initViews and hidden whenever
     * selectTab opens tab 0.
     */
    AvatarBadge locationPopup;

    /**
     * Badge anchored on the heart-rate tab, hidden whenever selectTab opens tab 1.
     */
    AvatarBadge heartRatePopup;

    AvatarBadge firstBadge = null;

    AvatarBadge secondBadge = null;

    AvatarBadge thirdBadge = null;

    AvatarBadge fourthBadge = null;

    AvatarBadge fifthBadge = null;

    /**
     * Badge on the health tab, shown by onCreate when MessageStore reports any message; selectTab
     * never hides it.
     */
    AvatarBadge healthPopup;

    MenuDrawer menuDrawer;

    /**
     * Row container inside devicePopup that refreshDevicePopup clears and refills; each row's tag
     * is a device id, "all" or "add", which deviceItemClickListener and showBadge use to tell rows
     * apart.
     */
    LinearLayout devicePopupList;

    /**
     * Tab selected by the last selectTab call, deselected at the start of the next call; null
     * before the first call.
     */
    private TextView selectedTab;

    ImageView headIcon;

    /**
     * Badge edge in pixels, taken from 8 dp in onCreate before initViews and showBadge read it.
     */
    int popupSize;

    /**
     * Last index passed to selectTab, kept even when it is outside 0 to 4.
     */
    int currentIndex;

    int pendingIndex;

    /**
     * Must be non-null by the time showWeiboPopup runs, because that method measures the length of
     * its URL.
     */
    GetSportShareURLResult sportShareResult;

    private View shareWeiboView;

    TextView weiboCountText;

    /**
     * Created anew on each showWeiboPopup call and null until the first one, which is why callers
     * check it for null.
     */
    private PopupWindow weiboPopup;

    /**
     * Built once in initShareAndPopups and then reused by every showSharePopup call.
     */
    private PopupWindow sharePopup;

    /**
     * Dimming overlay, made visible by showSharePopup and hidden by hideWeiboPopup or by
     * hideSharePopup(true).
     */
    View markView;

    private ImageView sharePreview;

    EditText weiboEditText;

    /**
     * Set together with deviceId and shareDate in showSharePopup; shareSport uploads all three and
     * showWeiboPopup previews this bitmap.
     */
    Bitmap shareBitmap;

    private String deviceId;

    private String shareDate;

    MenuViewFactory menuViewFactory;

    View addDeviceView;

    View personChangeView;

    View personAllView;

    private TextView locationTab;

    private View.OnClickListener addClickListener = new AddDeviceClickListener(this);

    private View contentView = null;

    MainPagerAdapter pagerAdapter = null;

    MyViewPager viewPager = null;

    PopupWindow devicePopup = null;

    /**
     * Handed to unbindService in onBackPressed.
     */
    private ServiceConnection serviceConnection = new ServiceConnectionListener(this);

    private View.OnClickListener menuClickListener = new MenuClickListener(this);

    private View.OnClickListener tabClickListener = new TabClickListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    private DeviceChangeListener deviceListener = new DeviceRefreshListener(this);

    int messageCount = 0;

    int inquireCount = 0;

    private MessageCountCallback messageCountListener = new MessageCountListener(this);

    private InquireCountCallback inquireCountListener = new InquireCountListener(this);

    List<String> heartRateDeviceIds = new ArrayList<>();

    List<String> locationDeviceIds = new ArrayList<>();

    private View.OnClickListener deviceItemClickListener = new MainActivityItemClickListener(this);

    private View.OnClickListener personClickListener = new PopupToggleListener(this);

    private BroadcastReceiver warningReceiver = new DeviceMessageReceiver(this);

    private View.OnClickListener shareClickListener = new ShareClickListener(this);

    ShareApi shareApi = null;

    com.tencent.tauth.IUiListener tencentUiListener = null;

    com.share.qq.QqShare qqShare;

    int shareTargetId;

    private UploadCallback sportShareCallback = new SportShareListener(this);

    com.share.qq.ShareCallback qqShareListener = new QqShareListener(this);

    private View menuView = null;

    /**
     * Set true when showWeiboPopup opens its popup.
     */
    boolean shareDialogShowing = false;

    /**
     * Receives onFailure with state text from notifyState and onSuccess from notifyStateRefresh.
     */
    private ArrayList<DataCallback> stateListeners = new ArrayList<DataCallback>();

    /**
     * Clears the selection on the previous tab, stores index in currentIndex, selects the matching
     * tab view and logs an analytics event for it. Only index 0 calls setScroll(false); indexes 1
     * to 4 call setScroll(true). Opening tab 0 or tab 1 also hides that tab's badge if it is
     * showing. An index outside 0 to 4 still updates currentIndex and deselects the old tab, but
     * selects none.
     */
    void selectTab(int index) {
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        currentIndex = index;
        switch (index) {
            case 0:
                com.umeng.analytics.MobclickAgent.onEvent(context, "openLocation");
                locationTab.setSelected(true);
                selectedTab = locationTab;
                viewPager.setScroll(false);
                if (locationPopup != null && locationPopup.isShown()) {
                    locationPopup.hide();
                }
                break;
            case 1:
                com.umeng.analytics.MobclickAgent.onEvent(context, "openHeartRate");
                heartRateTab.setSelected(true);
                selectedTab = heartRateTab;
                viewPager.setScroll(true);
                if (heartRatePopup != null && heartRatePopup.isShown()) {
                    heartRatePopup.hide();
                }
                break;
            case 2:
                com.umeng.analytics.MobclickAgent.onEvent(context, "openSport");
                sportTab.setSelected(true);
                selectedTab = sportTab;
                viewPager.setScroll(true);
                break;
            case 3:
                com.umeng.analytics.MobclickAgent.onEvent(context, "openService");
                serviceTab.setSelected(true);
                selectedTab = serviceTab;
                viewPager.setScroll(true);
                break;
            case 4:
                com.umeng.analytics.MobclickAgent.onEvent(context, "openHealth");
                healthTab.setSelected(true);
                selectedTab = healthTab;
                viewPager.setScroll(true);
                break;
        }
    }

    /**
     * Makes the status bar visible and tints it with the main_blue color through SystemBarTint.
     */
    private void setStatusBar(Activity activity) {
        SystemBarTint tintManager = new SystemBarTint(activity);
        tintManager.setStatusBarVisible(true);
        tintManager.setStatusBarColor(activity.getResources().getColor(R.color.main_blue));
    }

    /**
     * Connects the tab views and the pager, then builds the three tab badges. The adapter receives
     * savedInstanceState, the bundle that onSaveInstanceState fills with the fragments under keys
     * "0" to "2".
     */
    private void initViews(Bundle savedInstanceState) {
        this.locationTab = ((TextView)this.findViewById(R.id.location));
        this.locationTab.setOnClickListener(this.tabClickListener);
        this.heartRateTab = ((TextView)this.findViewById(R.id.heartrate));
        this.heartRateTab.setOnClickListener(this.tabClickListener);
        this.sportTab = ((TextView)this.findViewById(R.id.sport));
        this.sportTab.setOnClickListener(this.tabClickListener);
        this.serviceTab = ((TextView)this.findViewById(R.id.service));
        this.serviceTab.setOnClickListener(this.tabClickListener);
        this.healthTab = ((TextView)this.findViewById(R.id.health));
        this.healthTab.setOnClickListener(this.tabClickListener);
        this.viewPager = ((MyViewPager)this.findViewById(R.id.viewpager));
        this.pagerAdapter = new MainPagerAdapter(this.getSupportFragmentManager(), this.context, savedInstanceState);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this.pageChangeListener);
        // Selecting tab 0 here sets selectedTab and the scroll state before the pager shows page
        // 0.
        this.selectTab(0);
        this.viewPager.setCurrentItem(0, true);
        // A limit of 4 keeps up to four pages on each side of the current page loaded, so
        // switching tabs does not destroy the other pages.
        this.viewPager.setOffscreenPageLimit(4);
        this.locationPopup = new AvatarBadge(this, this.locationTab);
        this.locationPopup.setWidth(this.popupSize);
        this.locationPopup.setHeight(this.popupSize);
        this.heartRatePopup = new AvatarBadge(this, this.heartRateTab);
        this.heartRatePopup.setWidth(this.popupSize);
        this.heartRatePopup.setHeight(this.popupSize);
        this.healthPopup = new AvatarBadge(this, this.healthTab);
        this.healthPopup.setWidth(this.popupSize);
        this.healthPopup.setHeight(this.popupSize);
    }

    /**
     * Closes the share sheet if it is showing; with hideAll false, markView stays visible.
     */
    void hideSharePopup(boolean hideAll) {
        if (this.sharePopup != null && this.sharePopup.isShowing()) {
            this.sharePopup.dismiss();
        }
        if (hideAll) {
            this.markView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the device popup row tagged with deviceId and shows a zero-margin badge on its
     * head_icon_layout. Nothing happens when no row carries that tag, as with the selected device,
     * which refreshDevicePopup gives no row. Each call creates a new AvatarBadge.
     */
    final void showBadge(String deviceId) {
        View child = this.devicePopupList.findViewWithTag(deviceId);
        if (child != null) {
            AvatarBadge badge = null;
            View iconLayout = child.findViewById(R.id.head_icon_layout);
            if (iconLayout != null) {
                badge = new AvatarBadge(this, iconLayout);
                badge.setWidth(this.popupSize);
                badge.setHeight(this.popupSize);
                badge.setBadgeMargin(0);
                badge.show();
            }
        }
    }

    /**
     * Shows a dialog that cannot be cancelled. The update button hands link and the dialog to
     * ApkDownloadListener, and the cancel button hands the dialog to DialogDismissListener.
     */
    final void showUpdateDialog(String link) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage(this.getString(R.string.find_new_version)).setPositiveButton(R.string.update, new ApkDownloadListener(this, link, dialog))
                .setNegativeButton(R.string.cancel, new DialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Uploads shareBitmap under the field name "picture" to the sportShare process, together with
     * device, user, session and date fields, and sends the GetSportShareURLResult to
     * sportShareCallback. It uses the values stored by the last showSharePopup call.
     */
    final void shareSport() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("deviceID", this.deviceId));
        params.add(new BasicNameValuePair("userID", MainApp.userInfo.getUserID()));
        params.add(new BasicNameValuePair("sessionID", MainApp.userInfo.getSessionID()));
        params.add(new BasicNameValuePair("date", this.shareDate));
        new UploadRequest(this.context, ServerUrls.userUrl + "?processID=sportShare", this.shareBitmap, params, "picture",
                this.sportShareCallback, GetSportShareURLResult.class).upload();
    }

    /**
     * devicePopup is created in initShareAndPopups, so this must not run before that method.
     */
    final void dismissDevicePopup() {
        if (this.devicePopup.isShowing()) {
            this.devicePopup.dismiss();
        }
    }

    /**
     * Replays a warning stored as JSON under "warning" in the "clife" preferences as a
     * com.clife.action.broadcast intent carrying deviceID, warningID and type extras; optString
     * turns a missing key into "". An empty entry sends nothing. Malformed JSON is printed and
     * cleared like a good entry, so each stored warning is sent at most once.
     */
    private void checkWarningBroadcast() {
        SharedPreferences preferences = this.context.getSharedPreferences("clife", MODE_PRIVATE);
        String warning = preferences.getString("warning", "");
        if (!"".equals(warning)) {
            try {
                JSONObject warningObject = new JSONObject(warning);
                Intent alertIntent = new Intent("com.clife.action.broadcast");
                alertIntent.putExtra("deviceID", warningObject.optString("deviceID"));
                alertIntent.putExtra("warningID", warningObject.optString("warningID"));
                alertIntent.putExtra("type", warningObject.optString("type"));
                this.context.sendBroadcast(alertIntent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        preferences.edit().putString("warning", "").apply();
    }

    /**
     * Attaches an overlay MenuDrawer, gives it a menu view from MenuViewFactory and sets the
     * inflated activity_main layout as its content. The null checks mean a second call reuses the
     * factory, menu view and content view it already has.
     */
    private void initMenuDrawer() {
        this.menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY);
        if (this.menuViewFactory == null) {
            this.menuViewFactory = new MenuViewFactory();
        }
        if (this.menuView == null) {
            this.menuView = this.menuViewFactory.createMenuView(this, this.menuDrawer);
        }
        this.menuDrawer.setMenuView(this.menuView);
        if (this.contentView == null) {
            this.contentView = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        }
        this.menuDrawer.setContentView(this.contentView);
    }

    /**
     * Hooks the header's menu, add and person buttons to their listeners, wraps the pop layout in
     * devicePopup, and builds the share sheet. All six share sheet buttons, five targets plus
     * cancel, go to shareClickListener, which tells them apart by view.
     */
    private void initShareAndPopups() {
        this.contentView.findViewById(R.id.content_menu).setOnClickListener(this.menuClickListener);
        this.addDeviceView = this.contentView.findViewById(R.id.content_add);
        this.addDeviceView.setOnClickListener(this.addClickListener);
        this.personChangeView = this.contentView.findViewById(R.id.person_change);
        this.personChangeView.setOnClickListener(this.personClickListener);
        this.personAllView = this.contentView.findViewById(R.id.person_all);
        this.personAllView.setOnClickListener(this.personClickListener);
        this.headIcon = ((ImageView)this.personChangeView.findViewById(R.id.head_icon));
        View popView = this.getLayoutInflater().inflate(R.layout.pop, null);
        this.devicePopupList = ((LinearLayout)popView.findViewById(R.id.pop_content));
        this.devicePopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.markView = this.findViewById(R.id.mark);
        View layout = this.getLayoutInflater().inflate(R.layout.layout_share, null);
        layout.findViewById(R.id.share_qq).setOnClickListener(this.shareClickListener);
        layout.findViewById(R.id.share_qzone).setOnClickListener(this.shareClickListener);
        layout.findViewById(R.id.share_wechat).setOnClickListener(this.shareClickListener);
        layout.findViewById(R.id.share_wechat_friend).setOnClickListener(this.shareClickListener);
        layout.findViewById(R.id.share_weibo).setOnClickListener(this.shareClickListener);
        layout.findViewById(R.id.cancel).setOnClickListener(this.shareClickListener);
        this.sharePopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The weibo view has to exist before a share target can open it through showWeiboPopup.
        this.initWeiboShare();
        // refreshDeviceState needs personChangeView, addDeviceView, headIcon and devicePopupList,
        // all of which are assigned earlier in this method.
        this.refreshDeviceState();
    }

    /**
     * Inflates the weibo share view once; showWeiboPopup reuses it for every new popup. The close
     * and open buttons share shareClickListener, and ShareTextWatcher follows edits to the text
     * field.
     */
    private void initWeiboShare() {
        this.shareWeiboView = this.getLayoutInflater().inflate(R.layout.layout_share_weibo, null);
        this.shareWeiboView.findViewById(R.id.close).setOnClickListener(this.shareClickListener);
        this.shareWeiboView.findViewById(R.id.open).setOnClickListener(this.shareClickListener);
        this.weiboCountText = ((TextView)this.shareWeiboView.findViewById(R.id.current_num));
        this.weiboEditText = ((EditText)this.shareWeiboView.findViewById(R.id.context));
        this.weiboEditText.addTextChangedListener(new ShareTextWatcher(this));
        this.sharePreview = ((ImageView)this.shareWeiboView.findViewById(R.id.image));
    }

    /**
     * When DeviceManager has devices, selects the first one if none is selected yet, shows the
     * person header with that device's battery and avatar, and hides the add and all views. When
     * it has none, only the add view is shown. Either way the method ends by rebuilding the device
     * popup.
     */
    final void refreshDeviceState() {
        if (DeviceManager.getInstance().getDeviceList().size() > 0) {
            if (DeviceManager.getInstance().getSelectedDevice() == null) {
                DeviceManager.getInstance().setSelectedDevice(DeviceManager.getInstance().getDeviceList().get(0));
            }
            this.personChangeView.setVisibility(View.VISIBLE);
            this.personAllView.setVisibility(View.INVISIBLE);
            this.addDeviceView.setVisibility(View.INVISIBLE);
            String battery = DeviceManager.getInstance().getSelectedDevice().getBattery();
            // The battery string must be a decimal integer for Integer.parseInt, for example "85"
            // gives 85. A null or empty value leaves the battery view as it was.
            if (battery != null && !"".equals(battery)) {
                BatteryBGView view = (BatteryBGView) this.personChangeView.findViewById(R.id.battery);
                view.setBattery(Integer.parseInt(DeviceManager.getInstance().getSelectedDevice().getBattery()));
            }
            String iconUrl = DeviceManager.getInstance().getSelectedDevice().getIconUrl();
            // A null or empty icon URL falls back to the default head image.
            if (iconUrl != null && !"".equals(iconUrl)) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(iconUrl, this.headIcon, MainApp.createHeadImageOptions());
            } else {
                this.headIcon.setImageResource(R.drawable.head_icon_default);
            }
        } else {
            this.addDeviceView.setVisibility(View.VISIBLE);
            this.personAllView.setVisibility(View.INVISIBLE);
            this.personChangeView.setVisibility(View.INVISIBLE);
        }
        this.refreshDevices();
    }

    /**
     * Posts a getDept request that carries the user id, the session id, a verify value signed over
     * the user id and the common params, and sends the GetDeptResult to DeptCallback.
     */
    private void requestDepartments() {
        Map<String, String> params = new HashMap<String, String>();
        String userId = MainApp.userInfo.getUserID();
        params.put("userID", userId);
        params.put("processID", "getDept");
        params.put("sessionID", MainApp.userInfo.getSessionID());
        params.put("verify", SignHelper.sign(userId));
        params.putAll(CommonParams.getCommonParams(this));
        new HttpRequest(this).post(ServerUrls.userUrl, params, GetDeptResult.class, new DeptCallback(this, this));
    }

    /**
     * Unlike hideSharePopup, this hides markView even when the weibo popup is not showing.
     */
    final void hideWeiboPopup() {
        if (this.weiboPopup != null && this.weiboPopup.isShowing()) {
            this.weiboPopup.dismiss();
        }
        this.markView.setVisibility(View.GONE);
    }

    /**
     * Stores the bitmap, device id and date that shareSport and showWeiboPopup use, shows
     * markView, and opens the share sheet at the bottom of main_container. The empty
     * BitmapDrawable background together with setOutsideTouchable lets a tap outside the sheet
     * close it, and GuardedDismissListener then handles the dismissal.
     */
    public void showSharePopup(Bitmap bitmap, String deviceID, String shareDate) {
        this.shareBitmap = bitmap;
        this.deviceId = deviceID;
        this.shareDate = shareDate;
        this.markView.setVisibility(View.VISIBLE);
        this.sharePopup.setAnimationStyle(R.style.PopupAnimation);
        this.sharePopup.setBackgroundDrawable(new BitmapDrawable());
        this.sharePopup.setOutsideTouchable(true);
        // With on-screen navigation the sheet is raised by the navigation bar height so the bar
        // does not cover it.
        if (DeviceInfo.hasSoftwareNavigation(this.activity)) {
            this.sharePopup.showAtLocation((View) findViewById(R.id.main_container), Gravity.BOTTOM, 0, new SystemBarTint(this.activity).getNavBarHeight());
        } else {
            this.sharePopup.showAtLocation((View) findViewById(R.id.main_container), Gravity.BOTTOM, 0, 0);
        }
        this.sharePopup.setOnDismissListener(new GuardedDismissListener(this));
        this.sharePopup.update();
    }

    /**
     * A listener added twice is called twice by notifyState and notifyStateRefresh.
     */
    public void addStateListener(DataCallback listener) {
        this.stateListeners.add(listener);
    }

    /**
     * Rebuilds the device popup from DeviceManager's list, first copying battery values from
     * devices onto list entries with matching ids. The selected device gets no row and only
     * refreshes the header battery; every other device gets a row with avatar, name and battery,
     * tagged with its id and followed by a divider. An "all" row is added when more than one
     * device exists and one is selected, and an "add" row while there are fewer than five. For
     * example, three devices with the second one selected give rows for the first and third
     * devices, then all, then add. An empty list leaves the popup empty.
     */
    public void refreshDevicePopup(ArrayList<Device> devices) {
        this.devicePopupList.removeAllViews();
        int size = DeviceManager.getInstance().getDeviceList().size();
        if (size != 0) {
            int m;
            Device device;
            for (int i = 0; i < size; i++) {
                device = DeviceManager.getInstance().getDeviceList().get(i);
                if (devices != null) {
                    int n = devices.size();
                    // The search stops at the first id match; a device missing from devices keeps
                    // the battery it already had.
                    for (m = 0; m < n; m++) {
                        if (device.getDeviceID().equals(devices.get(m).getDeviceID())) {
                            device.setBattery(devices.get(m).getBattery());
                            break;
                        }
                    }
                }
                // A null selected device means every device, the first one included, gets its own
                // row.
                if (DeviceManager.getInstance().getSelectedDevice() != null && device.getDeviceID().equals(DeviceManager.getInstance().getSelectedDevice().getDeviceID())) {
                    String battery = DeviceManager.getInstance().getSelectedDevice().getBattery();
                    if (battery != null && !"".equals(battery)) {
                        BatteryBGView view = (BatteryBGView) this.personChangeView.findViewById(R.id.battery);
                        view.setBattery(Integer.parseInt(DeviceManager.getInstance().getSelectedDevice().getBattery()));
                    }
                } else {
                    View pop = this.getLayoutInflater().inflate(R.layout.pop_item, null);
                    ImageView icon = (ImageView) pop.findViewById(R.id.head_icon);
                    String iconUrl = device.getIconUrl();
                    if (iconUrl != null && !"".equals(iconUrl)) {
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(iconUrl, icon, MainApp.createHeadImageOptions());
                    } else {
                        icon.setImageResource(R.drawable.head_icon_default);
                    }
                    TextView name = (TextView) pop.findViewById(R.id.name);
                    name.setText(device.getName());
                    String battery = device.getBattery();
                    if (battery != null && !"".equals(battery)) {
                        BatteryBGView batteryView = (BatteryBGView) pop.findViewById(R.id.battery);
                        batteryView.setBattery(Integer.parseInt(battery));
                    }
                    pop.setTag(device.getDeviceID());
                    pop.setOnClickListener(this.deviceItemClickListener);
                    this.devicePopupList.addView(pop);
                    this.devicePopupList.addView(this.getLayoutInflater().inflate(R.layout.pop_item_divide, null));
                }
            }
            if (size > 1 && DeviceManager.getInstance().getSelectedDevice() != null) {
                View popAll = this.getLayoutInflater().inflate(R.layout.pop_item_group, null);
                popAll.setTag("all");
                popAll.setOnClickListener(this.deviceItemClickListener);
                this.devicePopupList.addView(popAll);
                this.devicePopupList.addView(this.getLayoutInflater().inflate(R.layout.pop_item_divide, null));
            }
            if (size < 5) {
                View popAdd = this.getLayoutInflater().inflate(R.layout.pop_item_add, null);
                popAdd.setTag("add");
                popAdd.setOnClickListener(this.deviceItemClickListener);
                this.devicePopupList.addView(popAdd);
            }
        }
    }

    /**
     * Unknown states map to an empty string, and then no listener is called. Known states reach
     * every registered listener through onFailure.
     */
    public void notifyState(String state) {
        String stateString = this.getStateText(state);
        int size = this.stateListeners.size();
        if (!"".equals(stateString)) {
            for (int i = 0; i < size; i++) {
                this.stateListeners.get(i).onFailure(stateString);
            }
        }
    }

    /**
     * Maps NOHAND, SLEEP and CLOSE to their string resources. Any other value, null included,
     * gives "", and notifyState then calls no listener.
     */
    public String getStateText(String state) {
        String stateString = "";
        if ("NOHAND".equals(state)) {
            stateString = this.getString(R.string.device_state_nohand);
        } else if ("SLEEP".equals(state)) {
            stateString = this.getString(R.string.device_state_sleep);
        } else if ("CLOSE".equals(state)) {
            stateString = this.getString(R.string.device_state_close);
        }
        return stateString;
    }

    /**
     * Calls onSelect("") on the fragments at pager positions 0, 1 and 2, each of which must be a
     * BaseFragment for the cast to succeed.
     */
    public void resetPages() {
        ((BaseFragment) this.pagerAdapter.getItem(0)).onSelect("");
        ((BaseFragment) this.pagerAdapter.getItem(1)).onSelect("");
        ((BaseFragment) this.pagerAdapter.getItem(2)).onSelect("");
    }

    /**
     * Opens a new focusable popup over the stored weibo view, previews shareBitmap, puts focus on
     * the text field and shows the keyboard after 300 ms. The counter starts at 140 minus
     * TextMeasure.countCharWidth of the share URL; a measured width of 23, for example, shows 117.
     */
    public void showWeiboPopup() {
        this.shareDialogShowing = true;
        this.weiboPopup = new PopupWindow(this.shareWeiboView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.sharePreview.setImageBitmap(this.shareBitmap);
        this.weiboPopup.setBackgroundDrawable(new BitmapDrawable());
        // Centered on main_container and raised by 80 dp, converted to pixels for this screen.
        this.weiboPopup.showAtLocation((View) this.findViewById(R.id.main_container), Gravity.CENTER, 0, -DisplayUtil.dpToPixelOffset(this.context, 80));
        this.weiboPopup.setOnDismissListener(new PopupDismissListener(this));
        this.weiboPopup.setFocusable(true);
        this.weiboPopup.update();
        this.weiboEditText.setFocusable(true);
        this.weiboEditText.setFocusableInTouchMode(true);
        this.weiboEditText.requestFocus();
        long count = 140L - TextMeasure.countCharWidth(this.sportShareResult.getUrl());
        this.weiboCountText.setText(String.valueOf(count));
        ApkUtils.showKeyboard(this.weiboEditText, 300L);
    }

    /**
     * Leaves a view that is already GONE untouched; otherwise it starts the device_state_hide
     * animation and passes the view to HideOnAnimationEndListener for when the animation ends.
     */
    public void hideStateView(View view) {
        if (view.getVisibility() != View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.device_state_hide);
            animation.setAnimationListener(new HideOnAnimationEndListener(this, view));
            view.startAnimation(animation);
        }
    }

    /**
     * Passing null rebuilds the rows without copying any battery values.
     */
    public void refreshDevices() {
        this.refreshDevicePopup(null);
    }

    /**
     * Posts a checkVersion request of type "0" with this build's version code, signed over the
     * type and code joined together, so code 12 signs "012". The CheckVersionResult goes to
     * CheckVersionCallback. onCreate runs this on every start.
     */
    public void checkVersion() {
        com.umeng.analytics.MobclickAgent.onEvent(this.context, "checkUpdate");
        Map<String, String> params = new HashMap<String, String>();
        String versionCode = String.valueOf(DeviceInfo.getVersionCode(this));
        params.put("type", "0");
        params.put("versionCode", versionCode);
        params.put("processID", "checkVersion");
        params.put("verify", SignHelper.sign("0" + versionCode));
        params.putAll(CommonParams.getCommonParams(this));
        new HttpRequest(this).post(ServerUrls.userUrl, params, CheckVersionResult.class, new CheckVersionCallback(this, this));
    }

    /**
     * Calls onSuccess on every registered listener, in the order they were added.
     */
    public void notifyStateRefresh() {
        int size = this.stateListeners.size();
        for (int i = 0; i < size; i++) {
            this.stateListeners.get(i).onSuccess();
        }
    }

    /**
     * Result code RESULT_OK for request 10103 hands data to Tencent.handleResultData with
     * tencentUiListener. RESULT_OK from the account-setting request exits the app and finishes
     * this activity. Every other combination is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode = " + requestCode + " - resultCode = " + resultCode);
        if (requestCode == 10103) {
            if (resultCode == RESULT_OK) {
                System.out.println("aaaaaaaaaaaaaa");
                com.tencent.tauth.Tencent.handleResultData(data, this.tencentUiListener);
            }
        } else if (requestCode == MenuViewFactory.REQUEST_ACCOUNT_SETTING && resultCode == RESULT_OK) {
            MainApp.exitApp(this);
            // Signed out: the next start from the launcher is a fresh one.
            MainApp.exitPending = false;
            this.finish();
        }
    }

    /**
     * After the default back handling, removes this activity from AppManager and unbinds
     * serviceConnection.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger.d("MainActivity onBackPressed");
        AppManager.getInstance().removeActivity(this);
        this.unbindService(this.serviceConnection);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.d("MainActivity onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sets up the status bar, requests departments, and has AppManager finish every other tracked
     * activity before this one is added. popupSize is computed before initViews sizes the badges
     * with it. Afterwards it registers the warning receiver and the three store listeners, shows
     * the health badge when a message exists, and checks for a new version.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("MainActivity onCreate");
        this.setStatusBar(this);
        this.requestDepartments();
        AppManager.getInstance().finishOtherActivities(this);
        AppManager.getInstance().addActivity(this);
        this.popupSize = DisplayUtil.dpToPx(this, 8);
        this.initMenuDrawer();
        this.initShareAndPopups();
        this.initViews(savedInstanceState);
        this.registerReceiver(this.warningReceiver, new IntentFilter("com.clife.action.broadcast"));
        DeviceManager.getInstance().addListener(this.deviceListener);
        MessageStore.getInstance(this).addMessageListener(this.messageCountListener);
        FreeInquireStore.getInstance(this).addInquireListener(this.inquireCountListener);
        if (MessageStore.getInstance(this).hasAnyMessage()) {
            this.healthPopup.show();
        }
        this.checkVersion();
    }

    @Override
    protected void onDestroy() {
        // The receiver is released here, together with the listeners added beside it in onCreate.
        super.onDestroy();
        Logger.d("MainActivity onDestory");
        this.unregisterReceiver(this.warningReceiver);
        AppManager.getInstance().removeActivity(this);
        DeviceManager.getInstance().removeListener(this.deviceListener);
        MessageStore.getInstance(this).removeMessageListener(this.messageCountListener);
        FreeInquireStore.getInstance(this).removeInquireListener(this.inquireCountListener);
    }

    /**
     * Back on ACTION_DOWN closes the first open layer in this order: the drawer menu, then the
     * share sheet together with its overlay, then the weibo popup. It exits the app only when none
     * of these is open, and it always reports the key as consumed. Every other key goes to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (this.menuDrawer.isMenuVisible()) {
                this.menuDrawer.closeMenu(true);
            } else if (this.sharePopup != null && this.sharePopup.isShowing()) {
                this.hideSharePopup(true);
            } else if (this.weiboPopup != null && this.weiboPopup.isShowing()) {
                this.hideWeiboPopup();
            } else {
                MainApp.exitApp(this.context);
            }
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }

    /**
     * Runs on each return to the foreground, so a warning stored while the screen was away is
     * replayed once here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.checkWarningBroadcast();
        // The receiver, registered once in onCreate, is already there when the stored warning is
        // replayed, so the broadcast sent by checkWarningBroadcast reaches warningReceiver.
        this.menuDrawer.invalidate();
    }

    /**
     * Saves the fragments at pager positions 0, 1 and 2 under keys "0", "1" and "2". initViews
     * passes the restored bundle on to MainPagerAdapter.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.d("MainActivity onSaveInstanceState");
        this.getSupportFragmentManager().putFragment(outState, "0", this.pagerAdapter.getItem(0));
        this.getSupportFragmentManager().putFragment(outState, "1", this.pagerAdapter.getItem(1));
        this.getSupportFragmentManager().putFragment(outState, "2", this.pagerAdapter.getItem(2));
    }

    /**
     * Makes a view that is not yet VISIBLE visible and plays device_state_show on it. A view that
     * is already visible is left alone, so repeated calls do not restart the animation.
     */
    public void showStateView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            Animation show = AnimationUtils.loadAnimation(this, R.anim.device_state_show);
            view.startAnimation(show);
        }
    }
}
