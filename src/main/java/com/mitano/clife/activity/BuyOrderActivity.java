/*
 * Runs the order confirmation and payment screen for one doctor. It shows the doctor passed in the
 * launching intent and lets the user pick one of three pay types. It then posts a signed pay-info
 * request whose result goes to PayInfoCallback. For the WeChat path, payWithWechat turns the order
 * info held in inquire into a signed request and hands it to wxApi. The payment outcome comes back
 * through the shared static MainApp.pageIndex, which onResume reads and resets to 1. The doctor
 * field is set in onCreate and must exist before any request method runs.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.bean.Doctor;
import com.mitano.clife.bean.result.InquireToll;
import com.mitano.clife.bean.result.PayInfoResult;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.view.LoadingDialog;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付订单页面
 */
public class BuyOrderActivity extends BaseActivity {
    private String partnerId = "YOUR_WECHAT_PARTNER_ID";
    Handler handler = new BuyOrderHandler(this);
    /**
     * Current pay method, 1, 2 or 3 as listed on selectPayType; it starts at -1 and onCreate sets
     * it to 1 to match the preselected icon.
     */
    int payType = -1;
    Doctor doctor;
    /**
     * Order info that payWithWechat reads as JSON with a prepayid key and that openQuestion passes
     * on; it must hold the order before either of them runs.
     */
    InquireToll inquire;
    private ImageView alipayIcon;
    private ImageView unionpayIcon;
    private ImageView wechatIcon;
    private View.OnClickListener clickListener = new BuyOrderClickListener(this);
    private com.tencent.b.b.h.a wxApi;

    /**
     * Posts the pay-info request for the current doctor and pay type. The response is parsed into
     * PayInfoResult and handled by PayInfoCallback with this activity, and each call creates a
     * fresh LoadingDialog.
     */
    final void requestPayInfo() {
        com.umeng.analytics.MobclickAgent.onEvent(this.context, "getPayInfo");
        String proID = "getPayUrl";
        String doctorID = doctor.getId();
        String userID = MainApp.userInfo.getUserID();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", userID);
        params.put("doctorID", doctorID);
        params.put("price", doctor.getPrice());
        params.put("processID", proID);
        params.put("sessionID", MainApp.userInfo.getSessionID());
        // Verify signs the plain concatenation of user id, doctor id and price, so "u1", "d2" and
        // "30" give "u1d230"; these same three values are also sent.
        String baseVerify = userID + doctorID + doctor.getPrice();
        params.put("verify", SignHelper.sign(baseVerify));

        // Pay type 3 sends payType "1", type 1 sends an empty payType, and type 2 or any other
        // value sends no payType key at all.
        switch (payType) {
            case 3:
                params.put("payType", "1");
                break;
            case 1:
                params.put("payType", "");
                break;
            case 2:
            default:
                break;
        }

        // Common parameters are merged last, so a common key with the same name as one above
        // replaces it.
        params.putAll(CommonParams.getCommonParams(context));

        LoadingDialog dialog = LoadingDialog.create(context);
        HttpRequest request = new HttpRequest(context, dialog);

        request.post(ServerUrls.paymentUrl, params, PayInfoResult.class, new PayInfoCallback(this, context));
    }

    /**
     * Builds the signature for req. The six fields are written in alphabetical key order as
     * key=value&, then key= and the fixed key string are appended, and the whole text is
     * MD5-hashed to lowercase hex. The text takes the shape
     * appid=…&noncestr=…&package=Sign=WXPay&partnerid=…&prepayid=…&timestamp=…&key=…. It reads
     * every field, so all six must be set before it is called.
     */
    private String buildSign(com.tencent.b.b.g.a req) {
        StringBuilder builder = new StringBuilder();
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("appid", req.c));
        params.add(new BasicNameValuePair("noncestr", req.f));
        params.add(new BasicNameValuePair("package", req.h));
        params.add(new BasicNameValuePair("partnerid", req.d));
        params.add(new BasicNameValuePair("prepayid", req.e));
        params.add(new BasicNameValuePair("timestamp", req.g));

        for (int i = 0; i < params.size(); i++) {
            builder.append(params.get(i).getName());
            builder.append('=');
            builder.append(params.get(i).getValue());
            builder.append('&');
        }

        String paySign = "YOUR_WECHAT_API_KEY";

        builder.append("key=").append(paySign);
        // getBytes() encodes with the platform default charset, and the hash covers exactly those
        // bytes.
        byte finalsign[] = builder.toString().getBytes();

        String appSign = md5(finalsign);

