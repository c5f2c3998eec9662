// Server stand-in: the seed data (stubs/server/seed.json) with lookups by id.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Seed {

	static final String PATH = "stubs/server/seed.json";

	final JSONObject root;

	private Seed(JSONObject root) {
		this.root = root;
	}

	static Seed load() throws IOException {
		File file = new File(PATH);
		if (!file.isFile()) {
			throw new IOException("seed not found: " + file.getAbsolutePath() + " (run from the project root)");
		}
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		return new Seed(JSON.parseObject(text, Feature.OrderedField));
	}

	JSONObject object(String name) {
		JSONObject o = root.getJSONObject(name);
		return o == null ? new JSONObject() : o;
	}

	/** 顶层数组；"carousels.home" 这样的写法取下一层 */
	List<JSONObject> list(String name) {
		JSONObject parent = root;
		String key = name;
		int dot = name.indexOf('.');
		if (dot > 0) {
			parent = object(name.substring(0, dot));
			key = name.substring(dot + 1);
		}
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray array = parent.getJSONArray(key);
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				out.add(array.getJSONObject(i));
			}
		}
		return out;
	}

	/** 数组中 key 等于 value 的第一项，没有时为 null */
	JSONObject find(String name, String key, String value) {
		for (JSONObject o : list(name)) {
			if (value != null && value.equals(o.getString(key))) {
				return o;
			}
		}
		return null;
	}

	/** 数组中 key 等于 value 的各项 */
	List<JSONObject> filter(String name, String key, String value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : list(name)) {
			if (value != null && value.equals(o.getString(key))) {
				out.add(o);
			}
		}
		return out;
	}

	JSONObject hospital(String hospitalid) {
		return find("hospitals", "hospitalid", hospitalid);
	}

	/** 对象里的文字，去掉首尾空白；对象或值为 null 时为 "" */
	static String str(JSONObject o, String key) {
		String v = o == null ? null : o.getString(key);
		return v == null ? "" : v.trim();
	}

	/** 去掉首尾空白后的整数，不是整数时为 dflt */
	static int intOf(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	/** 整数，不是整数时为 otherwise */
	static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
