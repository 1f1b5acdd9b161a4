/*
 * Shows a scrollable privacy notice with agree and refuse buttons, finding its layout and views by
 * resource name at runtime. On create it starts the bar helper and stops the floating view. On
 * destroy it broadcasts a "NoticeClose" action and destroys the helper. Refusing ends the process,
 * and agreeing does nothing here.
 */
package com.weldatra.paysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.utils.ResourceUtils;
import com.weldatra.paysdk.utils.bartools.BarToolsHelper;

public class MCHNPrivacyDialogActivity extends FragmentActivity {

    private TextView contentView;
    private TextView refuseButton;
    private TextView agreeButton;

    private String privacyText = "亲爱的用户,感谢您体验本游戏。为了给您提供更优质的游戏体验,我们将会使用您的个人信息并按法律法规要求,采取严格的安全保护措施,保护您的个人隐私。在此,我们郑重提醒您:请您在使用游戏前,仔细阅读并同意完整版《使用许可及用户协议》和《用户隐私政策》,特别是其中的加粗条款。以便了解我们收集、使用、共享、存储信息的情况,以及对信息的保护措施。如您不同意.将无法进入游戏。";

    protected int getResourceId(String name) {
        return ResourceUtils.getIdByName(this, name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarToolsHelper.getInstance(this).init();
        MCApiFactory.getMCApi().stopFloating(MCApiFactory.getMCApi().getContext());
        this.setContentView(ResourceUtils.getLayoutId(this,"mch_dialog_privacy"));

        // Ids are looked up by name, so the layout must define tv_content, bt_refuse and bt_agree,
        // or findViewById returns null.
        this.contentView=this.findViewById(this.getResourceId("tv_content"));
        this.refuseButton = this.findViewById(this.getResourceId("bt_refuse"));
        this.agreeButton = this.findViewById(this.getResourceId("bt_agree"));

        this.contentView.setText(this.privacyText);
        // Lets the text scroll inside the TextView when it is taller than the view.
        this.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // One listener serves both buttons and tells them apart by comparing view ids.
        ClickHandler clickHandler = new ClickHandler();
        this.agreeButton.setOnClickListener(clickHandler);
        this.refuseButton.setOnClickListener(clickHandler);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The broadcast goes out on each destroy, whichever way the screen closed.
        Intent intent = new Intent();
        intent.setAction("NoticeClose");
        sendBroadcast(intent);

        BarToolsHelper.getInstance(this).destroy();
    }

    class ClickHandler implements View.OnClickListener{
        @Override
        public void onClick(View v) {

            if (v.getId() == MCHNPrivacyDialogActivity.this.agreeButton.getId()) {
                // agreeing needs no action here
            } else if (v.getId() == MCHNPrivacyDialogActivity.this.refuseButton.getId()) {
                // The process ends at once, so onDestroy and its broadcast may not run.
                System.exit(0);
            }

        }
    }

}
