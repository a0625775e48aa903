// Stand-in for the host program.
package com.belteza.host;

import com.belteza.api.rendering.RenderSettings;
import com.belteza.api.ui.helpers.LayoutHelper;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.apache.felix.framework.Felix;
import org.osgi.framework.Constants;

public class Main {

	public static void main(String[] args) throws Exception {
		Felix felix = new Felix(Map.of(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT,
				Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "com.belteza.api,com.belteza.api.input.keyboard,com.belteza.api.rendering,"
						+ "com.belteza.api.rendering.local,com.belteza.api.screenshot,com.belteza.api.ui.helpers"));
		felix.start();
		felix.getBundleContext().installBundle(new File(args[0]).toURI().toString()).start();
		JFrame frame = new JFrame("Host");
		JPanel bars = new JPanel();
		for (JToolBar bar : LayoutHelper.getToolBars()) {
			bars.add(bar);
		}
		frame.add(bars, BorderLayout.NORTH);
		frame.add(RenderSettings.getRenderingComponent());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(800, 600);
		frame.setVisible(true);
	}
}
