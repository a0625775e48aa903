// Stand-in for the host program's API.
package com.belteza.api.screenshot;

public class ScreenshotSettings {

	public static int getWidth() {
		return Integer.getInteger("screenshot.width", 1024);
	}

	public static int getHeight() {
		return Integer.getInteger("screenshot.height", 768);
	}
}
