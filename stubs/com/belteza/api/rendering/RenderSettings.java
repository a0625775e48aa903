// Stand-in for the host program's API.
package com.belteza.api.rendering;

import com.belteza.api.rendering.local.LocalViewer;

import java.awt.Component;

public class RenderSettings {

	private static final LocalViewer VIEWER = new LocalViewer();

	public static Component getRenderingComponent() {
		return VIEWER;
	}
}
