// Stand-in for the Foster app server (test source): the config area — user/config and app/about,
// both public, answered from the published app version and the seed. The offered version's package is served
// under res/: a zip made for that version (its version name inside) the first time the config names it.
package com.zensaren.foster.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ConfigArea implements FosterServer.Area {

    @Override
    public void install(FosterServer server) {
        ServerState state = server.state();

        server.publicRoute("user/config", call -> {
            JsonObject app = state.app.deepCopy();
            String apk = app.get("apk_url").getAsString();
            if (!apk.startsWith("http://") && !apk.startsWith("https://")) {
                if (state.resource(apk) == null) state.putResource(apk, apk(app.get("version_name").getAsString()));
                app.addProperty("apk_url", server.resourceUrl() + apk);
            }
            return FosterServer.obj("resource_url", server.resourceUrl(), "app", app);
        });

        server.publicRoute("app/about", call -> FosterServer.obj(
                "about", state.seed.getAsJsonObject("about").get("about"),
                "upgrade", state.upgrades.deepCopy()));
    }

    /** The package of a version: a zip whose assets/version holds the version name. */
    private static byte[] apk(String versionName) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/version"));
            zip.write(versionName.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
