/*
 * Runs the login screen, which has parent and teacher login fragments in a tabbed pager, a
 * terms-and-privacy sentence with two tappable phrases, and a web link that scrolls across the
 * screen. initializeComponent binds the views, builds the pager, spans and animation, and then
 * requests the app links for this package. The response fills appLinkModel. The link click
 * handler, both spans and the fragment on screen all read that field. Until the response arrives,
 * the spans ignore taps and the web link falls back to a string resource.
 */
package com.app.ui.login;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.appbase.ViewPagerAdapter;
import com.app.model.AppLinkModel;
import com.app.model.webrequestmodel.AppWebLinkRequestModel;
import com.app.model.webresponsemodel.AppLinkResponseModel;
import com.app.ui.login.fragment.ParentLoginFragment;
import com.app.ui.login.fragment.TeacherLoginFragment;
import com.google.android.material.tabs.TabLayout;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.DeviceScreenUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends AppBaseActivity {

    private static final String TAG = "LoginActivity";

    ViewPager view_pager;
    TabLayout tabs_view;
    TextView tv_terms_of_service_statement;
    TextView tv_web_link;
    ImageView iv_logo_bottom;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Stays null until a successful response to request id 37 arrives. Every reader here checks it
     * for null first.
     */
    AppLinkModel appLinkModel;

    public AppLinkModel getAppLinkModel() {
        return appLinkModel;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_login;
    }

    /**
     * Views are looked up first, before the listeners, pager, spans and animation use them. The
     * web request goes last, so its response finds the adapter and tv_web_link ready. The terms
     * sentence is hidden, but its spans are still built.
     */
    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tabs_view = findViewById(R.id.tabs_view);
        view_pager = findViewById(R.id.view_pager);
        tv_terms_of_service_statement = findViewById(R.id.tv_terms_of_service_statement);
        tv_web_link = findViewById(R.id.tv_web_link);
        iv_logo_bottom = findViewById(R.id.iv_logo_bottom);
        tv_web_link.setOnClickListener(this);
        updateViewVisibility(tv_terms_of_service_statement, View.GONE);
        setupViewPager();
        clickSpan();
        this.setTranslation();
        getAppWebLink();
    }

    // Scrolls the web link horizontally across the screen in an endless loop.
    private void setTranslation() {
        int _10sdp = DeviceScreenUtil.getInstance().convertDpToPixel(getResources().getDimension(com.intuit.sdp.R.dimen._10sdp));
        int _35sdp = DeviceScreenUtil.getInstance().convertDpToPixel(getResources().getDimension(com.intuit.sdp.R.dimen._35sdp));
        // The text slides from x = screen width, just past the right edge, to x = -finalHT, where
        // finalHT is the width minus both margins. For example, with a width of 1080 and converted
        // margins of 30 and 105, finalHT is 945, so the text moves from 1080 to -945 every 6
        // seconds.
        int finalHT = DeviceScreenUtil.getInstance().getWidth() - (_10sdp + _35sdp);

        TranslateAnimation transAnim = new TranslateAnimation(Animation.ABSOLUTE,
                DeviceScreenUtil.getInstance().getWidth() * 1f, Animation.ABSOLUTE,
                -1 * (finalHT * 1f),
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);

        transAnim.setDuration(6000);
        // A linear interpolator keeps the speed constant, and the repeat count makes the loop
        // endless.
        transAnim.setInterpolator(new LinearInterpolator());
        transAnim.setRepeatCount(Animation.INFINITE);
        transAnim.setRepeatMode(Animation.INFINITE);
        tv_web_link.startAnimation(transAnim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_web_link:
                // The server's weblink is preferred, with the string resource as the fallback. If
                // both are empty, the tap does nothing.
                String finalUrl = appLinkModel != null && isValidString(appLinkModel.getWeblink()) ?
                        appLinkModel.getWeblink() : getResources().getString(R.string.web_address);
                if (!isValidString(finalUrl)) {
                    return;
                }
                if (!finalUrl.startsWith("http://") && !finalUrl.startsWith("https://")) {
                    finalUrl = "https://" + finalUrl;
                }
                // startActivity throws when no app handles the URI. The exception is caught and
                // logged, so the tap simply has no effect.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setupViewPager() {
        view_pager.setNestedScrollingEnabled(false);
        // The order of addFragment calls fixes the pager positions: 0 is the parent login and 1 is
        // the teacher login.
        viewPagerAdapter = new ViewPagerAdapter(getFm());
        viewPagerAdapter.addFragment(new ParentLoginFragment(), "PARENT'S LOGIN");
        viewPagerAdapter.addFragment(new TeacherLoginFragment(), "TEACHER'S LOGIN");
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tells the fragment that has just become the current page that it is selected.
                AppBaseFragment appBaseFragment = viewPagerAdapter.getItem(position);
                appBaseFragment.onPageSelected();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        view_pager.setAdapter(viewPagerAdapter);
        tabs_view.setupWithViewPager(view_pager);
    }

    private void clickSpan() {
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tv_terms_of_service_statement.setMovementMethod(LinkMovementMethod.getInstance());
        String s = tv_terms_of_service_statement.getText().toString();
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                printLog(TAG,"Terms of Service");
                // The tap is ignored unless the server supplied a term link that passes both
                // URLUtil.isValidUrl and Patterns.WEB_URL. If it does, the web view gets the URL
                // under "DATA" and the title under "DATA1".
                if (appLinkModel != null && isValidString(appLinkModel.getTermLink())) {
                    String webUrl = appLinkModel.getTermLink();
                    if (URLUtil.isValidUrl(webUrl)) {
                        if (Patterns.WEB_URL.matcher(webUrl).matches()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("DATA", webUrl);
                            bundle.putString("DATA1", "Terms of Service");
                            goToWebViewActivity(bundle);
                        }
                    }
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws both phrases green and without underline instead of in the default link
                // style.
                ds.setColor(getResources().getColor(R.color.colorGreen));
                ds.setUnderlineText(false);
            }
        };

        SpannableString spant = SpannableString.valueOf(s);
        // The pattern has a newline between "Terms" and "of Service", so it matches only if the
        // text breaks the phrase exactly there. If it doesn't match, no span is set and the phrase
        // stays plain. Only the first match gets a span.
        Matcher matcher1 = Pattern.compile("Terms\nof Service").matcher(s);
        if (matcher1.find()) {
            spant.setSpan(clickableSpan1, matcher1.start(), matcher1.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                printLog(TAG,"Privacy Statement");
                // Follows the same null and validity checks as the terms span, but uses the
                // privacy link.
                if (appLinkModel != null && isValidString(appLinkModel.getPrivacyLink())) {
                    String webUrl = appLinkModel.getPrivacyLink();
                    if (URLUtil.isValidUrl(webUrl)) {
                        if (Patterns.WEB_URL.matcher(webUrl).matches()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("DATA", webUrl);
                            bundle.putString("DATA1", "Privacy Statement");
                            goToWebViewActivity(bundle);
                        }
                    }
                }

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.colorGreen));
                ds.setUnderlineText(false);
            }
        };

        // This phrase is matched on a single line with a space, unlike the terms phrase.
        Pattern pattern6 = Pattern.compile("Privacy Statement");
        Matcher matcher6 = pattern6.matcher(s);
        if (matcher6.find()) {
            spant.setSpan(clickableSpan2, matcher6.start(), matcher6.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight hides the background that would otherwise flash behind a tapped
        // span.
        tv_terms_of_service_statement.setHighlightColor(Color.TRANSPARENT);
        tv_terms_of_service_statement.setText(spant);
    }

    private void getAppWebLink() {
        AppWebLinkRequestModel reqModel = new AppWebLinkRequestModel();
        // The request carries the app's package name as AppId. The progress bar shown here is
        // dismissed in onWebRequestResponse, whatever the request id.
        reqModel.AppId = getApplication().getPackageName();
        displayProgressBar(false);
        getWebRequestHelper().getAppWebLink(reqModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed before dispatching. Only request id 37 is handled; other
        // ids are ignored.
        dismissProgressBar();
        switch (webRequest.getWebRequestId()) {
            case 37:
                handleAppLinkResponse(webRequest);
                break;
        }
    }

    private void handleAppLinkResponse(WebRequest webRequest) {
        AppLinkResponseModel responseModel = webRequest.getResponsePojo(AppLinkResponseModel.class);
        if (responseModel != null && !responseModel.isError()) {
            // The chained assignment stores the data in the field and in a local. A null data also
            // sets the field to null, while an error response keeps the previous value.
            AppLinkModel model = appLinkModel = responseModel.getData();
            if (model != null) {
                try {
                    tv_web_link.setText(isValidString(model.getWeblink()) ?
                            model.getWeblink() : getResources().getString(R.string.web_address));
                    // Passes logo_icon_bottom as the default drawable for the server logo.
                    loadImage(this, iv_logo_bottom, null, model.getLogo(),
                            R.drawable.logo_icon_bottom);
                    // Only the fragment on the page currently shown receives updateData. The other
                    // fragment is not updated here.
                    AppBaseFragment appBaseFragment = (AppBaseFragment) viewPagerAdapter
                            .getItem(view_pager.getCurrentItem());
                    if (appBaseFragment != null &&
                            appBaseFragment instanceof ParentLoginFragment) {
                        ((ParentLoginFragment)appBaseFragment).updateData(model);
                    }

                    if (appBaseFragment != null &&
                            appBaseFragment instanceof TeacherLoginFragment) {
                        ((TeacherLoginFragment)appBaseFragment).updateData(model);
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
