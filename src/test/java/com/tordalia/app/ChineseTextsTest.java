/*
 * Scans the resource sources as text with regexes. One test fails on any string, bare item, or
 * layout text, hint or description that is English with no Chinese. The other fails on any string
 * or string-array name declared twice across the values files. Each test lists its offenders as
 * file: value.
 */
package com.tordalia.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The app's own texts are Chinese (no string resource and no text in a layout is English words alone), one text a name. */
public class ChineseTextsTest {

	@Test
	public void stringsAndLayoutTextsAreChinese() throws Exception {
		// Bodies or attributes containing @ or < are skipped, as are strings marked
		// translatable="false" and items that have attributes.
		Pattern text = Pattern.compile("<(?:string(?![^>]*translatable=\"false\")[^>]*|item)>([^<@]*)<|android:(?:text|hint|contentDescription)=\"([^\"@]*)\"");
		List<String> english = new ArrayList<>();
		for (String dir : new String[] {"src/main/res/values", "src/main/res/layout"})
			for (File f : new File(dir).listFiles()) {
				Matcher m = text.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
				while (m.find()) {
					String t = m.group(1) != null ? m.group(1) : m.group(2);
					// A text is flagged when it has four Latin letters in a row or two words, and
					// no CJK ideograph: "OK" passes, "Loading" fails and "HUD 设置" passes.
					if (t.matches("(?s).*([A-Za-z]{4,}|[A-Za-z]+ [A-Za-z]+).*") && !t.matches("(?s).*[\\u4e00-\\u9fff].*"))
						english.add(f.getName() + ": " + t);
				}
			}
		assertEquals(new ArrayList<String>(), english);
	}

	@Test
	public void eachStringNameIsDefinedOnce() throws Exception {
		Pattern name = Pattern.compile("<string(?:-array)? name=\"([^\"]+)\"");
		java.util.Set<String> seen = new java.util.HashSet<>();
		List<String> twice = new ArrayList<>();
		for (File f : new File("src/main/res/values").listFiles())
			for (Matcher m = name.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)); m.find();)
				if (!seen.add(m.group(1)))
					twice.add(f.getName() + ": " + m.group(1));
		assertEquals(new ArrayList<String>(), twice);
	}
}
