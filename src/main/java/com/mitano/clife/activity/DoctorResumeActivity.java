/*
 * Shows a doctor's resume from the doctor intent extra. It fills name, level, origin, major and
 * department, and loads the head image only for a URL icon. It then posts a signed getDoctorInfo
 * request to the user URL, parsed into DoctorResumeResult and handled by DoctorResumeCallback with
 * this activity.
 */
package com.mitano.clife.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.bean.Doctor;
import com.mitano.clife.bean.result.DoctorResumeResult;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.upload.Validator;
import com.mitano.dev.library.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class DoctorResumeActivity extends BaseActivity {
    private Doctor doctor;

    /**
     * Builds the request from the doctor set in onCreate and shows a fresh LoadingDialog while the
     * request runs.
     */
    private void loadDoctorInfo() {
        String processID = "getDoctorInfo";
        String doctorID = doctor.getId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorID", doctorID);
        params.put("processID", processID);
        params.put("sessionID", MainApp.userInfo.getSessionID());
        // Appending "" leaves the signed text as just the doctor id, so "d7" signs "d7" and a null
        // id signs "null".
        String baseVerify = doctorID + "";
        String verify = SignHelper.sign(baseVerify);

        params.put("verify", verify);
        params.putAll(CommonParams.getCommonParams(this.context));

        LoadingDialog dialog = LoadingDialog.create(this.context);

        HttpRequest request = new HttpRequest(this.context, dialog);
        request.post(ServerUrls.userUrl, params, DoctorResumeResult.class, new DoctorResumeCallback(this, this.context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityName("DoctorResumeActivity");
        com.umeng.analytics.MobclickAgent.onEvent(this.context, "doctorResume");
        this.setContentView(R.layout.activity_doctor_resume);
        // The extra is required, because the lines below dereference doctor at once.
        doctor = (Doctor) getIntent().getSerializableExtra("doctor");
        ((TextView) DoctorResumeActivity.this.findViewById(R.id.sub_title_text)).setText(this.getString(R.string.doctor_resume));

        // For a value that is not a URL, the head image keeps whatever the layout shows.
        if (Validator.isUrl(this.doctor.getIconUrl())) {
            ImageLoader.getInstance().displayImage(this.doctor.getIconUrl(), (ImageView) this.findViewById(R.id.head_icon), MainApp.createDoctorImageOptions());
        }

        ((TextView) this.findViewById(R.id.name)).setText(this.doctor.getName());
        ((TextView) this.findViewById(R.id.level)).setText(this.doctor.getLevel());
        ((TextView) this.findViewById(R.id.from)).setText(this.doctor.getFrom());
        ((TextView) this.findViewById(R.id.major)).setText(this.doctor.getMajor());
        ((TextView) this.findViewById(R.id.department)).setText(this.doctor.getDepartments());
        // The request runs last, after every field has been filled from the intent's doctor.
        loadDoctorInfo();
    }
}
