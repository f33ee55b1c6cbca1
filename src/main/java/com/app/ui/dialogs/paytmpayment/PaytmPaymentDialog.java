/*
 * Runs a payment inside a full-screen WebView and turns the page the server finishes on into a
 * PaymentResponseModel for the caller. initializeComponent finds the WebView, configures it and
 * loads the payment start URL with the caller's map as extra request headers, so setHashMap must
 * be called before the dialog is shown. Navigation stays in the same view. When a page finishes at
 * the fixed success URL, its body text is read through JavaScript and passed to
 * ResponseHandleInterface, which either notifies the PaymentSuccessListener or dismisses the
 * dialog. A failed host lookup also closes the dialog after a toast.
 */
package com.app.ui.dialogs.paytmpayment;

import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.app.model.webresponsemodel.PaymentResponseModel;
import com.app.ui.MyApplication;
import com.base.BaseFragment;
import com.google.gson.Gson;
import com.rest.WebServices;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class PaytmPaymentDialog extends AppBaseDialogFragment {
    /**
     * Built once when the class loads and compared with exact string equality in onPageFinished,
     * so a success page reached with a query string or a different path case is not recognised.
     */
    private static final String URL = WebServices.GetPaymentUrl() + "Payment/Success";
    private static final String TAG = PaytmPaymentDialog.class.getSimpleName();
    /**
     * Passed as the headers argument of WebView.loadUrl on the first load only; later navigations
     * in shouldOverrideUrlLoading are loaded without it.
     */
    private Map<String, String> map;
    private String walletRechargeResponse;
    private PaymentSuccessListener paymentSuccessListener;
    private WebView web_view;

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        web_view = (WebView) getView().findViewById(R.id.web_view);
        // Settings and clients must be in place before startPayment, or the first pages would load
        // without the success detection in onPageFinished.
        setupWebViewsettings();
        startPayment();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.gravity = Gravity.CENTER;
        windowAttributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        windowAttributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // No dimming, as the window already covers the whole screen.
        windowAttributes.dimAmount = 0f;
        // The back key can close the dialog while touches outside it are ignored.
        setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return -1;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_paytm_payment;
    }

    public void setHashMap(Map<String, String> hashMap) {
        this.map = hashMap;
    }

    public void setPaymentSuccessListener(PaymentSuccessListener paymentSuccessListener) {
        this.paymentSuccessListener = paymentSuccessListener;
    }

    private void setupWebViewsettings() {
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setLoadsImagesAutomatically(true);
        web_view.setWebChromeClient(new MyWebChromeClient());
        web_view.getSettings().setSupportMultipleWindows(true);
        web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web_view.getSettings().setDomStorageEnabled(true);

        web_view.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
                // Loading the new address into this same view and returning true keeps every
                // redirect of the flow inside this WebView, each passing through loadUrl again.
                web_view.loadUrl(req.getUrl().toString());
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Only a failed host lookup closes the dialog; other load errors leave the current
                // page on screen.
                if (errorCode == ERROR_HOST_LOOKUP) {
                    showCustomToast("Please check your internet connection.");
                    dismiss();
                }
            }

            public void onPageFinished(WebView view, String url) {
                MyApplication.getInstance().printLog(TAG, "onPageFinished: " + url);
                // Once the success page loads, hand its body text to the response handler
                if (url.equals(URL)) {
                    view.evaluateJavascript("document.getElementsByTagName('body')[0].innerText;", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // evaluateJavascript reports its result as JSON, so a text body
                            // arrives as a quoted, escaped string literal; Gson unwraps it back to
                            // plain text, and a JSON null becomes null.
                            String response = value == null ? null : new Gson().fromJson(value, String.class);
                            new ResponseHandleInterface().handleResponse(response);
                        }
                    });
                }
            }
        });
    }

    private WebResourceResponse generateResponseFromString() {
        final InputStream inputStream = new ByteArrayInputStream(walletRechargeResponse.getBytes(StandardCharsets.UTF_8));
        return new WebResourceResponse("text/html", "utf-8", inputStream);
    }

    private class MyWebChromeClient extends WebChromeClient {

        /**
         * Alerts raised by the payment page are only logged and confirmed at once, so no native
         * alert appears and the page script carries on.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            MyApplication.getInstance().printLog(TAG, "WebChromeClient = " + message);
            result.confirm();
            return true;
        }
    }

    /**
     * Called last in initializeComponent, after the WebView is configured; this lowercase
     * "payment" path is the start page, distinct from the success address in URL.
     */
    private void startPayment() {
        final String url = WebServices.GetPaymentUrl() + "payment";
        Log.e(TAG, "startPayment: " + url);
        web_view.loadUrl(url, map);
    }

    /**
     * Called directly from the evaluateJavascript callback in onPageFinished with the unwrapped
     * body text.
     */
    class ResponseHandleInterface {
        public static final String NAME = "RESPONSE_HANDLER";

        @JavascriptInterface
        public void handleResponse(String response) {
            MyApplication.getInstance().printLog(TAG, "response:  " + response);

            // A body of 100 characters or fewer counts as no payment result: a 40-character error
            // text dismisses the dialog, while a longer body is parsed as a PaymentResponseModel.
            if (response != null && !response.isEmpty() && response.length() > 100) {
                Gson gson = new Gson();
                PaymentResponseModel paymentResponseModel = gson.fromJson(response, PaymentResponseModel.class);

                // The dialog stays open after a parsed result; closing it is left to the listener,
                // and without a listener the result is dropped.
                if (paymentSuccessListener != null) {
                    paymentSuccessListener.onPaymentSuccess(paymentResponseModel);
                }
            } else {
                dismiss();
            }
        }
    }

    /**
     * Read only when the success page is handled, so it may be set any time before that page
     * loads.
     */
    public interface PaymentSuccessListener {
        void onPaymentSuccess(PaymentResponseModel paymentResponseModel);
    }
}
