/*
 * Shows one doctor passed as the doctor intent extra, filling name, level, major, origin and price
 * straight from that object. It loads the head image only when the icon value is a URL. It sets up
 * the rating bar and a comment list with DoctorCommentAdapter. It then posts a signed
 * getDoctorDetail request to the user URL, whose DoctorInfoResult goes to DoctorInfoCallback. The
 * buy and doctor-info views share one click listener.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.bean.Doctor;
import com.mitano.clife.bean.result.DoctorInfoResult;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.upload.Validator;
import com.mitano.dev.library.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 医生信息界面
 */
public class DoctorDetailActivity extends BaseActivity {

    /**
     * Set from the intent in onCreate before any view or request uses it.
     */
    Doctor doctor;
    DoctorInfoResult doctorInfo;
    RatingBar ratingBar;
    Intent intent;
    Bundle bundle;// 数据传输
    DoctorCommentAdapter commentAdapter;
    View evaluateView;
    ListView commentList;
    private View.OnClickListener clickListener = new DoctorDetailClickListener(this);// 综合点击事件

    /**
     * Posts the detail request with a fresh LoadingDialog. Appending "" makes the signed text the
     * doctor id alone, so "d7" signs "d7"; a null id would sign "null".
     */
    private void loadDoctorDetail() {
        String proID = "getDoctorDetail";
        String doctorID = doctor.getId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorID", doctorID);
        params.put("processID", proID);
        params.put("sessionID", MainApp.userInfo.getSessionID());
        String baseVerify = doctorID + "";
        String verify = SignHelper.sign(baseVerify);

        params.put("verify", verify);
        params.putAll(CommonParams.getCommonParams(this.context));

        LoadingDialog dialog = LoadingDialog.create(this.context);
        HttpRequest request = new HttpRequest(this.context, dialog);
        request.post(ServerUrls.userUrl, params, DoctorInfoResult.class, new DoctorInfoCallback(this, this.context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityName("DoctorDetailActivity");
        com.umeng.analytics.MobclickAgent.onEvent(this.context, "doctorDetail");
        this.setContentView(R.layout.activity_doctor_detail);
        // The doctor extra is required, because the following lines dereference it immediately.
        this.doctor = (Doctor) getIntent().getSerializableExtra("doctor");
        this.evaluateView = findViewById(R.id.no_data_evaluate_View);
        ((TextView) this.findViewById(R.id.sub_title_text)).setText(this.doctor.getName() + this.getString(R.string.doctor_detail));
        ((TextView) this.findViewById(R.id.name)).setText(doctor.getName());
        ((TextView) this.findViewById(R.id.levle)).setText(doctor.getLevel());
        ((TextView) this.findViewById(R.id.major)).setText(doctor.getMajor());
        ((TextView) this.findViewById(R.id.from)).setText(doctor.getFrom());
        ((TextView) this.findViewById(R.id.price)).setText(doctor.getPrice());
        // For a value that is not a URL, the head image keeps whatever the layout shows.
        if (Validator.isUrl(this.doctor.getIconUrl())) {
            ImageLoader.getInstance().displayImage(this.doctor.getIconUrl(), (ImageView) this.findViewById(R.id.head_icon), MainApp.createDoctorImageOptions());
        }

        // 设置点击事件
        findViewById(R.id.buy).setOnClickListener(clickListener);
        findViewById(R.id.doctor_info).setOnClickListener(clickListener);

        // 评论
        ratingBar = (RatingBar) this.findViewById(R.id.ratingBar);
        // The adapter is attached before the request is sent, so the list exists when the response
        // arrives.
        commentAdapter = new DoctorCommentAdapter(this);
        commentList = (ListView) this.findViewById(R.id.list_comment);
        commentList.setAdapter(commentAdapter);
        // 来着网络的评论请求
        loadDoctorDetail();
    }
}
