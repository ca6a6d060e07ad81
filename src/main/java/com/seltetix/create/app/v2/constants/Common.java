/*
 * Holds shared static helpers for validating user-entered strings and for mapping the app's
 * language display names to locale codes. changeLocale applies a language to the process default
 * locale and to an activity's resources, while getCurrentLocale reads the configured language name
 * from GlobalSingleton and returns a code string for it. Each method keeps its own name-to-code
 * table, so a new language must be added to both switches.
 */
package com.seltetix.create.app.v2.constants;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.Locale;

public class Common {
    /**
     * Whole-string pattern: 1 to 256 letters, digits or + . _ % -, then "@", then a domain label
     * that starts with a letter or digit and has up to 65 characters, then one or more dot-led
     * labels of up to 26 characters each.
     */
    private static String emailPattern = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
    /**
     * Last locale chosen by changeLocale, kept across calls.
     */
    private static Locale locale;

    /**
     * check for valid email address
     *
     * @param email provide email
     * @return true if valid email
     */
    public static boolean isValidEmailAddress(final String email) {
        // matches() must cover the entire string, so leading or trailing spaces make it fail.
        return (null != email && !TextUtils.isEmpty(email) && email.matches(emailPattern));
    }

    /**
     * check for valid data
     *
     * @param data provide data
     * @return true if valid data
     */
    public static boolean isValidData(final String data) {
        // The literal text "null" is rejected like a missing value; whitespace-only strings still
        // pass.
        return (null != data && !data.equals("") && !data.equals("null"));
    }

    /**
     * check for valid phone number
     *
     * @param number provide number
     * @return true if valid number
     */
    public static boolean isValidContactNumber(final String number) {
        // The length check counts any characters, so six letters pass; no digit check is made.
        return (null != number && !number.equals("") && !number.equals("null") && number.length() >= 6);

    }


    public static void changeLocale(Activity activity, String lang_name) {
        // A null lang_name throws NullPointerException from the string switch; any unlisted name
        // falls back to English.
        switch (lang_name) {
            case "English":
                locale = new Locale("en");
                break;
            case "Mandarin":
                locale = new Locale("cn");
                break;
            case "Traditional Chinese":
                locale = new Locale("ch");
                break;
            case "Korean":
                locale = new Locale("ko");
                break;
            case "Malay":
                locale = new Locale("my");
                break;
            case "Thailand":
                locale = new Locale("th");
                break;
            case "Japanese":
                locale = new Locale("ja");
                break;
            case "German":
                locale = new Locale("de");
                break;
            case "Spanish":
                locale = new Locale("es");
                break;
            case "Portuguese":
                locale = new Locale("pt");
                break;
            case "Vietnamese":
                locale = new Locale("vi");
                break;
            case "French":
                locale = new Locale("fr");
                break;
            case "Indonesian":
                locale = new Locale("in");
                break;
            default:
                locale = new Locale("en");
        }

        // Sets the default for the whole process, so SimpleDateFormat instances created later
        // without an explicit locale use it too.
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        activity.getResources().updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());
    }

    public static String getCurrentLocale() {
        String currLocale;
        String lang_name = GlobalSingleton.getInstance().getAppConfigModel().getLangName();
        // TextUtils.isEmpty covers both null and empty names, and both give "en".
        if (!TextUtils.isEmpty(lang_name)) {
            switch (lang_name) {
                case "English":
                    currLocale = "en";
                    break;
                case "Mandarin":
                    currLocale = "zh_cn";
                    break;
                case "Traditional Chinese":
                    currLocale = "zh";
                    break;
                case "Korean":
                    currLocale = "ko_kr";
                    break;
                case "Malay":
                    currLocale = "ms";
                    break;
                case "Thailand":
                    currLocale = "th";
                    break;
                case "Japanese":
                    currLocale = "ja";
                    break;
                case "German":
                    currLocale = "de";
                    break;
                case "Spanish":
                    currLocale = "es";
                    break;
                case "Portuguese":
                    currLocale = "pt";
                    break;
                case "Vietnamese":
                    currLocale = "vi";
                    break;
                case "French":
                    currLocale = "fr";
                    break;
                case "Indonesian":
                    currLocale = "in";
                    break;
                default:
                    currLocale = "en";
            }
        } else {
            currLocale = "en";
        }
        return currLocale;
    }
}
