/*
 * Shows a rating form for one inquiry received as the "inquire" intent extra and posts the rating
 * to the server. onCreate reads the extra, binds the rating views, and hands this activity to
 * listener objects for both RadioGroups, the submit button and the comment field. submitEvaluation
 * receives the chosen level, help and attitude values, builds a signed parameter map and posts it
 * with an EvaluateCommitCallback. The back key returns the same inquiry object to the caller as
 * RESULT_OK.
 */
package com.mitano.clife.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.result.DefaultResultBean;
import com.mitano.clife.bean.result.InquireToll;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 医生评价界面
 */
public class EvaluateDoctorActivity extends BaseActivity{
	/**
	 * 医生相关信息
	 */
	ViewGroup doctorInfoView;
	private ImageView headIcon;
	private TextView nameView;
	private TextView levelView;
	private TextView fromView;
	private TextView majorView;
	
	InquireToll inquire;
	/**
	 * 评价内容
	 */
	EditText commentEdit;
	
	/**
	 * Both start at -1, meaning no choice yet. Like the views below, they are package-visible, so
	 * the listener classes in this package that hold this activity can reach them.
	 */
	int selectedHelp=-1;
	int selectedAttitude=-1;
	private RadioGroup.OnCheckedChangeListener checkedListener=new EvaluateLevelCheckedListener(this);
	
	private View.OnClickListener clickListener=new EvaluateSubmitClickListener(this);
	
	TextView ratingText,currentNumView;
	RatingBar ratingBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityName("EvaluateDoctorActivity");
		setContentView(R.layout.activity_evaluate_doctor);
		// Must be read before initDoctorInfo, which dereferences inquire for each doctor field.
		inquire=(InquireToll) getIntent().getSerializableExtra("inquire");
		ratingBar=(RatingBar)this.findViewById(R.id.ratingBar);
		ratingText=(TextView)this.findViewById(R.id.ratingBar_text);
		currentNumView=(TextView)this.findViewById(R.id.current_num);
		initDoctorInfo();
		((TextView)findViewById(R.id.sub_title_text)).setText(getString(R.string.evaluate));
		((RadioGroup)findViewById(R.id.level1)).setOnCheckedChangeListener(checkedListener);
		((RadioGroup)findViewById(R.id.level2)).setOnCheckedChangeListener(checkedListener);
		findViewById(R.id.btn_evaluate).setOnClickListener(clickListener);
		commentEdit=(EditText)findViewById(R.id.comment_content);
		commentEdit.addTextChangedListener(new CommentTextWatcher(this));
	}

	private void initDoctorInfo(){
		doctorInfoView=(ViewGroup)findViewById(R.id.doctor_info);
		headIcon=(ImageView)findViewById(R.id.head_icon);
		// The head image is loaded from the inquiry's icon URL with the shared doctor image
		// options.
		ImageLoader.getInstance().displayImage(inquire.getIconUrl(), headIcon, MainApp.createDoctorImageOptions());
		nameView=(TextView)findViewById(R.id.name);
		// Each text is set only when non-null, so a missing field keeps the layout's own text.
		if(inquire.getName()!=null)
			nameView.setText(inquire.getName());
		levelView=(TextView)findViewById(R.id.level);
		if(inquire.getLevel()!=null)
			levelView.setText(inquire.getLevel());
		fromView=(TextView)findViewById(R.id.from);
		if(inquire.getFrom()!=null)
			fromView.setText(inquire.getFrom());
		majorView=(TextView)findViewById(R.id.major);
		if(inquire.getMajor()!=null)
			majorView.setText(inquire.getMajor());
		// The block is filled but then hidden, so none of these values appear on screen.
		doctorInfoView.setVisibility(View.GONE);
	}
	
	/**
	 * 提交评价
	 */
	final void submitEvaluation(int level,int isHelp,int attitude){
		com.umeng.analytics.MobclickAgent.onEvent(context, "evaluateDoctor");
		// The comment may be empty; it is sent as an empty string in that case.
		String comment=commentEdit.getText().toString();
		Map<String,String> params=new HashMap<String, String>();
		params.put("userID", MainApp.userInfo.getUserID()); 
		params.put("inquireID",inquire.getInquireID());
		params.put("level", String.valueOf(level));
		params.put("isHelp",String.valueOf(isHelp));
		params.put("attitude",String.valueOf(attitude));
		params.put("comment",comment);
		
		params.put("processID", "doctorEvaluate"); 
		// The signature joins the values with no separators. For example, level 4, isHelp 1 and
		// attitude 0 add "410" between the inquiry id and the comment text. sessionID and
		// processID are not part of the signed string.
		params.put("sessionID", MainApp.userInfo.getSessionID());
		// 签名: userID+inquireID+level+isHelp+attitude+评价内容
		params.put("verify",SignHelper.sign(MainApp.userInfo.getUserID()
				+inquire.getInquireID()
				+String.valueOf(level)
				+String.valueOf(isHelp)
				+String.valueOf(attitude)
				+commentEdit.getText().toString()));
		// The common parameters are merged after verify is computed, so they are not signed. Any
		// key they share with the map above replaces the earlier value.
		params.putAll(CommonParams.getCommonParams(context));
		// The callback receives the submitted values and the comment, so it can use them after the
		// response arrives. A loading dialog is shown while the post runs.
		new HttpRequest(context, LoadingDialog.create(context)).post(ServerUrls.userUrl, params, DefaultResultBean.class, new EvaluateCommitCallback(this, context, level, isHelp, attitude, comment));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Only the down action of the back key is handled here. The inquiry goes back under the
		// same "inquire" key it arrived with, whether or not a rating was submitted.
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
			Intent data=new Intent();
			Bundle bundle=new Bundle();
			bundle.putSerializable("inquire", inquire);
			data.putExtras(bundle);
			setResult(Activity.RESULT_OK,data);
			finish();
			ret=true;
		}else{
			ret=super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
