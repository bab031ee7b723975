package com.baidu.frontia;

import android.app.Application;

/**
 * Stand-in for the Baidu Frontia application base. There is no cloud SDK to set up, so it is a
 * plain Application.
 */
public class FrontiaApplication extends Application {
}
