package com.mitano.clife.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainActivity;
import com.mitano.clife.R;
import com.mitano.clife.activity.AboutActivity_;
import com.mitano.clife.activity.AccountSettingActivity;
import com.mitano.clife.activity.AddDeviceActivity;
import com.mitano.clife.activity.DeviceInfoActivity;
import com.mitano.clife.activity.MyFavoritActivity_;
import com.mitano.clife.activity.MyInquireActivity;
import com.mitano.clife.activity.SettingActivity;
import com.mitano.clife.adapter.DeviceAdapter;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * Builds the side menu of MainActivity (layout menu_side) and handles its clicks. A family row
 * opens that device's info screen, the row after the last device adds a device; the entries below
 * open the account settings (request 11, which MainActivity reads as a logout), favourites,
 * inquiries, settings and about screens, or check for an update. Every click closes the menu.
 */
public class MenuViewFactory implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final int REQUEST_ACCOUNT_SETTING = 11;

    private MainActivity activity;
    private MenuDrawer menuDrawer;
    private ListView familyList;

    public View createMenuView(MainActivity activity, MenuDrawer menuDrawer) {
        this.activity = activity;
        this.menuDrawer = menuDrawer;
        View menuView = LayoutInflater.from(activity).inflate(R.layout.menu_side, null);
        familyList = (ListView) menuView.findViewById(R.id.menu_family_list);
        familyList.setOnItemClickListener(this);
        menuView.findViewById(R.id.menu_account).setOnClickListener(this);
        menuView.findViewById(R.id.menu_favorite).setOnClickListener(this);
        menuView.findViewById(R.id.menu_inquire).setOnClickListener(this);
        menuView.findViewById(R.id.menu_setting).setOnClickListener(this);
        menuView.findViewById(R.id.menu_about).setOnClickListener(this);
        menuView.findViewById(R.id.menu_check_update).setOnClickListener(this);
        refresh();
        return menuView;
    }

    /**
     * Lists the devices DeviceManager holds now; it may have replaced its list since the last call.
     */
    public void refresh() {
        familyList.setAdapter(new DeviceAdapter(DeviceManager.getInstance().getDeviceList(), activity));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        menuDrawer.closeMenu();
        Intent intent;
        if (position < DeviceManager.getInstance().getDeviceList().size()) {
            intent = new Intent(activity, DeviceInfoActivity.class);
            intent.putExtra("deviceid", DeviceManager.getInstance().getDeviceList().get(position).getDeviceID());
        } else {
            intent = new Intent(activity, AddDeviceActivity.class);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        menuDrawer.closeMenu();
        switch (v.getId()) {
            case R.id.menu_account:
                activity.startActivityForResult(new Intent(activity, AccountSettingActivity.class),
                        REQUEST_ACCOUNT_SETTING);
                break;
            case R.id.menu_favorite:
                activity.startActivity(new Intent(activity, MyFavoritActivity_.class));
                break;
            case R.id.menu_inquire:
                activity.startActivity(new Intent(activity, MyInquireActivity.class));
                break;
            case R.id.menu_setting:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.menu_about:
                activity.startActivity(new Intent(activity, AboutActivity_.class));
                break;
            case R.id.menu_check_update:
                activity.checkVersion();
                break;
        }
    }
}
