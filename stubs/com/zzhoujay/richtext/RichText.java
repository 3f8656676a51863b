// Stand-in for zzhoujay RichText: shows HTML in a TextView, loading its <img> pictures with Glide.
package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class RichText {
    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public static RichText fromHtml(String source) {
        return new RichText(source);
    }

    public RichText into(final TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(Html.fromHtml(source, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                // Until Glide delivers, this drawable has no level or bounds and shows nothing;
                // RichText itself draws a placeholder while the picture loads.
                final LevelListDrawable drawable = new LevelListDrawable();
                Glide.with(textView.getContext()).load(src).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        int width = Math.max(1, textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight());
                        drawable.addLevel(1, 1, new BitmapDrawable(textView.getResources(), bitmap));
                        drawable.setBounds(0, 0, width, width * bitmap.getHeight() / bitmap.getWidth());
                        drawable.setLevel(1);
                        textView.setText(textView.getText());
                    }
                });
                return drawable;
            }
        }, null));
        return this;
    }
}
