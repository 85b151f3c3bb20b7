/*
 * Validates login and registration input and reports the outcome as a list: its first element is a
 * Boolean, and its second, present only on failure, is a localized error message read from
 * resources. Login checks the account and then the password. Registration checks the account, the
 * password and then the confirmation. Both stop at the first failure, so at most one message is
 * returned. Every pattern must match the whole string, and null or empty input fails every check.
 */
package com.elsavex.h.usercenter;

import android.content.Context;

import com.elsavex.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class InputValidator {

    public static ArrayList<Object> validateLogin(Context context, String username, String password) {
        ArrayList<Object> validateInfoList = validateLoginUsername(context, username);

        // Index 0 is always the Boolean, so the password is checked only after the account passes.
        if (!(boolean) validateInfoList.get(0)) {
            return validateInfoList;
        }

        return validatePassword(context, password,
                context.getResources().getString(R.string.error_invalid_login_password));
    }

    public static ArrayList<Object> validateRegister(Context context, String username, String newPassword,
            String confirmNewPassword) {
        ArrayList<Object> validateInfoList = validateRegisterUsername(context, username);

        // The list from each passing step is replaced by the next step's list, so the returned
        // list describes the first failing step or holds a single true.
        if ((boolean) validateInfoList.get(0)) {
            validateInfoList.clear();
            validateInfoList = validatePassword(context, newPassword,
                    context.getResources().getString(R.string.error_invalid_register_password));

            if ((boolean) validateInfoList.get(0)) {
                validateInfoList.clear();

                // newPassword is non-null here because it already passed isValidPassword; a null
                // confirmation counts as a mismatch.
                if (confirmNewPassword == null || !newPassword.equals(confirmNewPassword)) {
                    validateInfoList.add(false);
                    validateInfoList.add(context.getResources().getString(R.string.error_password_not_same));
                } else {
                    validateInfoList.add(true);
                }
            }
        }

        return validateInfoList;
    }

    /**
     * 验证登录账号
     */
    private static ArrayList<Object> validateLoginUsername(Context context, String username) {
        ArrayList<Object> validateInfoList = new ArrayList<Object>();

        // A login account passes as an email address, as an 11-digit number, or as 4 to 20 ASCII
        // letters and digits; only the last case can add an error message.
        if (isEmail(username)) {
            // username为Email格式
            validateInfoList.add(true);
        } else if (isPhoneNumber(username)) {
            // username为手机号格式
            validateInfoList.add(true);
        } else {
            // 验证用户名是否合法
            boolean isValid = isValidUsername(username);
            validateInfoList.add(isValid);
            if (!isValid) {
                validateInfoList.add(context.getResources().getString(R.string.error_invalid_login_username));
            }
        }

        return validateInfoList;
    }

    /**
     * 验证注册账号
     */
    private static ArrayList<Object> validateRegisterUsername(Context context, String username) {
        ArrayList<Object> validateInfoList = new ArrayList<Object>();

        // 验证用户名是否合法
        boolean isValid = (isValidUsername(username)) && (isDigits(username));
        // Both patterns must match, so registration accepts only accounts of 4 to 20 digits:
        // "12345" passes and "abc12" fails.
        validateInfoList.add(isValid);
        if (!isValid) {
            validateInfoList.add(context.getResources().getString(R.string.error_invalid_register_username));
        }

        return validateInfoList;
    }

    private static ArrayList<Object> validatePassword(Context context, String password, String errorString) {
        ArrayList<Object> validateInfoList = new ArrayList<Object>();

        boolean isValid = isValidPassword(password);
        if (!isValid) {
            validateInfoList.add(false);
            validateInfoList.add(errorString);
        } else {
            validateInfoList.add(true);
        }

        return validateInfoList;
    }

    public static boolean isEmail(String email) {
        if (isEmpty(email)) {
            return false;
        } else {
            return Pattern.compile(
                    "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
                    .matcher(email).matches();
        }
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        // Requires exactly 11 digits, with no plus sign, spaces or dashes.
        return isNotEmpty(phoneNumber)
                && isDigits(phoneNumber)
                && phoneNumber.length() == 11;
    }

    public static boolean isValidPassword(String password) {
        if (isEmpty(password)) {
            return false;
        } else {
            // Requires 6 to 20 ASCII letters or digits, so "abc123" passes while "abc 123" and
            // "pass!" fail.
            return Pattern.compile("[A-Za-z0-9]{6,20}").matcher(password).matches();
        }
    }

    private static boolean isDigits(String string) {
        if (isEmpty(string)) {
            return false;
        } else {
            return Pattern.compile("[0-9]+").matcher(string).matches();
        }
    }

    private static boolean isValidUsername(String username) {
        if (isEmpty(username)) {
            return false;
        } else {
            return Pattern.compile("[A-Za-z0-9]{4,20}").matcher(username).matches();
        }
    }

    private static boolean isEmpty(String string) {
        return (string == null || "".equals(string));
    }

    private static boolean isNotEmpty(String string) {
        return (string != null && !"".equals(string));
    }


}
