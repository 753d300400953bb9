// Stand-in for the Foster app server (test source): the server's own content. Reads stubs/server/seed.json
// (found from the working directory, which is the project root when tests run, or above the compiled classes)
// and makes the blank 1x1 PNG served for any image name under res/.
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
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Seed {

    private static final String FILE = "stubs/server/seed.json";
    private static byte[] blankPng;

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

    /** A transparent 1x1 PNG, written by hand (image decoders read PNG bytes behind a .jpg name too). */
    static synchronized byte[] blankPng() {
        if (blankPng == null) {
            try {
                ByteArrayOutputStream pixels = new ByteArrayOutputStream();
                try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
                    deflater.write(new byte[]{0, 0, 0, 0, 0}); // filter byte + one RGBA pixel
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(png);
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
                chunk(out, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0});
                chunk(out, "IDAT", pixels.toByteArray());
                chunk(out, "IEND", new byte[0]);
                blankPng = png.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return blankPng.clone();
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
