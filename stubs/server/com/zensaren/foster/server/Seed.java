// Stand-in for the Foster app server (test source): the server's own content. Reads stubs/server/seed.json
// (found from the working directory, which is the project root when tests run, or above the compiled classes)
// and makes the solid PNG served for any image name under res/ and the solid GIFs of the sticker pack.
package com.zensaren.foster.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Seed {

    private static final String FILE = "stubs/server/seed.json";
    private static final Map<String, byte[]> images = new HashMap<>();

    private Seed() {
    }

    static JsonObject load() throws IOException {
        File file = locate();
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static File locate() throws IOException {
        File file = new File(System.getProperty("user.dir"), FILE);
        if (file.isFile()) return file;
        try {
            File dir = new File(Seed.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParentFile()) {
                file = new File(dir, FILE);
                if (file.isFile()) return file;
            }
        } catch (URISyntaxException | RuntimeException ignored) {
            // fall through to the error below
        }
        throw new IOException(FILE + " not found from the working directory or the class location");
    }

    /** A province of the seed by its code, or null. */
    static JsonObject province(JsonObject seed, String provinceCode) {
        for (JsonElement element : seed.getAsJsonArray("provinces")) {
            JsonObject province = element.getAsJsonObject();
            if (province.get("province_code").getAsString().equals(provinceCode)) return province;
        }
        return null;
    }

    /** A city of the given province by its code, or null. */
    static JsonObject city(JsonObject province, String cityCode) {
        JsonArray cities = province.getAsJsonArray("citylist");
        for (JsonElement element : cities) {
            JsonObject city = element.getAsJsonObject();
            if (city.get("city_code").getAsString().equals(cityCode)) return city;
        }
        return null;
    }

    static boolean isImage(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
    }

    static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".mp3")) return "audio/mpeg";
        if (lower.endsWith(".zip")) return "application/zip";
        return "application/octet-stream";
    }

    /** Light colours that keep text readable; an image's colour is picked by its name, so images tell apart. */
    private static final int[] COLOURS = {0x90CAF9, 0xA5D6A7, 0xFFCC80, 0xF48FB1, 0xCE93D8, 0x80DEEA, 0xFFF59D,
            0xBCAAA4, 0xB0BEC5, 0xEF9A9A};

    static int colour(String name) {
        return COLOURS[Math.floorMod(name.hashCode(), COLOURS.length)];
    }

    /**
     * A PNG of one solid colour for an image name, written by hand (image decoders read PNG bytes behind a .jpg name
     * too): the size that a "_w1080_h720" part of the name gives, else 120x120.
     */
    static synchronized byte[] imagePng(String name) {
        byte[] png = images.get(name);
        if (png == null) {
            Matcher size = Pattern.compile("_w(\\d+)_h(\\d+)").matcher(name);
            boolean sized = size.find();
            int width = sized ? Integer.parseInt(size.group(1)) : 120;
            int height = sized ? Integer.parseInt(size.group(2)) : 120;
            int rgb = colour(name);
            byte[] row = new byte[1 + width * 3]; // filter byte + RGB pixels
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            try {
                ByteArrayOutputStream pixels = new ByteArrayOutputStream();
                try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
                    for (int y = 0; y < height; y++) deflater.write(row);
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
                ByteArrayOutputStream header = new ByteArrayOutputStream();
                DataOutputStream headerOut = new DataOutputStream(header);
                headerOut.writeInt(width);
                headerOut.writeInt(height);
                headerOut.write(new byte[]{8, 2, 0, 0, 0}); // 8 bits, RGB
                chunk(out, "IHDR", header.toByteArray());
                chunk(out, "IDAT", pixels.toByteArray());
                chunk(out, "IEND", new byte[0]);
                png = bytes.toByteArray();
                images.put(name, png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return png.clone();
    }

    /** A size x size GIF of one colour (size < 256), its LZW codes written by hand. */
    static byte[] solidGif(int size, int rgb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{'G', 'I', 'F', '8', '9', 'a', (byte) size, 0, (byte) size, 0, (byte) 0x80, 0, 0,
                (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) 0xff, (byte) 0xff, (byte) 0xff,
                0x2c, 0, 0, 0, 0, (byte) size, 0, (byte) size, 0, 0, 2}, 0, 30);
        int pixels = size * size;
        int[] codes = new int[pixels + (pixels + 1) / 2 + 1];
        int count = 0;
        for (int i = 0; i < pixels; i++) {
            if (i % 2 == 0) codes[count++] = 4; // clear: the table never grows past 3-bit codes
            codes[count++] = 0;
        }
        codes[count] = 5; // end of information
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int bits = 0;
        int acc = 0;
        for (int code : codes) {
            acc |= code << bits;
            bits += 3;
            while (bits >= 8) {
                data.write(acc & 0xff);
                acc >>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) data.write(acc & 0xff);
        byte[] blocks = data.toByteArray();
        for (int i = 0; i < blocks.length; i += 255) {
            int length = Math.min(255, blocks.length - i);
            out.write(length);
            out.write(blocks, i, length);
        }
        out.write(0);
        out.write(0x3b);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
