package photo.editor.scaryglitchcamerahorror.activities;

import android.os.Bundle;
import android.widget.Toast;

import base.BaseActivity;
import billing.BillingStandIn;
import config.AppConfig;
import photo.editor.glitch.horror.prank.editor.R;

/** The premium offer: premium turns on only when the store says the item is bought. */
public class BuyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        if (BillingStandIn.isPurchased()) {
            unlock();
        }
        findViewById(R.id.buy_premium).setOnClickListener(v -> {
            if (BillingStandIn.purchase()) {
                unlock();
            } else {
                Toast.makeText(this, R.string.purchase_not_done, Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.close_buy).setOnClickListener(v -> finish());
    }

    private void unlock() {
        AppConfig.isPremium = true;
        setResult(RESULT_OK);
        finish();
    }
}
