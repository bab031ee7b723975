/*
 * Edits one family member's profile for the device named by the "deviceid" extra: name, sex,
 * birthday, illnesses and head photo. It then uploads the profile together with the photo file.
 * onCreate fills the form from DeviceManager's device and, unless the device's isFirst is "1",
 * locks birthday, illness and sex. Photos come from the camera or the gallery through a popup, are
 * cropped to a square of at most 512 pixels, and are shown after an EXIF rotation when one is
 * needed. The illness list goes to IllnessSelectActivity as a two-space-separated string, and
 * uploadFamilyInfo rewrites that separator as "|".
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.bean.Device;
import com.mitano.clife.bean.UpLoadFileCallBackBean;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.upload.ApkUtils;
import com.mitano.dev.library.upload.UploadCallback;
import com.mitano.dev.library.upload.UploadRequest;
import com.mitano.dev.library.upload.BitmapSizes;
import com.mitano.dev.library.upload.image.ImageRotateTask;
import com.mitano.dev.library.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FamilyInfoSettingActivity extends BaseFragmentActivity {
	/**
	 * Stays null when the extra is missing or empty, or when no device has that id. The form then
	 * starts blank and the upload sends an empty deviceID.
	 */
	private Device device;
	private RadioButton manRadio, womanRadio;
	private EditText nameEdit;
	private TextView illnessView;
	TextView birthdayView;
	private RadioGroup sexGroup;
	CircleImageView headIconView;
	/**
	 * Taken from the "hidepass" extra, default false. When true, passView is hidden.
	 */
	boolean hidePass;
	/**
	 * Offers three actions: take a photo, choose one, or cancel. It is built at the end of
	 * onCreate, and back dismisses it before leaving the screen.
	 */
	PopupWindow popup;
	TextView passView;
	/**
	 * Shown only while an EXIF rotation runs in showHeadIcon; loadingDialog is shown for the
	 * upload.
	 */
	LoadingDialog processingDialog;
	LoadingDialog loadingDialog;
	com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener(this);
	private View.OnClickListener clickListener = new FamilyInfoClickListener(this);
	private UploadCallback uploadListener = new UploadFileCallback(this);
	/**
	 * "1" is man, "0" is woman. The default "1" matches the man button checked when no device is
	 * found; a locked profile takes the stored sex.
	 */
	String sex = "1";// "1"表男，"0"表女
	private RadioGroup.OnCheckedChangeListener sexChangeListener = new SexCheckedListener(this);
	
	//头像选择
	private Uri photoUri;
	Calendar calendar = Calendar.getInstance();
	
	/**
	 * Stays empty until IllnessSelectActivity returns, so an upload before any selection sends an
	 * empty illness value.
	 */
	private String illnessIds = "";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageName("FamilyInfoSettingActivity");
		setContentView(R.layout.activity_familyinfosetting);
		((TextView) findViewById(R.id.sub_title_text)).setText(getString(R.string.family_info_setting));
		headIconView=(CircleImageView)findViewById(R.id.head_icon);
		headIconView.setOnClickListener(clickListener);
		passView=(TextView)findViewById(R.id.pass);
		passView.setOnClickListener(clickListener);
		findViewById(R.id.btn_set_done).setOnClickListener(clickListener);
		
		hidePass = this.getIntent().getBooleanExtra("hidepass", false);
		if(hidePass){
			passView.setVisibility(View.GONE);
		}
		String deviceID=this.getIntent().getStringExtra("deviceid");
		// A null or empty id skips the lookup and leaves device null.
		if(deviceID!=null && !"".equals(deviceID)){
			device=DeviceManager.getInstance().getDeviceById(deviceID);
		}
		nameEdit=(EditText)findViewById(R.id.name);
		birthdayView =(TextView)findViewById(R.id.birthday);
		birthdayView.setOnClickListener(clickListener);
		illnessView=(TextView)findViewById(R.id.illness);
		illnessView.setOnClickListener(clickListener);
		sexGroup = (RadioGroup) findViewById(R.id.sex_select);
		sexGroup.setOnCheckedChangeListener(sexChangeListener);
		manRadio = (RadioButton) findViewById(R.id.sex_man);
		womanRadio = (RadioButton) findViewById(R.id.sex_woman);
		
		if(device!=null){
			nameEdit.setText(device.getName());
			birthdayView.setText(device.getBirthday());
			// The field only tells whether any illness is recorded, not which ones.
			if(device.getIllnessList().size() > 0){
				illnessView.setText(getString(R.string.hava_illness));
			}else{
				illnessView.setText(getString(R.string.no_have_illness));
			}
			String iconURL=device.getIconUrl();
			if(iconURL!=null && !"".equals(iconURL)){
				ImageLoader.getInstance().displayImage(iconURL, headIconView, MainApp.createHeadImageOptions());
			}else{
				headIconView.setImageResource(R.drawable.head_icon_default);
			}
			// Any isFirst other than "1", null included, locks birthday, illness and sex. Only the
			// name and the photo stay editable.
			if(!"1".equals(device.getIsFirst())){
				birthdayView.setEnabled(false);
				birthdayView.setTextColor(getResources().getColor(R.color.main_gray));
				birthdayView.setBackgroundResource(R.drawable.edittext_normal_bg);
				
				illnessView.setEnabled(false);
				illnessView.setTextColor(getResources().getColor(R.color.main_gray));
				illnessView.setBackgroundResource(R.drawable.edittext_normal_bg);
				
				// Disabling a RadioGroup does not disable its children, so each button is disabled
				// as well.
				sexGroup.setEnabled(false);
				manRadio.setEnabled(false);
				womanRadio.setEnabled(false);
				
				// Fixed light-gray ARGB background for the locked buttons.
				manRadio.setBackgroundColor(0xfff0f0f0);
				womanRadio.setBackgroundColor(0xfff0f0f0);
				manRadio.setTextColor(getResources().getColor(R.color.main_gray));
				womanRadio.setTextColor(getResources().getColor(R.color.main_gray));
				
				// The stored sex shown in blue is also the one uploaded.
				if("1".equals(device.getSex())){
					manRadio.setTextColor(getResources().getColor(R.color.main_blue));
				}else{
					womanRadio.setTextColor(getResources().getColor(R.color.main_blue));
					sex = "0";
				}
			}else {
				birthdayView.setEnabled(true);
				birthdayView.setTextColor(getResources().getColor(R.color.main_blue));
				birthdayView.setBackgroundResource(R.drawable.edittext_focus_bg);
				
				illnessView.setEnabled(true);
				illnessView.setTextColor(getResources().getColor(R.color.main_blue));
				illnessView.setBackgroundResource(R.drawable.edittext_focus_bg);
				
				sexGroup.setEnabled(true);
				manRadio.setEnabled(true);
				womanRadio.setEnabled(true);
				
				manRadio.setBackgroundResource(R.drawable.sex_select);
				womanRadio.setBackgroundResource(R.drawable.sex_select);
				
				//用户性别,0女，1男
				String sexStr = device.getSex();
				// A sex value other than "0" or "1" falls back to checking the man button.
				if ("1".equals(sexStr)) {
					((RadioButton)findViewById(R.id.sex_man)).setChecked(true);
				} else if("0".equals(sexStr)){
					((RadioButton) findViewById(R.id.sex_woman)).setChecked(true);
				} else {
					((RadioButton)findViewById(R.id.sex_man)).setChecked(true);
				}
			}
		}else{
			//如果没有设备信息，则默认选择为男
			((RadioButton)findViewById(R.id.sex_man)).setChecked(true);
		}
		
		// Inflated with no parent. All three buttons share the activity's click listener.
		View popView=getLayoutInflater().inflate(R.layout.pop_chang_hea_icon, null);
		popView.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
		popView.findViewById(R.id.btn_take_photo).setOnClickListener(clickListener);
		popView.findViewById(R.id.btn_select_photo).setOnClickListener(clickListener);
		// The popup spans the full width and wraps its content in height.
		popup=new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		processingDialog=LoadingDialog.create(context).setMessage("图片正在处理中...");
		loadingDialog=LoadingDialog.create(context).setMessage(getString(R.string.loading));
	}
	
	/**
	 * 显示头像
	 * @param imageUri
	 */
	private void showHeadIcon(final Uri imageUri){
		// Only the URI's path is used, so the URI must point to a file on disk.
		String path=imageUri.getPath();
		ImageRotateTask rotateTask=new ImageRotateTask(new PhotoLoadCallback(this, path));
		// A nonzero EXIF rotation rotates the image in a background task, with the processing
		// dialog shown and PhotoLoadCallback given the path. Zero displays the file directly.
		int exifRotation=rotateTask.getExifRotation(path);
		if(exifRotation!=0){
			processingDialog.show();
			rotateTask.execute(path);
		}else{
			headIconView.setImageURI(Uri.fromFile(new File(path)));
		}
	}
	
	private void cropPhoto(Uri source,Uri output){
		// The crop writes a square of at most 512 by 512 to output, and its result comes back with
		// Crop.REQUEST_CROP.
		new Crop(source).output(output).withMaxSize(512, 512).asSquare().start(activity);
	}
	
	final void takePhoto(){
		com.umeng.analytics.MobclickAgent.onEvent(context, "takePhoto");
		// 8448 is the request code that onActivityResult checks for a camera result. photoUri
		// keeps the file the camera writes to.
		photoUri=ApkUtils.openCamera(FamilyInfoSettingActivity.this,8448);
	}

	final void selectPhoto(){
		com.umeng.analytics.MobclickAgent.onEvent(context, "selectPhotot");
		// The gallery request code is kept in the shared MainApp.requestCode, which
		// onActivityResult compares against first.
		MainApp.requestCode=ApkUtils.openGallery(this);
	}
	
	final void dismissPopup(){
		if(popup!=null)
			popup.dismiss();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branch order matters: a code equal to MainApp.requestCode is treated as a gallery result
		// before any later check. A gallery pick or a camera photo is cropped into a new file (the
		// crop reads the EXIF rotation from its source), and 8450 or 6709 shows the photo at photoUri.
		if(requestCode==MainApp.requestCode && resultCode==RESULT_OK){
			// A gallery result with null data is ignored.
			if(data!=null){
				Uri originalUri=data.getData();
				// The picked content URI is resolved to a file path, and a fresh crop target
				// replaces photoUri before cropping into it.
				String originalPath= BitmapSizes.getPath(activity, originalUri);
				photoUri= ApkUtils.createCropUri(activity);
				Uri imageUri=ApkUtils.fromPath(originalPath);
				cropPhoto(imageUri, photoUri);
			}
		}else if(requestCode==8448 && resultCode==RESULT_OK){//拍照
			if(photoUri!=null){
				// The camera file stays as the crop source, while photoUri moves to the new crop
				// target. After the crop, photoUri names the cropped image.
				Uri shotUri=photoUri;
				photoUri=ApkUtils.createCropUri(activity);
				cropPhoto(shotUri, photoUri);
			}
		}else if(requestCode==8450 && resultCode==RESULT_OK){
			showHeadIcon(photoUri);
		}else if(requestCode==Crop.REQUEST_CROP && resultCode==RESULT_OK){
			showHeadIcon(photoUri);
		}else if(requestCode == illnessRequestCode && resultCode == RESULT_OK){
			// This branch reads data without a null check.
			String illness = data.getStringExtra("illness");
			illnessIds = data.getStringExtra("ids");
			// An empty illness string means none were chosen.
			if(!"".equals(illness)){
				illnessView.setText(R.string.hava_illness);
			}else{
				illnessView.setText(R.string.no_have_illness);
			}
		}
	}
	
	/**
	 * Shows the loading dialog and sends the form as a multipart upload; uploadListener handles
	 * the reply.
	 */
	final void uploadFamilyInfo(){
		com.umeng.analytics.MobclickAgent.onEvent(context, "uploadFamilyInfoSetting");
		loadingDialog.show();
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("processID", "updateUserInfo"));
		params.add(new BasicNameValuePair("deviceID",device == null ? "" : device.getDeviceID()));
		params.add(new BasicNameValuePair("userID",MainApp.userInfo.getUserID()));
		params.add(new BasicNameValuePair("sessionID", MainApp.userInfo.getSessionID()));
		params.add(new BasicNameValuePair("name",nameEdit.getText().toString()));
		// sex holds "1" or "0", from the locked device value or the default "1".
		params.add(new BasicNameValuePair("sex",sex));
		Logger.log("sex = "+sex);
		params.add(new BasicNameValuePair("birthday",birthdayView.getText().toString()));
		Logger.log("birthday = "+birthdayView.getText().toString());
		
		// Turns the two-space separator into "|", so "3  7" becomes "3|7". The rewritten string is
		// also stored back in illnessIds.
		illnessIds = illnessIds.replace("  ", "|");
		params.add(new BasicNameValuePair("illness",illnessIds));
		Logger.log("illnessIDS = "+illnessIds);
		
		// headIcon is added only after a photo was taken or picked. The same key is passed to
		// UploadRequest as its fourth argument.
		if(photoUri!=null){
			params.add(new BasicNameValuePair("headIcon",photoUri.getPath()));
		}
		new UploadRequest(context, ServerUrls.updateUserUrl, 
				params, "headIcon", UpLoadFileCallBackBean.class, 
				uploadListener).execute();
	}
	
	final void startIllnessSelect(){		
		// Joins the current illnesses with two spaces and no trailing separator, e.g. [3, 7] gives
		// "3  7". Without a device there are none.
		int length = device == null ? 0 : device.getIllnessList().size();
		
		StringBuilder ids = new StringBuilder();
		for(int i=0; i<length; i++){
			// Each entry contributes its getIllness value, in list order.
			ids.append(device.getIllnessList().get(i).getIllness());
			if(i<(length - 1)){
				ids.append("  ");
			}
		}
		
		Intent intent = new Intent(context,IllnessSelectActivity.class);
		intent.putExtra("illnesses", ids.toString());
		this.startActivityForResult(intent, illnessRequestCode);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
			// With the popup open, back only closes it, and a second back finishes the activity.
			if(popup!=null && popup.isShowing()){
				popup.dismiss();
			}else{
				finish();
			}
			ret=true;
		}else{
			ret=super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	/**
	 * Request code 1 for illness selection, used by startIllnessSelect and onActivityResult. That
	 * branch is tested last, so it is reached only when 1 matches none of the earlier codes.
	 */
	private final int illnessRequestCode = 1;
}
