// Server stand-in: draws a small PNG for an image name (colour from the name), written with java.util.zip only.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class Png {

	/** 同一个名字总是同一张图：底色由名字的散列决定，左上到右下渐亮，中间一条浅色横带 */
	static byte[] draw(String name, int width, int height) {
		int hash = name.hashCode();
		int r0 = 64 + ((hash >>> 16) & 0x7f);
		int g0 = 64 + ((hash >>> 8) & 0x7f);
		int b0 = 64 + (hash & 0x7f);
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < height; y++) {
			raw.write(0); // 行过滤：无
			boolean band = y >= height * 2 / 5 && y < height * 3 / 5;
			for (int x = 0; x < width; x++) {
				int shade = (x + y) * 48 / (width + height);
				int r = Math.min(255, r0 + shade + (band ? 60 : 0));
				int g = Math.min(255, g0 + shade + (band ? 60 : 0));
				int b = Math.min(255, b0 + shade + (band ? 60 : 0));
				raw.write(r);
				raw.write(g);
				raw.write(b);
			}
		}
		try {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(png);
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream h = new DataOutputStream(ihdr);
			h.writeInt(width);
			h.writeInt(height);
			h.writeByte(8); // 位深
			h.writeByte(2); // RGB
			h.writeByte(0);
			h.writeByte(0);
			h.writeByte(0);
			chunk(out, "IHDR", ihdr.toByteArray());
			ByteArrayOutputStream idat = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(idat);
			raw.writeTo(z);
			z.close();
			chunk(out, "IDAT", idat.toByteArray());
			chunk(out, "IEND", new byte[0]);
			out.flush();
			return png.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.writeInt(data.length);
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeInt((int) crc.getValue());
	}
}
