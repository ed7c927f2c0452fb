/*
 * A search screen where a number typed on an in-app keyboard is looked up as a queue number or
 * phone number among today's queue records, and the matches are listed. onCreate fades in the top
 * bar, attaches a KeyBoardFragment that writes into the search field, and registers on the Otto
 * bus. onSearchBtnClick receives InputEvent of type 2, hides the keyboard, builds an SQL where
 * clause from openType and the number, and fills the RecyclerView. Touching the search field
 * brings the keyboard back and hides the list; keyboardShown tracks which of the two is showing.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.adapter.ContentAdapter;
import cn.valririo.www.android_phone_queue.adapter.ContentItemDecoration;
import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.fragment.KeyBoardFragment;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.app.AppConfig;
import cn.valririo.www.db.QueueNumberRecordTable;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.InputEvent;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import cn.valririo.www.util.DeviceUtil;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class KeyBoardActivity extends BaseActivity {

    @Bind(R.id.ll_bar)
    LinearLayout llBar;
    @Bind(R.id.ed_main_search)
    EditText edMianSearch;
    @Bind(R.id.rl_keyboard)
    RelativeLayout rl_keyboard;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.ll_back)
    LinearLayout ll_back;

    /**
     * Read from the "openType" extra, default 0: 0 selects records with status 0 or 3, 1 selects
     * status 1 or 2, and any other value leaves the where clause null.
     */
    private int openType;
    private KeyBoardFragment keyBoardFragment;

    /**
     * True while the keyboard fragment is showing and the list is hidden; the touch listener only
     * acts when it is false.
     */
    private boolean keyboardShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restored is set, nothing is inflated, bound or registered, so every view field
        // stays null; onDestroy and finish account for this.
        if (restored) {
            return;
        }
        setContentView(R.layout.activity_key_board);
        openType = getIntent().getIntExtra("openType", 0);
        ButterKnife.bind(this);
        // Registration is what routes InputEvent to onSearchBtnClick; it must stay paired with the
        // unregister in onDestroy.
        BusProvider.getInstance().register(this);
        // 创建渐变动画
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(1000);//动画持续时间
        // 设置动画
        llBar.startAnimation(aa);
        // On end the bar is made visible, so it stays shown after the fade rather than keeping
        // whatever visibility the layout gives it.
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                llBar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        // The same value 2 is what onSearchBtnClick checks on the event type, so only this
        // keyboard's search events start a query.
        keyBoardFragment = KeyBoardFragment.newInstance(2);
        keyBoardFragment.setBackgroundColor(R.color.translate);
        keyBoardFragment.setSearchTextResId(R.string.search);
        keyBoardFragment.setInputView(edMianSearch);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_keyboard, keyBoardFragment)
                .setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out)
                .show(keyBoardFragment)
                .commit();
        keyboardShown = true;

        // Returning true consumes every touch, so the EditText's own touch handling does not run
        // and input comes only from the keyboard fragment.
        edMianSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!keyboardShown) {
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out)
                            .show(keyBoardFragment)
                            .commit();
                    keyboardShown = true;
                    // INVISIBLE rather than GONE keeps the list's layout space while the keyboard
                    // covers the screen.
                    recyclerView.setVisibility(View.INVISIBLE);

                }
                return true;
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    /**
     * Hides the bar and swaps in the slide-in-from-left and slide-out-right transition; the null
     * check covers the restored case where binding never ran.
     */
    @Override
    public void finish() {
        super.finish();
            if (llBar != null) {
                llBar.setVisibility(View.INVISIBLE);
            }
            overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);

    }
    @Subscribe
    public void onSearchBtnClick(InputEvent event) {
        // Events of any other type are ignored.
        if (event.getType() != 2) {
            return;
        }

        // The keyboard is hidden and the list shown before the text check, so an empty search
        // still closes the keyboard and shows the previous results.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out)
                .hide(keyBoardFragment)
                .commit();
        keyboardShown = false;
        recyclerView.setVisibility(View.VISIBLE);


        String text = edMianSearch.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The text must be an optional sign and digits within long range for parseLong; the one
        // number is then matched against both queueNumber and tel.
        long number = Long.parseLong(edMianSearch.getText().toString());
        String sqlWhere = null;
        // With openType 0 and 12 typed, the clause ends "(numberStatus = 0 OR numberStatus = 3)
        // AND type=" plus AppConfig.industryCode plus " AND (queueNumber =12 OR tel=12)".
        if (openType == 0) {
            // The date comes from DeviceUtil.getDateTime() and is compared as text.
            sqlWhere = "dateTime >= '" + DeviceUtil.getDateTime() + "' AND (numberStatus = 0 OR numberStatus = 3) AND type="
                    + AppConfig.industryCode + " AND (queueNumber =" + number + " OR tel=" + number + ")";
        } else if (openType == 1) {
            sqlWhere = "dateTime >= '" + DeviceUtil.getDateTime() + "' AND (numberStatus = 1 OR numberStatus = 2) AND type="
                    + AppConfig.industryCode + " AND (queueNumber =" + number + " OR tel=" + number + ")";
        }


        ArrayList<SyncQueueNumberRecord> syncQueueNumberRecords = QueueNumberRecordTable.getInstance().queryRecords(sqlWhere, null);
        // Layout manager and adapter are replaced on each search, so the list shows only the
        // latest results; openType is passed on to the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ContentItemDecoration(1, 0, 0));
        recyclerView.setAdapter(new ContentAdapter(this, syncQueueNumberRecords,openType));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the overridden finish so the reverse slide transition is applied
        // before default handling.
        if (keyCode == event.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when onCreate registered, matching its early return for a restored
        // activity.
        if (!restored) {
            BusProvider.getInstance().unregister(this);
        }
        ButterKnife.unbind(this);
    }
}
