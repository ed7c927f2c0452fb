package cn.valririo.www.android_phone_queue.activity;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.hangorder.QueueCallSettings;
import standin.cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Call settings from the drawer: how many times a number is called, and the suffix. */
@RunWith(RobolectricTestRunner.class)
public class CallNumberSettingTest {

    private CloudStandIn cloud;

    @Before
    public void signIn() throws Exception {
        cloud = SignedIn.start(1);
    }

    @After
    public void stop() {
        SignedIn.stop(cloud);
    }

    @Test
    public void setCallTimesAndSuffix() {
        MainActivity main = SignedIn.main();
        CallNumberSettingActivity settings = SignedIn.drawer(main, R.string.drawer_item_calling_setting, CallNumberSettingActivity.class);
        // The default is two calls.
        assertTrue(((RadioButton) settings.findViewById(R.id.rb_call_second)).isChecked());

        SignedIn.click(settings.findViewById(R.id.rb_call_third));
        // The choice is stored on click; no save button is needed.
        assertEquals(3, QueueCallSettings.getCallNumberTimes());

        SignedIn.click(settings.findViewById(R.id.rl_suffix));
        TextRecordActivity editor = QueueHost.next(settings, TextRecordActivity.class);
        EditText content = editor.findViewById(R.id.ed_content);
        assertEquals(QueueCallSettings.getCallNumberSuffix(), content.getText().toString());
        content.setText("号请到前台");
        SignedIn.click(editor.findViewById(R.id.tv_right));
        // The suffix is stored when the editor confirms, before its result reaches the settings
        // screen.
        assertEquals("号请到前台", QueueCallSettings.getCallNumberSuffix());
        SignedIn.returnResult(settings, editor);
        assertEquals("号请到前台", ((TextView) settings.findViewById(R.id.tv_suffix)).getText().toString());
        // The example joins prefix A, number 1 and the suffix: A1 + 号请到前台.
        assertEquals("例: A1号请到前台", ((TextView) settings.findViewById(R.id.tv_eg)).getText().toString());
    }

    /** Rule: a number is called 1 to 3 times; the screen shows the stored choice, none outside that. */
    @Test
    public void callTimesAreOneToThree() {
        MainActivity main = SignedIn.main();
        int[] buttons = {R.id.rb_call_once, R.id.rb_call_second, R.id.rb_call_third};
        // 0 and 4 lie outside the range, so no button is checked. 1 to 3 each check only their own
        // button.
        for (int times = 0; times <= 4; times++) {
            QueueCallSettings.setCallNumberTimes(times);
            CallNumberSettingActivity settings = SignedIn.drawer(main, R.string.drawer_item_calling_setting, CallNumberSettingActivity.class);
            for (int i = 0; i < buttons.length; i++) {
                assertEquals("stored " + times, i + 1 == times, ((RadioButton) settings.findViewById(buttons[i])).isChecked());
            }
            // Finishing each screen makes the next drawer open build a fresh one that reads the
            // stored value.
            settings.finish();
        }
        // Choosing again stores the choice at once
        CallNumberSettingActivity settings = SignedIn.drawer(main, R.string.drawer_item_calling_setting, CallNumberSettingActivity.class);
        SignedIn.click(settings.findViewById(R.id.rb_call_once));
        assertEquals(1, QueueCallSettings.getCallNumberTimes());
        assertFalse(((RadioButton) settings.findViewById(R.id.rb_call_third)).isChecked());
    }
}
