/*
 * Drives the coupon path from the home screen: the coupon entry opens the bar-code scanner. A code
 * typed into the scanner's field and sent with the keyboard's search action then opens the coupon
 * screen, carrying that code unchanged in its "code" extra.
 */
package com.example.qinguanjia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.qinguanjia.certificate.view.CertificateActivity;
import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.makecollections.view.BarCodeActivity;

import org.junit.Test;

public class MerchantServiceTest extends AppTest {

    @Test
    public void couponEntryOpensTheScannerThatTakesATypedCode() {
        HomeActivity home = activateAndLogin("admin", "123456");
        home.findViewById(R.id.entry_coupon).performClick();
        Activity scanner = next();
        assertEquals(BarCodeActivity.class, scanner.getClass());
        EditText code = scanner.findViewById(R.id.certificateReminder);
        code.setText("6600000000001");
        // Sends the keyboard's search action, as its search key would, to submit the typed code.
        // Only then does next() yield the coupon screen.
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity coupon = next();
        assertEquals(CertificateActivity.class, coupon.getClass());
        assertEquals("6600000000001", coupon.getIntent().getStringExtra("code"));
    }
}
