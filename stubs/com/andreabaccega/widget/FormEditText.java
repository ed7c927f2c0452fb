// Stand-in for the android-edittext-validator library's com.andreabaccega.widget.FormEditText,
// which no registry serves here: an EditText that checks its own content. A field must not be
// empty; an e-mail field (inputType textEmailAddress) must hold an e-mail address and a phone
// field (inputType phone) a phone number. A failed check shows its message on the field
// (setError). MC() is the library's other name for testValidity().
package com.andreabaccega.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.EditText;

public class FormEditText extends EditText {

    public FormEditText(Context context) {
        super(context);
    }

    public FormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns whether the content is valid; when it is not, the field shows why.
     */
    public boolean testValidity() {
        String error = findError(getText() == null ? "" : getText().toString().trim());
        setError(error);
        return error == null;
    }

    public boolean MC() {
        return testValidity();
    }

    private String findError(String value) {
        if (TextUtils.isEmpty(value)) {
            return "此项不能为空";
        }
        int type = getInputType();
        int variation = type & InputType.TYPE_MASK_VARIATION;
        if ((type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT
                && (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)) {
            return Patterns.EMAIL_ADDRESS.matcher(value).matches() ? null : "邮箱格式不正确";
        }
        if ((type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
            return Patterns.PHONE.matcher(value).matches() ? null : "电话号码格式不正确";
        }
        return null;
    }
}
