// Stand-in for the host program's API.
package com.belteza.api;

import java.util.Locale;
import java.util.ResourceBundle;

public class Language {

	public static String getTranslatedText(String file, String key) {
		ClassLoader loader = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass().getClassLoader();
		return ResourceBundle.getBundle(file, Locale.getDefault(), loader).getString(key);
	}
}
