/*
 * Feeds the rows of the health inquiry doctor list from the activity's doctorListResult, which the
 * list callback fills and pages. Each row is inflated once and its child views are cached in a
 * DoctorViewHolder kept as the view's tag. The row is then filled from the Doctor at its position,
 * with the icon loaded through the shared ImageLoader. Drawing the last row can trigger the next
 * page, so the adapter both reads and changes the activity's paging state.
 */
package com.mitano.clife.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.bean.Doctor;
import com.mitano.dev.library.upload.Validator;
import com.github.johnpersano.supertoasts.ToastHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

class DoctorListAdapter extends BaseAdapter {

    final HealthInquireActivity activity;

    DoctorListAdapter(HealthInquireActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Zero until the first page arrives, since doctorListResult stays null until then; after
        // that it follows the shared list, which the callback appends to.
        return activity.doctorListResult == null ? 0 : activity.doctorListResult.getDoctorList().size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from the activity's list, so getItem and getItemId return only
        // null and 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are looked up once, then reused from the tag on later calls.
        if (convertView == null) {
            holder = new DoctorViewHolder(this);
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.health_inquire_item, null);
            holder.headIcon = (ImageView) convertView.findViewById(R.id.head_icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.level = (TextView) convertView.findViewById(R.id.level);
            holder.from = (TextView) convertView.findViewById(R.id.from);
            holder.major = (TextView) convertView.findViewById(R.id.major);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.department = (TextView) convertView.findViewById(R.id.department);
            convertView.setTag(holder);
        } else {
            holder = (DoctorViewHolder) convertView.getTag();
        }

        // The list is non-null here because getCount returns zero while it is null, and the
        // position stays below the count getCount returned from this same list.
        Doctor doctor = activity.doctorListResult.getDoctorList().get(position);

        holder.name.setText(doctor.getName());
        holder.level.setText(doctor.getLevel());
        holder.from.setText(doctor.getFrom());
        holder.major.setText(doctor.getMajor());
        holder.price.setText(doctor.getPrice());
        holder.department.setText(doctor.getDepartments());

        String iconUrl = doctor.getIconUrl();
        // Only a valid URL is loaded. With any other value the row shows the default doctor icon,
        // not the photo of the doctor it showed before.
        if (Validator.isUrl(iconUrl)) {
            ImageLoader.getInstance().displayImage(iconUrl,
                    holder.headIcon, MainApp.createDoctorImageOptions());
        } else {
            ImageLoader.getInstance().displayImage(null, holder.headIcon, MainApp.createDoctorImageOptions());
        }

        // Drawing the last row while haveMore is "1" requests the next page, which gives endless
        // scrolling. haveMore is "0" until that page answers, so drawing the row again asks no more.
        if (position == activity.doctorListResult.getDoctorList().size() - 1 && "1".equals(activity.doctorListResult.getHaveMore())) {
            ToastHelper.show(activity.context, activity.getString(R.string.loading_more));
            activity.doctorListResult.setHaveMore("0");
            // When that request answers, its callback appends the next page and takes haveMore
            // from it.
            activity.requestDoctorList();
        }

        return convertView;
    }
}
