package com.pelnenix.bearing.client.eventguide.guide.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.net.Uri;

import com.pelnenix.bearing.BR;
import com.pelnenix.bearing.client.navigation.access.IntentBuilder;
import com.pelnenix.view.RoundedLoadableImageView;

/**
 * One attendee of a person carousel: title, subtext and picture; a tap opens the attendee.
 */
public class PersonCarouselViewModel extends BaseObservable {

    private final String oid;
    private String title;
    private String subText;
    private String imageUrl;

    public PersonCarouselViewModel(String oid, String title, String subText, String imageUrl) {
        this.oid = oid;
        this.title = title;
        this.subText = subText;
        this.imageUrl = imageUrl;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
        notifyPropertyChanged(BR.subText);
    }

    @Bindable
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        notifyPropertyChanged(BR.imageUrl);
    }

    public void onClick(Context context) {
        Uri uri = Uri.parse("nx://detail").buildUpon()
                .appendQueryParameter("tableName", "attendees")
                .appendQueryParameter("oid", oid)
                .build();
        context.startActivity(new IntentBuilder().buildBaseActivityIntentFromNxUrl(context, uri.toString()));
    }

    public static void loadImage(RoundedLoadableImageView view, String url) {
        view.loadImage(url);
    }
}
