package com.hl.autolayout;

import android.app.Activity;

/**
 * Stand-in for the screen-scaling layout library's activity: that library isn't served by any
 * registry here, so screens are laid out as written, without scaling.
 */
public class AutoLayoutActivity extends Activity {
}
