/*
 * Loads an HTML string from the fragment arguments into a WebView with JavaScript and cookies
 * enabled, and reports the resulting page body to a ResultListener. When a page finishes loading
 * at one fixed redirect URL, the WebViewClient injects script that passes the body's inner HTML to
 * the HtmlBridge registered as HTMLOUT. The bridge sets resultReceived, calls the listener with
 * completed true and triggers a back press; if the fragment is destroyed without a result,
 * onDestroy reports an empty string with completed false. SSL errors cancel the load and show a
 * dialog naming the error kind.
 */
package com.alrino.blinkrestaurant.api;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.alrino.blinkrestaurant.R;

public class CardWebFragment extends Fragment {
    public ResultListener listener;
    public String html = "";
    /**
     * Set only by the bridge; once true, onDestroy sends nothing, so the listener hears one
     * outcome.
     */
    public boolean resultReceived = false;
    public WebView webView;

    public interface ResultListener {
        void onResult(String html, boolean completed);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must return a bundle here, or this line throws.
        this.html = getArguments().getString("HTML");
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_web, container, false);
        this.webView = view.findViewById(R.id.webView);
        this.webView.setWebViewClient(new SslWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Third-party cookie control exists from Lollipop on; older devices only get the global
        // cookie switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }
        // The HTML comes from memory with an empty base URL instead of being fetched.
        this.webView.loadDataWithBaseURL("", this.html, "text/html", "UTF-8", "");
        // HTMLOUT is the name the script injected in onPageFinished calls.
        this.webView.addJavascriptInterface(new HtmlBridge(), "HTMLOUT");
        return view;
    }

    public class HtmlBridge {
        @JavascriptInterface
        public void processHTML(final String html) {
            if (CardWebFragment.this.getActivity() == null) {
                return;
            }
            CardWebFragment.this.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        CardWebFragment.this.resultReceived = true;
                        if (CardWebFragment.this.listener != null) {
                            CardWebFragment.this.listener.onResult(html, true);
                        }
                        CardWebFragment.this.getActivity().onBackPressed();
                    }
            });
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        // Sends the failure result only when a listener is set and no result has been received
        // yet.
        if (!(this.listener == null || this.resultReceived)) {
            this.listener.onResult("", this.resultReceived);
        }
        super.onDestroy();
    }

    public class SslWebViewClient extends WebViewClient {
        public SslWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The whole URL must match, ignoring case; every other page finish injects nothing.
            if (url.equalsIgnoreCase("https://admin.ordering-service.example/services/payments/redirect")) {
                CardWebFragment.this.webView.loadUrl("javascript:window.HTMLOUT.processHTML(document.getElementsByTagName('body')[0].innerHTML);");
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            String errorMessage;
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(CardWebFragment.this.getActivity(), android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(CardWebFragment.this.getActivity());
            }
            // Only the primary error picks the message; unknown codes get the generic text.
            switch (error.getPrimaryError()) {
                case SslError.SSL_NOTYETVALID:
                    errorMessage = "The certificate is not yet valid.";
                    break;
                case SslError.SSL_EXPIRED:
                    errorMessage = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    errorMessage = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_UNTRUSTED:
                    errorMessage = "The certificate authority is not trusted.";
                    break;
                default:
                    errorMessage = "SSL Certificate error.";
                    break;
            }
            // The load is cancelled before the dialog appears, so the OK button only dismisses it
            // and cannot resume the page.
            handler.cancel();
            builder.setTitle("SSL Certificate Error").setMessage(errorMessage).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }
}
