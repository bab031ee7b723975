/*
 * Runs the chat screen for one inquiry with a doctor: it pages history from the server, queues
 * text, voice and photo messages locally and sends them, and shows an input bar, an evaluate
 * prompt or a finished evaluation depending on the inquiry state. Messages live in one list shared
 * with the adapter and with the listener and callback classes, which are built with this activity
 * and call back into its package-level methods. Adds and status changes on that list are guarded
 * by the static lock. Each outgoing message is added flagged ready to send, and markMessageSent or
 * markMessageFailed later update it by its local id. The inquiry is read from the launching intent
 * before any view is built, and it is handed back to the caller on a back press.
 */
package com.mitano.clife.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.DisplayUtil;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.IM;
import com.mitano.clife.bean.result.IMContentResult;
import com.mitano.clife.bean.result.InquireToll;
import com.mitano.clife.callback.im.ImSendListener;
import com.mitano.clife.callback.im.ImSendRequest;
import com.mitano.clife.receiver.MessageDispatcher;
import com.mitano.clife.receiver.MessageObserver;
import com.mitano.clife.view.RecordButton;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.net.download.DownloadCallback;
import com.mitano.dev.library.upload.ApkUtils;
import com.mitano.dev.library.upload.BitmapSizes;
import com.mitano.dev.library.upload.DateUtils;
import com.mitano.dev.library.upload.PathUtil;
import com.mitano.dev.library.upload.VoiceCache;
import com.github.johnpersano.supertoasts.ToastHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements SensorEventListener so the proximity sensor can switch the audio mode; the listener
 * is registered only between onResume and onPause.
 */
public class IMActivity extends BaseActivity implements SensorEventListener {
    ViewGroup topLayout;//最上边的父布局
    private ViewGroup inputRange;//输入区域的范围
    ViewGroup keyboardInput;//键盘输入
    ViewGroup audioInput;//语音输入
    ViewGroup photoLayout;//图片选择区域
    private ViewGroup bottomLayout;//下面的布局
    EditText contentInput;//输入框
    TextView sendButton;//发送按钮

    View sendButtonLayout;//发送按钮布局
    ListView messageList;//信息列表
    ImageView photoButton;//图片选择按钮
    SwipeRefreshLayout swipeRefresh;
    private RecordButton recordButton;

    private View keyboardSwitch;//键盘输入切换的按钮
    private View audioSwitch;//语音输入切换的按钮
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new IMRefreshListener(this);//刷新监听器

    InquireToll inquire;
    private AudioManager audioManager;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Uri returned when takePhoto opens the camera; onActivityResult reads it back when request
     * code 8448 returns OK.
     */
    private Uri pendingPhotoUri;
    private MediaPlayer mediaPlayer;

    private EditText ageInput;//年龄输入框
    private RadioGroup sexGroup;//性别选择组
    private RadioButton manRadio;//性别 男
    private RadioButton womanRadio;//性别 女
    /**
     * Messages in display order, shared with IMListAdapter; each new outgoing message is appended
     * at the end.
     */
    ArrayList<IM> messages = new ArrayList<>();
    /**
     * Must be set before loadMoreMessages runs, since that method reads its have-more flag without
     * a null check.
     */
    IMContentResult result = null;//获取对话接口的返回结果
    IMListAdapter adapter = null;//信息列表适配器
    AnimationDrawable voiceAnimation;//语音动画
    View topMark;//age和性别控件上面距离view的大小
    View listMark;//刷新的进度条距离View的大小
    boolean isAtBottom;//列表是否停在最后一行
    private View.OnClickListener clickListener= new IMClickListener(this);
    private int paddingPx;//8dp对应的像素
    /**
     * Request code that onActivityResult matches to take back an updated inquiry from the
     * "inquire" extra.
     */
    final int inquireRequestCode = 136;
    private ImSendListener sendCallback = new IMRequestCallback(this);
    /**
     * Paging cursor sent as lastID; "0" asks for the first page, and reloadMessages resets it to
     * that value.
     */
    String lastId = "0";
    /**
     * Cursor sent as topID by loadNewMessages and included in its signed key.
     */
    String topId = "0";
    private MessageObserver messageReceiver = new IMReceiverListener(this);
    /**
     * Sent as count and also appended to the signed key in loadMessages.
     */
    private String pageCount = "20";//默认每次加载20条消息
    /**
     * Static, so a single lock object is shared by every instance of this activity; it guards adds
     * and status changes on messages.
     */
    static byte[] lock = new byte[0];//消息列表的同步锁
    View.OnClickListener photoClickListener=new IMPhotoClickListener(this);
    View.OnClickListener leftAudioClickListener=new IMLeftAudioClickListener(this);
    View.OnClickListener rightAudioClickListener=new IMRightAudioClickListener(this);
    DownloadCallback voiceDownloadCallback = new IMVoiceDownloadCallback(this);

