/*
 * Builds a multipart/form-data body in memory from text fields and files, then POSTs it in one
 * fixed-length write and returns the reply as UTF-8 text. Each part opens with the boundary line,
 * the closing boundary ends the body, and every input stream is closed by copy.
 */
package cn.solvelia.ydyl.dz.util.network.uploads;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * multipart/form-data 上传：文本字段和文件一起 POST，返回服务器回复的内容。
 */
public class UploadPic {

	private static final String LINE_END = "\r\n";
	private static final String PREFIX = "--";

	/**
	 * @param text  字段名 -> 文本值
	 * @param files 字段名 -> 本地文件路径
	 * @return 回复内容；HTTP 状态不是 200、文件读不到或网络出错时抛出 IOException
	 */
	public static String formUpload(String urlStr, Map<String, String> text, Map<String, String> files) throws IOException {
		// The same boundary string, the prefix plus the current millisecond count, separates the
		// parts and is sent in the Content-Type header.
		String boundary = "----ydylFormBoundary" + System.currentTimeMillis();
		// The whole body is kept in memory so its exact size is known before connecting; a large
		// file needs that much heap.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// 文本字段
		if (text != null) {
			for (Map.Entry<String, String> e : text.entrySet()) {
				// Null text values become empty fields.
				String value = e.getValue() == null ? "" : e.getValue();
				write(body, PREFIX + boundary + LINE_END
						+ "Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + LINE_END
						+ "Content-Type: text/plain; charset=UTF-8" + LINE_END
						+ LINE_END
						+ value + LINE_END);
			}
		}
		// 文件
		if (files != null) {
			for (Map.Entry<String, String> e : files.entrySet()) {
				// Entries with a null path are skipped, sending no part for that field.
				if (e.getValue() == null) {
					continue;
				}
				File file = new File(e.getValue());
				// Type guessed from the file name extension, falling back to
				// application/octet-stream.
				String contentType = URLConnection.guessContentTypeFromName(file.getName());
				if (contentType == null) {
					contentType = "application/octet-stream";
				}
				write(body, PREFIX + boundary + LINE_END
						+ "Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"" + file.getName() + "\"" + LINE_END
						+ "Content-Type: " + contentType + LINE_END
						+ LINE_END);
				// A missing or unreadable file throws here, before any connection is opened.
				copy(new FileInputStream(file), body);
				write(body, LINE_END);
			}
		}
		// The last boundary carries an extra "--", marking the end of the multipart body.
		write(body, PREFIX + boundary + PREFIX + LINE_END);

		HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
		try {
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(60 * 1000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			conn.setFixedLengthStreamingMode(body.size());
			OutputStream out = conn.getOutputStream();
			try {
				body.writeTo(out);
			} finally {
				out.close();
			}
			int status = conn.getResponseCode();
			// A non-200 status throws without reading the error body.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + status);
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			copy(conn.getInputStream(), reply);
			return reply.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static void write(ByteArrayOutputStream out, String s) throws IOException {
		out.write(s.getBytes("UTF-8"));
	}

	// 复制后关闭输入流
	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
		}
	}
}
