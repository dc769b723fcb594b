/*
 * Loads each compiled class in a fixed list of directories under target/classes with
 * Class.forName, which runs static initialisers. Each class that throws is collected, and the test
 * fails with that list. On success it prints how many classes loaded.
 */
package com.mivivan;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** Every built class of the shared core loads: no string table is left that throws while the class initialises. */
public class CoreClassesLoadTest extends WebTestSupport {

	@BeforeClass
	public static void start() throws Exception {
		startWebapp();
	}

	@Test
	public void everyCoreClassLoads() throws Exception {
		File root = new File("target/classes/com/mivivan");
		List<String> failures = new ArrayList<String>();
		int loaded = 0;
		for (String dir : new String[] { "", "web/util", "web/cache", "web/constants", "web/dto", "web/pojo", "web/module/security" }) {
			// listFiles returns null for a directory that does not exist, so each listed directory
			// must be present in the build output.
			File[] files = new File(root, dir).listFiles();
			for (File f : files) {
				if (!f.getName().endsWith(".class")) {
					continue;
				}
				// Turns the relative path into a binary class name. For example, web/util/X.class
				// becomes com.mivivan.web.util.X once the suffix is cut. Nested classes keep their
				// $ part.
				String name = ("com/mivivan/" + (dir.isEmpty() ? "" : dir + "/") + f.getName()).replace('/', '.');
				name = name.substring(0, name.length() - ".class".length());
				try {
					Class.forName(name);
					loaded++;
				} catch (Throwable e) {
					failures.add(name + ": " + e);
				}
			}
		}
		assertEquals("classes that fail to load: " + failures, 0, failures.size());
		System.out.println(loaded + " core classes loaded");
	}
}
