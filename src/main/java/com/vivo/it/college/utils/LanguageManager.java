/*
 * Chooses the app language from the stored LanguageUtil.APP.Language setting, or from the system
 * locale when that setting is auto. It applies the language by wrapping a Context with a matching
 * Locale. attachLocale picks the language string, and wrapContextWithLocale maps it to a Locale
 * and applies it in a way that depends on the API level. getLanguageCode reduces the choice to
 * code 1 or 2, which syncEnglishNameFlag mirrors into a per-user flag.
 */
package com.vivo.it.college.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.User;

import java.util.HashMap;
import java.util.Locale;

public class LanguageManager implements ExtraKeys {

  private static LanguageManager instance;
  private PrefObjectStore prefs;
  /**
   * Read from the stored user when the singleton is built and not refreshed later; it stays null
   * if no user was stored then.
   */
  private Long userId;

  static {
    new HashMap<>();
  }

  protected LanguageManager() {
    prefs = PrefObjectStore.getInstance(LearningApp.getInstance(), "ShareprefrenceDefaultFile");
    User currentAccount = PrefObjectStore.getObject("SP_USER", User.class);
    if (currentAccount != null) {
      userId = currentAccount.getId();
    }
  }

  public static LanguageManager getInstance() {
    if (null == instance) {
      instance = new LanguageManager();
    }
    return instance;
  }

  public static Context wrapContextWithLocale(Context context, String langStr) {
    Locale targetLocale;
    final int apiVersion = Build.VERSION.SDK_INT;
    // Any value starting with en, such as en_US, becomes English, and zh_TW and zh_HK share the
    // traditional Chinese locale. ru and id match case-sensitively and need API 21 for
    // forLanguageTag; anything unmatched is English.
    if (langStr.startsWith("en")) {
      targetLocale = Locale.ENGLISH;
    } else {
      if (langStr.equalsIgnoreCase("zh_CN")) {
        targetLocale = Locale.SIMPLIFIED_CHINESE;
      } else if (langStr.equalsIgnoreCase("zh_TW")) {
        targetLocale = Locale.TRADITIONAL_CHINESE;
      } else if (langStr.equalsIgnoreCase("zh_HK")) {
        targetLocale = Locale.TRADITIONAL_CHINESE;
      } else if (langStr.equalsIgnoreCase("es")) {
        targetLocale = new Locale("es", "");
      } else if (langStr.equalsIgnoreCase("th")) {
        targetLocale = new Locale("th", "");
      } else if (langStr.equals("ru")) {
        if (apiVersion >= Build.VERSION_CODES.LOLLIPOP) {
          targetLocale = Locale.forLanguageTag("ru");
        } else {
          targetLocale = Locale.ENGLISH;
        }
      } else if (langStr.equals("id")) {
        if (apiVersion >= Build.VERSION_CODES.LOLLIPOP) {
          targetLocale = Locale.forLanguageTag("id");
        } else {
          targetLocale = Locale.ENGLISH;
        }
      } else {
        targetLocale = Locale.ENGLISH;
      }
    }

    // From API 24 a new Context is returned, so the caller must use the return value. Older
    // versions update the given Context's resources in place and return it.
    if (apiVersion >= Build.VERSION_CODES.N) {
      return applyLocaleApi24(context, targetLocale);
    } else {
      return applyLocaleLegacy(context, targetLocale);
    }
  }

  @TargetApi(24)
  private static Context applyLocaleApi24(Context context, Locale locale) {
    final Resources res = context.getResources();
    final Configuration configuration = res.getConfiguration();
    configuration.setLocale(locale);
    configuration.setLayoutDirection(locale);

    context = context.createConfigurationContext(configuration);
    return context;
  }

  private static Context applyLocaleLegacy(Context context, Locale locale) {
    final Resources res = context.getResources();
    final Configuration configuration = res.getConfiguration();
    configuration.locale = locale;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      configuration.setLayoutDirection(locale);
    }
    res.updateConfiguration(configuration, res.getDisplayMetrics());
    return context;
  }


  public String getLanguageSetting() {
    String currentLangSetting = SpUtil.getString("LanguageUtil.APP.Language", "auto");
    if (currentLangSetting.equals("auto")) {
      // Only an auto setting is normalized: en_US from getSystemLanguage becomes en, and a Chinese
      // region other than CN, HK or TW, such as zh_SG, also becomes en.
      currentLangSetting = getSystemLanguage();
      if (currentLangSetting.startsWith("en")) {
        currentLangSetting = "en";
      } else {
        if (!currentLangSetting.equalsIgnoreCase("zh_CN") && !currentLangSetting
            .equalsIgnoreCase("zh_HK") && !currentLangSetting
            .equalsIgnoreCase("zh_TW") && !currentLangSetting
            .equalsIgnoreCase("ru") && !currentLangSetting
            .equalsIgnoreCase("id")) {
          currentLangSetting = "en";
        }
      }
    }
    return currentLangSetting;
  }

  public String getSystemLanguage() {
    // Locale.getLanguage returns an empty string rather than null when unset, and that also
    // becomes en_US.
    String fil = Locale.getDefault().getLanguage();
    if(fil != null){
      if(fil.equals("zh")){
        fil = fil + "_" + Locale.getDefault().getCountry();
      }else if(fil.equals("ru") || fil.equals("id")){
        // Russian and Indonesian are returned unchanged
      }else{
        fil = "en_US";
      }
    }
    return fil;
  }

  /**
   * Falls back from the app setting to the stored system setting, then to the locale language. zh
   * gives 1, en gives 2, and anything else, such as ru, gives 1.
   */
  public String getLanguageCode() {
    String language = SpUtil.getString("LanguageUtil.APP.Language", "auto");
    if (language.equals("auto")) {
      language = SpUtil.getString("LanguageUtil.SYS.Language", "auto");
      if (language.equals("auto")) {
        language = Locale.getDefault().getLanguage();
      }
    }
    if (language.startsWith("zh")) {
      return "1";
    } else if (language.startsWith("en")) {
      return "2";
    }
    return "1";
  }

  public Context attachLocale(Context base) {
    String language = SpUtil.getString("LanguageUtil.APP.Language", "auto");
    if (language.equals("auto")) {
      return LanguageManager.wrapContextWithLocale(base, getSystemLanguage());
    } else {
      return LanguageManager.wrapContextWithLocale(base, language);
    }
  }

  public void syncEnglishNameFlag() {
    String code = getLanguageCode();
    boolean englishNamesFlag = SpUtil
        .getBoolean(userId + ".ENGLISH_NAME", false);
    if ("1".equals(code) && englishNamesFlag) {
      SpUtil.putBoolean(userId + ".ENGLISH_NAME", false);
    } else if ("2".equals(code) && !englishNamesFlag) {
      SpUtil.putBoolean(userId + ".ENGLISH_NAME", true);
    }
  }
}
