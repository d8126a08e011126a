package com.lanbenix.logisim.gui.log;

import java.util.ResourceBundle;

/*
 * The log window's texts, from the bundle of the current default locale.
 */
class Strings {
	static String get(String key) {
		return ResourceBundle.getBundle("com.lanbenix.logisim.gui.log.strings").getString(key);
	}
}