        return appSign;
    }

    /**
     * Unix time in whole seconds: 1700000123456 ms becomes 1700000123.
     */
    private long createTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The nonce is a random 64-bit value written in decimal and then MD5-hashed. That gives 32
     * lowercase hex characters, or null if hashing fails.
     */
    private String createNonceStr() {
        SecureRandom random = new SecureRandom();
        long nonceStr = random.nextLong();
        byte nononceStr[] = String.valueOf(nonceStr).getBytes();
        return md5(nononceStr);
    }

    /**
     * Each call starts a new AlipayThread bound to this activity.
     */
    final void startOrderPolling() {
        new AlipayThread(this).start();
    }

    /**
     * 选择支付方式
     *
     * @param payType 1:支付宝；3：微信；2：银联
     */
    private void selectPayType(int payType) {
        // Any value other than 2 or 3 highlights the Alipay icon, yet payType keeps the exact
        // value passed, and requestPayInfo maps that value.
        this.payType = payType;
        switch (payType) {
            case 3:// 微信支付
                unionpayIcon.setImageResource(R.drawable.pay_unselect);
                alipayIcon.setImageResource(R.drawable.pay_unselect);
                wechatIcon.setImageResource(R.drawable.pay_select);
                break;
            case 2:
                alipayIcon.setImageResource(R.drawable.pay_unselect);
                unionpayIcon.setImageResource(R.drawable.pay_select);
                wechatIcon.setImageResource(R.drawable.pay_unselect);
                break;
            default:
                alipayIcon.setImageResource(R.drawable.pay_select);
                unionpayIcon.setImageResource(R.drawable.pay_unselect);
                wechatIcon.setImageResource(R.drawable.pay_unselect);
        }
    }

    // Lets the separate click listener class change the selected pay type.
    static void selectPayType(BuyOrderActivity activity, int payType) {
        activity.selectPayType(payType);
    }

    /**
     * Returns the MD5 digest of temp as 32 lowercase hex characters, two per byte, or null if any
     * exception occurs. Each byte is split into its high and low nibble. Byte 0xA3 (-93) widens to
     * 0xFFFFFFA3; >>> 4 then & 0xf gives 0xA, and & 0xf alone gives 0x3, so it becomes "a3".
     */
    public String md5(byte[] temp) {
        String s = null;
        char HEX_DIGITS[] = {
                '0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(temp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            s = new String(str);

        } catch (Exception e) {
        }
        return s;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityName("BuyOrderActivity");
        // The doctor extra is required, because the lines below dereference it at once.
        this.doctor = (Doctor) getIntent().getSerializableExtra("doctor");
        setContentView(R.layout.activity_buy_order);
        ((TextView) this.findViewById(R.id.sub_title_text)).setText(this.getString(R.string.order_confirm));
        ((TextView) this.findViewById(R.id.price)).setText("￥" + doctor.getPrice());
        ((TextView) this.findViewById(R.id.name)).setText(this.doctor.getName() + this.getString(R.string.buyorder_tips));

        alipayIcon = (ImageView) this.findViewById(R.id.alipay_select);
        alipayIcon.setImageResource(R.drawable.pay_select);
        // Alipay is preselected and payType is set to 1, so the icon and the request agree before
        // any tap.
        this.payType = 1;
        unionpayIcon = (ImageView) this.findViewById(R.id.unionpay_select);
        wechatIcon = (ImageView) this.findViewById(R.id.wechat_select);

        // 绑定支付事件
        findViewById(R.id.btn_buynow).setOnClickListener(this.clickListener);
        // One listener serves the buy button and all three pay choices; for UnionPay it is
        // attached to the select icon itself.
        findViewById(R.id.unionpay_select).setOnClickListener(this.clickListener);
        findViewById(R.id.alipay_btn).setOnClickListener(this.clickListener);
        findViewById(R.id.wechat_btn).setOnClickListener(this.clickListener);

        // 向微信平台注册自己的app id
        wxApi = com.tencent.b.b.h.e.a(this, "YOUR_WECHAT_APP_ID");
        // wxApi is created and registered with the app id here, so payWithWechat can only work
        // after onCreate.
        wxApi.a("YOUR_WECHAT_APP_ID");
    }

    final void payWithWechat() {
        com.umeng.analytics.MobclickAgent.onEvent(context, "buyOrder_wechat");
        // When wxApi.a() is below this fixed threshold, no request is sent and the user is told to
        // update WeChat.
        if (wxApi.a() >= 570425345) {
            try {
                JSONObject jsono = new JSONObject(inquire.getOrderInfo());
                com.tencent.b.b.g.a req = new com.tencent.b.b.g.a();
                req.c = "YOUR_WECHAT_APP_ID";
                req.d = partnerId;
                // getString throws JSONException if prepayid is absent; the catch then prints the
                // trace and nothing is sent.
                req.e = jsono.getString("prepayid");
                req.h = "Sign=WXPay";
                req.f = createNonceStr();
                // The timestamp is the last field set before signing. buildSign hashes all six
                // fields, so a field changed after signing would no longer match the signature.
                req.g = String.valueOf(createTimestamp());

                //生成签名
                req.i = buildSign(req);
                com.github.johnpersano.supertoasts.ToastHelper.show(context, "订单获取成功，正在跳转微信支付");
                wxApi.a(req);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            com.github.johnpersano.supertoasts.ToastHelper.show(context, "微信版本过低，请更新。");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A pageIndex of 1 means no payment result is pending, so nothing happens.
        if (MainApp.pageIndex == 1) {
            return;
        }
        switch (MainApp.pageIndex) {
            case -2:// 订单取消
                com.github.johnpersano.supertoasts.ToastHelper.show(this, "支付被取消");
                break;
            case -1:// 订单异常
                com.github.johnpersano.supertoasts.ToastHelper.show(this, "支付异常，请重试");
                break;
            case 0:
                com.github.johnpersano.supertoasts.ToastHelper.show(this, "支付成功");
                openQuestion();
                break;
        }
        // Success closes this screen after opening QuestionActivity, while every other result
        // stays here. In both cases pageIndex is reset to 1, so the same result is not shown again
        // on the next resume.
        if (MainApp.pageIndex == 0) {
            MainApp.pageIndex = 1;
            this.finish();
        } else {
            MainApp.pageIndex = 1;
        }
    }

    /**
     * Starts QuestionActivity with the current inquire under the key "inquire".
     */
    final void openQuestion() {
        Intent it_actiBuyOrder = new Intent(context, QuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("inquire", inquire);
        it_actiBuyOrder.putExtras(bundle);
        startActivity(it_actiBuyOrder);
    }
}
