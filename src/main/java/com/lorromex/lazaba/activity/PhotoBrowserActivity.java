/*
 * Full-screen image pager. It reads the image list and the tapped image from the intent, finds
 * that image's position, and builds one ImageView per page, which Glide fills and which closes the
 * screen on tap. The counter text is updated on every page change.
 */
package com.lorromex.lazaba.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lorromex.lazaba.R;

/**
 * 图片浏览：左右滑动查看文章中的图片，从点击的那张开始，点击图片关闭
 */
public class PhotoBrowserActivity extends AppCompatActivity {
    private ViewPager photo_viewpager;
    private TextView photo_index;
    /**
     * Always holds at least one entry after onCreate, because a missing or empty array is replaced
     * by a one-element array.
     */
    private String[] imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browser);
        photo_viewpager = findViewById(R.id.photo_viewpager);
        photo_index = findViewById(R.id.photo_index);

        String curImageUrl = getIntent().getStringExtra("curImageUrl");
        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        // 没有图片数组时只显示当前这一张
        if (imageUrls == null || imageUrls.length == 0) {
            imageUrls = new String[]{curImageUrl};
        }
        // Position of the first entry equal to curImageUrl, else 0. Example: urls [a, b, c] with
        // current b gives 1, and the counter shows 2/3; a current url that is not in the list
        // opens at a with 1/3.
        int curPosition = 0;
        for (int i = 0; i < imageUrls.length; i++) {
            if (imageUrls[i] != null && imageUrls[i].equals(curImageUrl)) {
                curPosition = i;
                break;
            }
        }

        photo_viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoBrowserActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // ViewPager creates and removes pages as it scrolls, so each new ImageView starts
                // a fresh Glide load for its url.
                Glide.with(PhotoBrowserActivity.this).load(imageUrls[position]).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes exactly the view returned by instantiateItem. isViewFromObject relies on
                // this by comparing view and object directly.
                container.removeView((View) object);
            }
        });
        photo_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        photo_viewpager.setCurrentItem(curPosition);
        // Sets the counter directly, so it is right from the start without depending on whether
        // setCurrentItem fires onPageSelected.
        showIndex(curPosition);
    }

    //显示 当前张数/总张数
    private void showIndex(int position) {
        photo_index.setText((position + 1) + "/" + imageUrls.length);
    }
}
