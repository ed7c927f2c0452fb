/*
 * Shows a fixed tips layout whose only handled action is the acknowledge button; what that action
 * does is left entirely to the host.
 */
package cn.valririo.www.android_phone_queue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.valririo.www.android_phone_queue.settings.Resettable;
import cn.valririo.www.android_phone_queue.base.BaseFragment;
import cn.valririo.www.android_phone_queue.valririo.R;

/**
 * Tips panel whose button calls resettable.reset(); the host hands its Resettable in through
 * setResettable.
 */
public class SelfPickTipsFragment extends BaseFragment {
    private Resettable resettable;

    public void setResettable(Resettable resettable) {
        this.resettable = resettable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not applied and the
        // container decides the size.
        rootView = inflater.inflate(R.layout.include_selfpick_tips, null);
        rootView.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a Resettable, the button does nothing.
                if (resettable != null) {
                    resettable.reset();
                }
            }
        });
        return rootView;
    }
}
