/*
 * Exposes openImage to JavaScript in a WebView, and each call starts PhotoBrowserActivity with the
 * image list and the current image URL as extras. The two-argument form takes the list from the
 * script, while the one-argument form uses the array given to the constructor.
 */
package com.lorromex.lazaba.bean;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.lorromex.lazaba.activity.PhotoBrowserActivity;

public class MyJavaScripteInterface{
     private Context context;
     private String[] imageUrls;

     public MyJavaScripteInterface(Context context, String[] imageUrls) {
          this.context = context;
          this.imageUrls = imageUrls;
     }

     /**
      * Starts with an empty imageUrls, which openImage(String) reads.
      */
     public MyJavaScripteInterface(Context context){
          this.context=context;
          this.imageUrls=new String[0];
     }

     /**
      * 一定要使用@JavascriptInterface，否则JS无法调用。
      *
      * @param curImageUrl
      * @param imageUrls
      */
     @JavascriptInterface
     public void openImage(String curImageUrl, String[] imageUrls) {
          Log.d("TAG-interface", "curImageUrl: " + curImageUrl);
          // A null array from the script makes this line throw before any activity starts.
          Log.d("TAG-interface", "imageUrls 个数: " + imageUrls.length);

          Intent intent = new Intent();
          intent.putExtra("imageUrls", imageUrls);
          intent.putExtra("curImageUrl", curImageUrl);
          intent.setClass(context, PhotoBrowserActivity.class);
          // No FLAG_ACTIVITY_NEW_TASK is set, so context must be an Activity for this start to
          // work.
          context.startActivity(intent);
     }

     @JavascriptInterface
     public void openImage(String curImageUrl) {
          Intent intent = new Intent();
          intent.putExtra("imageUrls", imageUrls);
          intent.putExtra("curImageUrl", curImageUrl);
          intent.setClass(context, PhotoBrowserActivity.class);
          context.startActivity(intent);

          // A null element makes toString throw here, after the activity has already started.
          for (int i = 0; i < imageUrls.length; i++) {
               Log.e("图片地址"+i,imageUrls[i].toString());
          }
     }
}
