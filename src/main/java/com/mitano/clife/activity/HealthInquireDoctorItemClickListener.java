/*
 * Opens the doctor detail screen for the tapped row, passing the Doctor at that position as the
 * serializable "doctor" extra. The position indexes the same list the adapter draws, so it matches
 * the row that was tapped.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mitano.clife.bean.Doctor;

class HealthInquireDoctorItemClickListener implements AdapterView.OnItemClickListener {
    final HealthInquireActivity activity;

    HealthInquireDoctorItemClickListener(HealthInquireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Doctor doctor = activity.doctorListResult.getDoctorList().get(position);

        //点击了之后，跳转到下个页面
        Intent intent = new Intent(activity.context, DoctorDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("doctor", doctor);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
