/*
 * Shows the web page named by the "path" extra and sends the rendered page to the system print
 * service once the pay event reports success. start puts the address into the intent. initData
 * reads it, configures the WebView and binds the print button. If the extra is missing or empty,
 * initData returns early: nothing is loaded and the button gets no listener.
 */
package flc.ast.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.hjq.bar.TitleBar;

import flc.ast.databinding.ActivityPrintWebBinding;

import jian.pnig.leyd.R;

import stark.common.basic.base.BaseTitleBarActivity;
import stark.common.basic.event.usersys.IUserSysEvent;
import stark.common.basic.event.usersys.UserSysEventProxy;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.StatusBarUtils;

public class PrintWebActivity extends BaseTitleBarActivity<ActivityPrintWebBinding> {
    /**
     * Builds a print adapter from what the WebView currently shows; one job name labels both the
     * adapter and the print job, and the null attributes leave the print settings to the system
     * dialog.
     */
    private void clickPrint() {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        String jobName = "web";
        PrintDocumentAdapter printAdapter = mDataBinding.webView.createPrintDocumentAdapter(jobName);
        printManager.print(jobName, printAdapter, null);
    }

    public static void start(Context context, String path) {
        Intent intent = IntentUtil.getIntent(context, PrintWebActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public TitleBar getTitleBar() {
        return mDataBinding.titleBar;
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarTranslate(this);
        StatusBarUtils.setSystemStatusTextColor(true, this);
        String path = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mDataBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // http and https links load inside this WebView. Any other scheme, such as a tel:
            // link, goes to an external app through ACTION_VIEW, and an exception such as no app
            // handling it is only logged. Returning true in every case stops the WebView's default
            // handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        mDataBinding.webView.getSettings().setJavaScriptEnabled(true);
        mDataBinding.webView.loadUrl(path);
        // Printing runs only from onPayOk, and its isPaidVip argument is not read.
        mDataBinding.button.setOnClickListener(v -> UserSysEventProxy.getInstance().payEvent(PrintWebActivity.this,
            new IUserSysEvent.IPayEventCallback() {
                @Override
                public void onPayOk(boolean isPaidVip) {
                    clickPrint();
                }
            }));
    }

    @Override
    public int onCreate() {
        return R.layout.activity_print_web;
    }
}
