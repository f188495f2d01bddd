package com.selvolor;

import android.app.Activity;

/** Contact support; extra "com.selvolor.DescribeProblemActivity.from" names where it was opened. Its screen is outside this code. */
public class DescribeProblemActivity extends Activity {
}
