package com.yandex.imagesearch;

import android.app.Activity;

/** Stand-in for the image search SDK's camera search screen (an outside library). */
public class ImageSearchActivity extends Activity {
}