    /**
     * Used for the times of text and voice messages; photo messages use a pattern with seconds
     * instead.
     */
    String timeFormat = "yyyy-MM-dd kk:mm";/*时间格式化*/

    /**
     * 获取下一条未发送的消息
     *
     * @return 下一条未发送的消息
     */
    private IM nextUnsentMessage() {
        // Scans from the start, so the oldest message still flagged ready is returned; returns
        // null when none is ready or the list is empty. Its only caller holds the lock.
        int size = messages.size();
        IM message;
        for (int i = 0; i < size; i++) {
            message = messages.get(i);
            if (message.isReadyToSend()) {
                return message;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick is matched against the code stored by pickPhoto. A camera capture
        // (8448) uses the Uri saved by takePhoto rather than the returned data.
        if (requestCode == MainApp.requestCode && resultCode == Activity.RESULT_OK) {
            // A null result Intent is ignored, and no message is added.
            if (data != null) {
                String path = BitmapSizes.getPath(activity, data.getData());
                Logger.debug("Path = " + path);
                Logger.debug("uri = " + data.getData().getPath());
                addPhotoMessage(ApkUtils.fromPath(path));
            }
        } else if (requestCode == 8448 && resultCode == Activity.RESULT_OK) {
            // If no Uri was stored, the capture is only logged and no message is added.
            if (pendingPhotoUri != null) {
                addPhotoMessage(pendingPhotoUri);
            }else {
                Logger.debug("is null");
            }
        } else if (requestCode == inquireRequestCode && resultCode == Activity.RESULT_OK) {
            // The caller returns the updated inquiry under the "inquire" extra; the bottom panel
            // is rebuilt because the inquiry state may have changed.
            inquire = (InquireToll) data.getSerializableExtra("inquire");
            refreshBottomView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityName("IMActivity");
        MobclickAgent.onEvent(context,"imActivity");
        paddingPx = DisplayUtil.dpToPx(this, 8.0F);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must come before the views are built, because the title, the top view, the bottom panel
        // and the observer registration all read it.
        inquire = (InquireToll) getIntent().getSerializableExtra("inquire");
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on devices without a proximity sensor.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        setContentView(R.layout.activity_im);
        listMark = findViewById(R.id.list_mark);//listview 离顶部View的高度，用来显示刷新动画
        // Set up before the list; it also schedules the first refresh 100 ms later.
        initRefresh();
        TextView title = (TextView) findViewById(R.id.sub_title_text);
        title.setText(getString(R.string.to)+ inquire.getName()+"大夫提问");
        initTopView();
        messageList = (ListView) findViewById(R.id.im_list);
        messageList.setOnScrollListener(scrollListener);
        bottomLayout = (ViewGroup) findViewById(R.id.bottom_layout);
        // Needs both inquire and bottomLayout; it chooses which bottom panel is shown.
        refreshBottomView();
        adapter = new IMListAdapter(this);
        messageList.setAdapter(adapter);
        // Registered under the inquiry id so that only this inquiry's messages arrive; onDestroy
        // removes it under the same id.
        MessageDispatcher.getInstance().addObserver(inquire.getInquireID(), messageReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same inquiry id as the registration in onCreate so that the matching observer
        // is removed.
        MessageDispatcher.getInstance().removeObserver(inquire.getInquireID(), messageReceiver);
        ApkUtils.release(activity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // A back press hands the inquiry to the caller as RESULT_OK and consumes the key;
        // markMessageSent may have updated its message summary.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("inquire", inquire);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void initTopView() {
        topLayout = (ViewGroup) findViewById(R.id.top);
        // An empty device id selects the age and sex form; any other id shows the device's icon
        // and name instead.
        if ("".equals(inquire.getDeviceID())) {
            topLayout.addView(createAgeSexView());
        } else {
            topLayout.addView(createHeadIconView());
        }
    }

    private View createAgeSexView() {
        View result = getLayoutInflater().inflate(R.layout.im_top_age_sex, null);
        topMark = result.findViewById(R.id.top_mark);
        ageInput = (EditText) result.findViewById(R.id.age);
        sexGroup = (RadioGroup) result.findViewById(R.id.sex_select);
        manRadio = (RadioButton) result.findViewById(R.id.sex_man);
        womanRadio = (RadioButton) result.findViewById(R.id.sex_woman);
        sexGroup.setOnCheckedChangeListener(new IMSexRadioGroupListener(this));
        updateAgeSexState();
        return result;
    }

    /**
     * Locks each field once the inquiry already holds a value and leaves it editable otherwise.
     * Does nothing before createAgeSexView has run, because the views are still null then.
     */
    final void updateAgeSexState() {
        if (ageInput != null && sexGroup != null) {
            // A known age is shown read-only; an empty age stays editable and gets an
            // AgeTextWatcher.
            if (!"".equals(inquire.getAge())) {
                ageInput.setText(inquire.getAge());
                ageInput.setEnabled(false);
            } else {
                ageInput.setEnabled(true);
                ageInput.addTextChangedListener(new AgeTextWatcher(this));
            }
            // 性别
            if (!"".equals(inquire.getSex())) {
                // Sex "0" checks man and "1" checks woman; any other non-empty value checks
                // nothing, yet the group is still locked.
                if ("0".equals(inquire.getSex())) {
                    sexGroup.check(R.id.sex_man);
                } else if ("1".equals(inquire.getSex())) {
                    sexGroup.check(R.id.sex_woman);
                }
                sexGroup.setEnabled(false);
                manRadio.setEnabled(false);
                womanRadio.setEnabled(false);
            } else {
                sexGroup.setEnabled(true);
                sexGroup.setOnCheckedChangeListener(new IMSexRadioGroupListener(this));
                manRadio.setEnabled(true);
                womanRadio.setEnabled(true);
            }
        }
    }

    private View createHeadIconView() {
        View result = getLayoutInflater().inflate(R.layout.im_top_head_icon, null);
        topMark = result.findViewById(R.id.top_mark);
        ImageView headIcon = (ImageView) result.findViewById(R.id.head_icon);
        ImageLoader.getInstance().displayImage(inquire.getDeviceIconUrl(), headIcon, MainApp.createHeadImageOptions());
        TextView name = (TextView) result.findViewById(R.id.user_name);
        name.setText(inquire.getDeviceName());
        return result;
    }

    private void initAudioInput() {
        audioInput = (ViewGroup) findViewById(R.id.im_audio_input);
        recordButton = (RecordButton) findViewById(R.id.audio_input);
        recordButton.setOnFinishedRecordListener(new IMAudioRecordListener(this));
        audioSwitch = findViewById(R.id.audio_input_change);
        audioSwitch.setOnClickListener(clickListener);
        audioInput.setVisibility(View.GONE);
    }

    private void initKeyboardInput() {
        keyboardInput = (ViewGroup) findViewById(R.id.im_keyboard_input);
        keyboardSwitch = findViewById(R.id.keyboard_input_change);
        contentInput = (EditText) findViewById(R.id.content);
        contentInput.addTextChangedListener(new IMInputTextWatcher(this));
        keyboardSwitch.setOnClickListener(clickListener);
    }

    final void markMessageFailed(String localId) {
        synchronized (IMActivity.lock) {
            int size = messages.size();
            if (size > 0) {
                IM message;
                for (int i = 0; i < size; i++) {
                    message = messages.get(i);
                    if (localId.equals(message.getLocalID())) {
                        message.setFailed(true);
                    }
                }
            }
        }
        notifyDataChanged();
    }

    /**
     * Every panel is hidden first, so exactly one is shown for states "0" to "2", and the whole
     * bottom layout is hidden for any other state. State "0" also wires up both input modes and
     * the photo and send buttons.
     */
    final void refreshBottomView() {
        View view = findViewById(R.id.bottom_layout);
        View inputLayout = findViewById(R.id.im_input_layout);
        inputLayout.setVisibility(View.GONE);
        View gotoEvaluate = findViewById(R.id.im_gotoevaluate_layout);
        gotoEvaluate.setVisibility(View.GONE);
        View goView = findViewById(R.id.im_viewevaluate_layout);
        goView.setVisibility(View.GONE);
        if ("0".equals(inquire.getState())) {
            inputLayout.setVisibility(View.VISIBLE);
            // Voice input starts hidden, so keyboard input is what shows first.
            initAudioInput();//初始化语音输入
            initKeyboardInput();//初始化键盘输入
            inputRange = (ViewGroup) findViewById(R.id.input_range);
            photoLayout = (ViewGroup) findViewById(R.id.im_photo);
            sendButton = (TextView) findViewById(R.id.btn_send);
            sendButton.setOnClickListener(clickListener);
            sendButtonLayout = findViewById(R.id.btn_send_layout);
            photoButton = (ImageView) findViewById(R.id.btn_photo);
            photoButton.setOnClickListener(clickListener);
            findViewById(R.id.im_take_photo).setOnClickListener(clickListener);
            findViewById(R.id.im_select_photo).setOnClickListener(clickListener);
        } else if ("1".equals(inquire.getState())) {
            gotoEvaluate.setVisibility(View.VISIBLE);
            ImageView doctorHeadIcon = (ImageView) findViewById(R.id.doctor_head_icon);
            ImageLoader.getInstance().displayImage(inquire.getIconUrl(), doctorHeadIcon
                    , MainApp.createDoctorImageOptions());
            TextView doctorName = (TextView) findViewById(R.id.name);
            doctorName.setText(inquire.getName());
            TextView doctorLevel = (TextView) findViewById(R.id.level);
            doctorLevel.setText(inquire.getLevel());
            View gotoEval = findViewById(R.id.goto_evaluate);
            gotoEval.setOnClickListener(clickListener);
        } else if ("2".equals(inquire.getState())) {
            goView.setVisibility(View.VISIBLE);
            goView.setOnTouchListener(new IMTouchBlockListener(this));//增加触屏拦截事件
            // 显示评论布局
            View imViewContext = findViewById(R.id.imview_context);
            // The evaluation detail starts collapsed; the view switch toggles it.
            imViewContext.setVisibility(View.GONE);
           Logger.debug("star = "+inquire.getStar());
            // An empty star string leaves the bar untouched; a non-numeric one makes parseFloat
            // throw NumberFormatException.
            if (!"".equals(inquire.getStar())) {
                RatingBar iconStars = (RatingBar) findViewById(R.id.ratingBar);
                iconStars.setRating(Float.parseFloat(inquire.getStar()));
            }
            TextView iconIshelp = (TextView) findViewById(R.id.ishelp);
            // isHelp "0" and "1" pick the first two texts and icons; any other value, empty
            // included, falls to the third.
            if ("0".equals(inquire.getIsHelp())) {
                iconIshelp.setText(R.string.help1);
                Drawable drawable1 = getResources().getDrawable(R.drawable.evaluate_doctor_level1);
                iconIshelp.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            } else if ("1".equals(inquire.getIsHelp())) {
                iconIshelp.setText(R.string.help2);
                Drawable drawable1 = getResources().getDrawable(R.drawable.evaluate_doctor_level2);
                iconIshelp.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            } else {
                iconIshelp.setText(R.string.help3);
                Drawable drawable1 = getResources().getDrawable(R.drawable.evaluate_doctor_level3);
                iconIshelp.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            }

            TextView iconAttitude = (TextView) findViewById(R.id.attitude);
            // Attitude follows the same pattern: "0" is good, "1" is normal, and any other value,
            // empty included, shows bad.
            if ("0".equals(inquire.getAttitude())) {
                iconAttitude.setText(R.string.good);
                Drawable drawable1 = getResources().getDrawable(R.drawable.evaluate_doctor_level1);
                iconAttitude.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            } else if ("1".equals(inquire.getAttitude())) {
                iconAttitude.setText(R.string.normal);
                Drawable drawable1 = getResources().getDrawable(R.drawable.evaluate_doctor_level2);
                iconAttitude.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            } else {
                iconAttitude.setText(R.string.bad);
                Drawable drawable1 = getResources().getDrawable(R.drawable.evaluate_doctor_level3);
                iconAttitude.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            }
            TextView comment = (TextView) findViewById(R.id.comment_content);
            comment.setText(inquire.getComment());
            //展开收缩按钮
            ImageView viewSwitch = (ImageView) findViewById(R.id.view_switch);
            findViewById(R.id.view_switch).setOnClickListener(
                    new IMPanelToggleListener(this, imViewContext, viewSwitch));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Posts a page request keyed by the lastId cursor and pageCount; the reply goes to
     * IMContentCallback.
     */
    private void loadMessages() {
        Map<String, String> params = new HashMap<>();
        params.put("userID", MainApp.userInfo.getUserID());
        params.put("inquireID", inquire.getInquireID());
        params.put("lastID", lastId);
        params.put("count", pageCount);
        params.put("processID", "getInquireMessage");
        params.put("sessionID", MainApp.userInfo.getSessionID());
        // verify = sign(userID+inquireID+lastID+count)
        String key = "";
        key += MainApp.userInfo.getUserID();
        key += inquire.getInquireID();
        key += lastId;
        key += pageCount;
        params.put("verify", SignHelper.sign(key));
        // 发送前设置公用请求参数
        params.putAll(CommonParams.getCommonParams(context));
        new HttpRequest(context).post(ServerUrls.userUrl, params,
                IMContentResult.class, new IMContentCallback(this, context));
    }

    /**
     * Posts a request keyed by the topId cursor, with no count; the reply goes to
     * IMRefreshCallback.
     */
    final void loadNewMessages() {
        Map<String, String> params = new HashMap<>();
        params.put("userID", MainApp.userInfo.getUserID());
        params.put("inquireID", inquire.getInquireID());
        params.put("topID", topId);
        params.put("processID", "getInquireNewMessage");
        params.put("sessionID", MainApp.userInfo.getSessionID());
        // verify = sign(userID+inquireID+topID)
        String key = MainApp.userInfo.getUserID() + inquire.getInquireID() + topId;
        params.put("verify", SignHelper.sign(key));
        params.putAll(CommonParams.getCommonParams(context));
        new HttpRequest(context).post(ServerUrls.userUrl, params,
                IMContentResult.class, new IMRefreshCallback(this, context));
    }

    final void scrollToBottom() {
        // With an empty adapter this selects position -1.
        messageList.setSelection(messageList.getAdapter().getCount() - 1);
    }

    /**
     * 追加发送消息
     * @param message 要发送的消息
     */
    private void sendMessage(IM message) {
        // With no device id, both the age field and the inquiry's sex must be set; otherwise only
        // a toast is shown and the message is dropped.
        if ("".equals(inquire.getDeviceID()) && ("".equals(ageInput.getText().toString())
                || "".equals(inquire.getSex()))) {
            ToastHelper.show(context, getString(R.string.im_age_tips));
        } else {
            synchronized (IMActivity.lock) {
                messages.add(message);
            }
            // Only text messages clear the input box.
            if ("0".equals(message.getType())) {
                contentInput.setText("");
            }
            adapter.notifyDataSetChanged();
            synchronized (IMActivity.lock) {
                if (messages.size() > 0) {
                    // Sends the earliest ready message, which may be an older pending one rather
                    // than the one just added; each call sends at most one request.
                    IM nextMessage=nextUnsentMessage();
                    if (nextMessage != null) {
                        ImSendRequest request = new ImSendRequest(context);
                        // Without a device id the request carries age and sex; with one it carries
                        // the device id instead.
                        if ("".equals(inquire.getDeviceID())) {
                            request.sendInquiry(ServerUrls.userUrl, MainApp.userInfo,
                                    inquire.getDoctorID(), inquire.getInquireID(), inquire.getAge()
                                    , inquire.getSex(), nextMessage, sendCallback);
                        } else {
                            request.sendMessage(ServerUrls.userUrl, MainApp.userInfo,
                                    inquire.getDoctorID(), inquire.getInquireID(),
                                    inquire.getDeviceID(), nextMessage, sendCallback);
                        }
                    }
                }
            }
        }
    }

    /**
     * 移除所有既不待发送也未失败的消息
     */
    final void removeSentMessages() {
        // Keeps messages that are still waiting or have failed and drops the rest. Indices are
        // collected first so the list is not changed during the scan.
        ArrayList<Integer> remove = new ArrayList<>();
        int size = messages.size();
        if (size > 0) {
            IM msg;
            for (int i = 0; i < size; i++) {
                msg = messages.get(i);
                if (!msg.isReadyToSend() && !msg.isFailed()) {
                    remove.add(i);
                }
            }
        }
        if (remove != null) {
            int s = remove.size();
            if (s > 0) {
                // Removing from the highest index down keeps the lower stored indices valid;
                // removing 1 before 3 would first shift the item at 3 to 2.
                for (int i = s - 1; i >= 0; i--) {
                    // The int cast selects remove(int index) rather than remove(Object).
                    messages.remove((int) remove.get(i));
                }
            }
        }
        notifyDataChanged();
    }

    final void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 继续加载消息
     */
    final void loadMoreMessages() {
        // A have-more value of "1" fetches the next page; any other value stops the refresh
        // spinner here.
        if ("1".equals(result.getHaveMore())) {
            loadMessages();
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * 发送一条文本消息
     */
    final void sendTextMessage() {
        IM message = new IM();
        // The cast keeps only the low 32 bits of the millisecond clock, so the id can be negative,
        // and two messages made in the same millisecond share an id, which markMessageSent and
        // markMessageFailed both match on.
        message.setLocalID(String.valueOf((int) System.currentTimeMillis()));
        message.setContent(contentInput.getText().toString());
        message.setTime(DateUtils.formatNow(timeFormat));
        // Type "0" is what markMessageSent treats as text, and from "0" is set on every message
        // built here; playVoice skips the read report for that value.
        message.setType("0");
        message.setFrom("0");
        message.setReadyToSend(true);
        message.setFailed(false);
        sendMessage(message);
    }

    /**
     * 添加一条语音消息到列表
     * @param voicePath 录音文件路径
     * @param duration 录音时长（毫秒）
     */
    void sendVoiceMessage(String voicePath, long duration) {
        // Recordings shorter than 1300 ms are rejected with a toast and not queued.
        if (duration < 1300L) {
            ToastHelper.show(context, "录音时间太短");
        } else {
            IM message = new IM();
            message.setLocalID(String.valueOf((int) System.currentTimeMillis()));
            message.setType("1");
            message.setFrom("0");
            message.setTime(DateUtils.formatNow(timeFormat));
            message.setLocalVoicePath(voicePath);
            // Stored as whole seconds, truncated: 2999 ms is stored as "2".
            message.setVoiceTime(String.valueOf(duration / 1000));
            message.setReadyToSend(true);
            message.setFailed(false);
            sendMessage(message);
        }
    }

    /**
     * 更新已发送消息的状态，语音消息同时更新对应的本地路径
     * @param localId 消息的本地id
     * @param fileName 服务器返回的文件名
     */
    void markMessageSent(String localId, String fileName) {
        // Clears both flags on each message whose local id matches, then refreshes the adapter
        // after the lock is released.
        synchronized (IMActivity.lock) {
            int size = messages.size();
            if (size > 0) {
                IM message;
                for (int i = 0; i < size; i++) {
                    message = messages.get(i);
                    if (localId.equals(message.getLocalID())) {
                        message.setReadyToSend(false);
                        message.setFailed(false);
                        if ("1".equals(message.getType())) {
                            // For voice, the local path is the voice cache directory joined with
                            // PathUtil's last segment of the server file name.
                            String localPath = VoiceCache.getCacheDir(context)
                                    + PathUtil.getLastSegment(fileName);
                            Logger.debug("local file path = " + localPath);
                            message.setLocalVoicePath(localPath);
                            // The inquiry's summary message is set by message type, and onKeyDown
                            // hands the inquiry back to the caller.
                            inquire.setMessage(getString(R.string.im_type_audio));
                        } else if ("0".equals(message.getType())) {
                            inquire.setMessage(message.getContent());
                        } else if ("2".equals(message.getType())) {
                            inquire.setMessage(getString(R.string.im_type_image));
                        }
                    }
                }
            }
        }
        notifyDataChanged();
    }

    /**
     * 追加一条图片消息
     * @param uri 图片的uri
     */
    private void addPhotoMessage(Uri uri) {
        // Hides the photo chooser panel before queueing the message.
        photoLayout.setVisibility(View.GONE);
        IM message = new IM();
        message.setLocalID(String.valueOf((int) System.currentTimeMillis()));
        // Uses a pattern with seconds, unlike the timeFormat used for text and voice.
        message.setTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        message.setType("2");
        message.setFrom("0");
        message.setLocalPictureURI(uri);
        message.setReadyToSend(true);
        message.setFailed(false);
        sendMessage(message);
    }

    final void takePhoto() {
        // 8448 是拍照的请求码
        pendingPhotoUri = ApkUtils.openCamera(activity, 8448);
    }

    final void pickPhoto() {
        // The returned code is stored in the shared MainApp.requestCode field that
        // onActivityResult compares against.
        MainApp.requestCode = ApkUtils.openGallery(activity);
    }

    private AbsListView.OnScrollListener scrollListener = new IMScrollListener(this);

    private void initRefresh() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.refresh_color1)
                , getResources().getColor(R.color.refresh_color2)
                , getResources().getColor(R.color.refresh_color3)
                , getResources().getColor(R.color.refresh_color4));
        swipeRefresh.setOnRefreshListener(refreshListener);
        // The first refresh is posted to the main looper 100 ms later rather than run inside
        // onCreate.
        new Handler().postDelayed(new IMInitialRefreshRunnable(this), 100);
    }

    void playVoice(VoiceItemTag voiceItem) {
        // A player is stopped and released only while it is playing; the reference is then dropped
        // before a new player is created.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = null;
        }
        mediaPlayer = MediaPlayer.create(context, Uri
                .parse(voiceItem.getLocalVoicePath()));
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new IMAudioCompletionListener(this));
        // Only messages whose from value is not "0" are reported as read.
        if (!"0".equals(voiceItem.getFrom())) {
            reportVoiceRead(voiceItem.getIMID());
        }
    }

    /**
     * The signed key is userID + inquireID + IMID + "1", which matches the isRead value that is
     * sent.
     */
    final void reportVoiceRead(String imId) {
        Map<String, String> params = new HashMap<>();
        params.put("userID", MainApp.userInfo.getUserID());
        params.put("inquireID", inquire.getInquireID());
        params.put("IMID", imId);
        params.put("isRead", "1");
        params.put("processID", "sendVoiceStatus");
        params.put("sessionID", MainApp.userInfo.getSessionID());
        String key = "";
        key += MainApp.userInfo.getUserID();
        key += inquire.getInquireID();
        key += imId;
        key += "1";
        params.put("verify", SignHelper.sign(key));
        // 发送前设置公用请求参数
        params.putAll(CommonParams.getCommonParams(context));
        new HttpRequest(context).post(ServerUrls.userUrl, params, IMContentResult.class,
                new IMMarkReadCallback(this, context, imId));
    }

    final void reloadMessages() {
        // Resetting the cursor makes the next load start from the first page.
        lastId = "0";
        loadMessages();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A reading equal to the sensor's maximum range counts as nothing near and gives normal
        // mode; any closer reading switches to in-call mode.
        if (event.values[0] == sensor.getMaximumRange()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onPause() {
        // Unregistering here stops sensor updates while the screen is not in front; onResume
        // registers again.
        sensorManager.unregisterListener(this);
        super.onPause();
    }


    @Override
    protected void onResume() {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        super.onResume();
    }
}
