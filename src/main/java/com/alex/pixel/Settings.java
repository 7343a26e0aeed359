/*
 * Shows a settings screen with six sliders that edit the static values the wallpaper service
 * loads, and it loads an interstitial ad. onCreate reads the saved values, or the defaults, into
 * the static fields and puts them on the sliders. Moving a slider writes its value straight into
 * the matching static field, and no stored value changes until onClick: one button saves the
 * current values, the other resets them to the defaults and saves those. Both buttons close the
 * screen, and the ad is shown if one has loaded.
 */
package com.alex.pixel;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Settings extends Activity implements SeekBar.OnSeekBarChangeListener {

    /**
     * These hold the current values and are static, so this screen and the wallpaper service in
     * the same process share them.
     */
    public static int Image;
    public static int Speed;
    public static int Brightness;
    public static int Size;
    public static int Touch;
    public static int Ripple;

    /**
     * These are the defaults, assigned in both onCreate methods; the reset button copies them into
     * the current values.
     */
    public static int Image0;
    public static int Speed0;
    public static int Brightness0;
    public static int Size0;
    public static int Touch0;
    public static int Ripple0;

    /**
     * The file name and keys must stay the same as those LwpService reads, or the service would
     * miss saved values.
     */
    public static final String APP_PREFERENCES = "mysettings";
    public static final String APP_PREFERENCES_IMAGE = "image";
    public static final String APP_PREFERENCES_SPEED = "speed";
    public static final String APP_PREFERENCES_BRIGHTNESS = "brightness";
    public static final String APP_PREFERENCES_SIZE = "size";
    public static final String APP_PREFERENCES_TOUCH = "touch";
    public static final String APP_PREFERENCES_RIPPLE = "ripple";

    /**
     * Set in onCreate before anything reads it; onClick needs it to be set already.
     */
    static SharedPreferences mSettings;

    SeekBar BarImage, BarSpeed, BarBrightness, BarSize, BarTouch, BarRipple;

    // Google Ads
    InterstitialAd mInterstitialAd;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.options);

        // Google Ads
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next ad once one closes, so a later click can show it.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        // Google Ads End

        Image0 = 5;
        Speed0 = 7;
        Brightness0 = 0;
        Size0 = 40;
        Touch0 = 13;
        Ripple0 = 13;

        // Loading follows the same rule as the service: a stored value if the key exists,
        // otherwise the default.
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        if (mSettings.contains(APP_PREFERENCES_IMAGE)) {
            Image = mSettings.getInt(APP_PREFERENCES_IMAGE, 0);
        } else Image = Image0;
        if (mSettings.contains(APP_PREFERENCES_SPEED)) {
            Speed = mSettings.getInt(APP_PREFERENCES_SPEED, 0);
        } else Speed = Speed0;
        if (mSettings.contains(APP_PREFERENCES_BRIGHTNESS)) {
            Brightness = mSettings.getInt(APP_PREFERENCES_BRIGHTNESS, 0);
        } else Brightness = Brightness0;
        if (mSettings.contains(APP_PREFERENCES_SIZE)) {
            Size = mSettings.getInt(APP_PREFERENCES_SIZE, 0);
        } else Size = Size0;
        if (mSettings.contains(APP_PREFERENCES_TOUCH)) {
            Touch = mSettings.getInt(APP_PREFERENCES_TOUCH, 0);
        } else Touch = Touch0;
        if (mSettings.contains(APP_PREFERENCES_RIPPLE)) {
            Ripple = mSettings.getInt(APP_PREFERENCES_RIPPLE, 0);
        } else Ripple = Ripple0;

        // initiate sliders
        BarImage = (SeekBar) findViewById(R.id.seekBar1);
        // The listeners are attached before the setProgress calls below, so those calls can also
        // fire onProgressChanged.
        BarImage.setOnSeekBarChangeListener(this);

        BarSpeed = (SeekBar) findViewById(R.id.seekBar2);
        BarSpeed.setOnSeekBarChangeListener(this);

        BarBrightness = (SeekBar) findViewById(R.id.seekBar3);
        BarBrightness.setOnSeekBarChangeListener(this);

        BarSize = (SeekBar) findViewById(R.id.seekBar4);
        BarSize.setOnSeekBarChangeListener(this);

        BarTouch = (SeekBar) findViewById(R.id.seekBar5);
        BarTouch.setOnSeekBarChangeListener(this);

        BarRipple = (SeekBar) findViewById(R.id.seekBar6);
        BarRipple.setOnSeekBarChangeListener(this);

        // A setProgress that changes a bar fires onProgressChanged, which writes the value back;
        // if a value is above the bar's maximum, the clamped value replaces the static field.
        BarImage.setProgress(Image);
        BarSpeed.setProgress(Speed);
        BarBrightness.setProgress(Brightness);
        BarSize.setProgress(Size);
        BarTouch.setProgress(Touch);
        BarRipple.setProgress(Ripple);

        TextView textImage = (TextView) findViewById(R.id.textView1);
        // The label counts from one, so an Image of 5 reads "Pictures 6".
        textImage.setText("Pictures " + String.valueOf(Image + 1));

        TextView textBrightness = (TextView) findViewById(R.id.textView3);
        textBrightness.setText("Color Variant " + String.valueOf(Brightness + 1));
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Ignores fromUser, so changes made in code also update the static fields; nothing is saved
     * here.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBar1:
                Image = BarImage.getProgress();
                TextView textImage = (TextView) findViewById(R.id.textView1);
                textImage.setText("Pictures " + String.valueOf(Image + 1));
                break;

            case R.id.seekBar2:
                Speed = BarSpeed.getProgress();
                break;

            case R.id.seekBar3:
                Brightness = BarBrightness.getProgress();
                TextView textBrightness = (TextView) findViewById(R.id.textView3);
                textBrightness.setText("Color Variant " + String.valueOf(Brightness + 1));
                break;

            case R.id.seekBar4:
                Size = BarSize.getProgress();
                break;

            case R.id.seekBar5:
                Touch = BarTouch.getProgress();
                break;

            case R.id.seekBar6:
                Ripple = BarRipple.getProgress();
                break;
        }
    }

    /**
     * Resets every bar to the static values before a drag starts; any bar that moves fires
     * onProgressChanged, which writes the same value back.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {

        BarImage.setProgress(Image);
        TextView textImage = (TextView) findViewById(R.id.textView1);
        textImage.setText("Pictures " + String.valueOf(Image + 1));

        BarSpeed.setProgress(Speed);

        BarBrightness.setProgress(Brightness);
        TextView textBrightness = (TextView) findViewById(R.id.textView3);
        textBrightness.setText("Color Variant " + String.valueOf(Brightness + 1));

        BarSize.setProgress(Size);

        BarTouch.setProgress(Touch);

        BarRipple.setProgress(Ripple);
    }

    /**
     * Stores the bar's final value again, the same one onProgressChanged already wrote.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {

        switch (seekBar.getId()) {
            case R.id.seekBar1:
                Image = BarImage.getProgress();
                TextView textImage1 = (TextView) findViewById(R.id.textView1);
                textImage1.setText("Pictures " + String.valueOf(Image + 1));
                break;

            case R.id.seekBar2:
                Speed = BarSpeed.getProgress();
                break;

            case R.id.seekBar3:
                Brightness = BarBrightness.getProgress();
                TextView textBrightness1 = (TextView) findViewById(R.id.textView3);
                textBrightness1.setText("Color Variant " + String.valueOf(Brightness + 1));
                break;

            case R.id.seekBar4:
                Size = BarSize.getProgress();
                break;

            case R.id.seekBar5:
                Touch = BarTouch.getProgress();
                break;

            case R.id.seekBar6:
                Ripple = BarRipple.getProgress();
                break;
        }
    }

    /**
     * The annotation covers apply(), which first appeared in that API level; apply writes the
     * preferences in the background and does not wait for the write to finish.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onClick(View v) {
        // An editor is made for every click, but only the two button ids below put values into it
        // and apply them.
        SharedPreferences.Editor editor = mSettings.edit();
        switch (v.getId()) {
            case R.id.button1:
                editor.putInt(APP_PREFERENCES_IMAGE, Image);
                editor.putInt(APP_PREFERENCES_SPEED, Speed);
                editor.putInt(APP_PREFERENCES_BRIGHTNESS, Brightness);
                editor.putInt(APP_PREFERENCES_SIZE, Size);
                editor.putInt(APP_PREFERENCES_TOUCH, Touch);
                editor.putInt(APP_PREFERENCES_RIPPLE, Ripple);
                editor.apply();
                finish();
                break;
            case R.id.button2:
                // Resets the shared values first, so a running wallpaper in this process sees the
                // defaults even before the write lands.
                Image = Image0;
                Speed = Speed0;
                Brightness = Brightness0;
                Size = Size0;
                Touch = Touch0;
                Ripple = Ripple0;

                editor.putInt(APP_PREFERENCES_IMAGE, Image);
                editor.putInt(APP_PREFERENCES_SPEED, Speed);
                editor.putInt(APP_PREFERENCES_BRIGHTNESS, Brightness);
                editor.putInt(APP_PREFERENCES_SIZE, Size);
                editor.putInt(APP_PREFERENCES_TOUCH, Touch);
                editor.putInt(APP_PREFERENCES_RIPPLE, Ripple);
                editor.apply();
                finish();
                break;
        }

        // Google Ads
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        // Google Ads End
    }
}
